package com.zalberio.feastandfamine.animals;

import com.zalberio.feastandfamine.Config;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.animal.cow.Cow;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/**
 * Puts a per-cow cooldown on milking with a bucket. After a milking the cow is marked ready again
 * a configured number of seconds later; attempts before then are refused with a message.
 */
@EventBusSubscriber(modid = "feastandfamine")
public final class MilkingEvents {

    private MilkingEvents() {}

    /** Persistent-data key for the game time the cow next accepts milking. */
    private static final String KEY = "feastandfamine_milk_ready";

    @SubscribeEvent
    public static void onMilk(PlayerInteractEvent.EntityInteract event) {
        if (event.getLevel().isClientSide()) return;
        if (!(event.getTarget() instanceof Cow cow)) return;
        if (cow.isBaby()) return;
        if (!event.getItemStack().is(Items.BUCKET)) return;
        if (!Config.ANIMALS_ENABLED.get()) return;

        // Seconds to ticks at 20 per second; a setting of zero or less turns the cooldown off and
        // every milking goes through.
        int cooldown = Config.MILK_COOLDOWN_SECONDS.get() * 20;
        if (cooldown <= 0) return;

        long now = cow.level().getGameTime();
        // A cow never milked has no key and reads as 0, which is never after the current game
        // time, so its first milking is allowed.
        long ready = cow.getPersistentData().getLong(KEY).orElse(0L);
        if (ready > now) {
            if (event.getEntity() instanceof ServerPlayer p) {
                // Rounds up, so 21 ticks remaining shows as 2 seconds and a waiting cow never
                // reports 0.
                int left = (int) Math.ceil((ready - now) / 20.0);
                p.sendOverlayMessage(Component.translatable("message.feastandfamine.cow_not_ready", left));
            }
            // Cancelling stops the bucket interaction, and FAIL is reported as its result, so no
            // milk is taken before the ready time.
            event.setCancellationResult(InteractionResult.FAIL);
            event.setCanceled(true);
            return;
        }
        // The milking itself proceeds; just note when this cow comes around again.
        cow.getPersistentData().putLong(KEY, now + cooldown);
    }
}
