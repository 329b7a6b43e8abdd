package com.zalberio.feastandfamine.event;

import com.zalberio.feastandfamine.Config;
import com.zalberio.feastandfamine.effect.ModEffects;
import com.zalberio.feastandfamine.food.MealTable;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.TagsUpdatedEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

/**
 * Server-side hooks:
 *
 * <ul>
 *   <li><b>Meal table.</b> Recomputed on server start and data reload, and sent to players on login.
 *   <li><b>Well-fed.</b> Eating a meal worth at least a threshold of points grants well-fed for a
 *       time that grows with the square of the points. Eating again adds to the remaining time,
 *       up to a cap.
 *   <li><b>Respawn hunger.</b> After a death (not the End exit), the player respawns with reduced
 *       hunger, lower on harder difficulties.
 *   <li><b>Low stats.</b> Below configured thresholds, slowness, mining fatigue or weakness applies.
 * </ul>
 */
@EventBusSubscriber(modid = "feastandfamine")
public final class ServerEvents {

    private ServerEvents() {}

    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        MealTable.recompute(event.getServer());
    }

    @SubscribeEvent
    public static void onReload(TagsUpdatedEvent event) {
        // Skips every update cause except a server data load, so the table is recomputed only when
        // server data loads.
        if (event.getUpdateCause() != TagsUpdatedEvent.UpdateCause.SERVER_DATA_LOAD) return;
        MinecraftServer server =
                ServerLifecycleHooks.getCurrentServer();
        // Only recompute while a server is actually running.
        if (server != null && server.isRunning()) MealTable.recompute(server);
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Each joining player gets the current table, so their tooltips and warnings match this
        // server.
        if (event.getEntity() instanceof ServerPlayer player) MealTable.sendTo(player);
    }

    /** Well-fed on the nutrition scale the player just ate. */
    @SubscribeEvent
    public static void onFinishEating(LivingEntityUseItemEvent.Finish event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!Config.WELL_FED_ENABLED.get() || event.getItem().get(DataComponents.FOOD) == null) return;

        // Points come from the meal table rather than from the item's own food component.
        int points = MealTable.pointsOf(event.getItem());
        if (points < Config.WELL_FED_MIN_POINTS.get()) return;

        // Quadratic in points: larger meals give much more well-fed than smaller ones.
        int duration = (int) Math.round(
                Config.WELL_FED_TICKS_PER_POINT_SQUARED.get() * points * points);

        MobEffectInstance current = player.getEffect(ModEffects.WELL_FED);
        // Remaining time is added before the cap, so repeated meals reach the cap but never pass
        // it.
        if (current != null) duration += current.getDuration();
        // Minutes to ticks; a 30-minute cap is 36000 ticks.
        duration = Math.min(duration, Config.WELL_FED_MAX_MINUTES.get() * 20 * 60);

        // Ambient, with particles; whether the icon shows is configurable.
        player.addEffect(new MobEffectInstance(ModEffects.WELL_FED, duration, 0, true, true,
                Config.WELL_FED_SHOW_ICON.get()));
    }

    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Leaving the End keeps the player's hunger as it is.
        if (event.isEndConquered() || !Config.RESPAWN_HUNGER_ENABLED.get()) return;

        int hunger = Config.RESPAWN_HUNGER_VALUE.get();
        // Difficulties above easy respawn hungrier.
        Difficulty diff = player.level().getDifficulty();
        if (diff.getId() > Difficulty.EASY.getId()) {
            // Each difficulty step above easy takes off the configured amount; on hard, two steps
            // above easy, 3 per step removes 6. Peaceful and easy keep the full value.
            hunger -= (diff.getId() - Difficulty.EASY.getId()) * Config.RESPAWN_HUNGER_PER_DIFFICULTY.get();
        }
        // Clamped to 1..20, so a large penalty cannot leave the player at zero and the value stays
        // within the hunger bar.
        hunger = Math.max(1, Math.min(20, hunger)); // never below 1

        player.getFoodData().setFoodLevel(hunger);
        // Saturation is lowered to at most the new hunger level, so a respawn never keeps more
        // saturation than food.
        player.getFoodData().setSaturation(Math.min(player.getFoodData().getSaturationLevel(), hunger));
    }

    /** Checks once per second; each effect lasts three seconds, so it fades soon after the stat recovers. */
    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (player.tickCount % 20 != 0) return;
        if (!Config.LOW_STAT_EFFECTS.get() || player.isCreative() || player.isSpectator()) return;

        int hunger = player.getFoodData().getFoodLevel();
        float health = player.getHealth();

        // Either hunger or health reaching its threshold is enough, and the effect is applied once
        // even when both do.
        if (below(hunger, Config.LOW_HUNGER_SLOW.get())
                || below(health, Config.LOW_HEALTH_SLOW.get())) {
            apply(player, MobEffects.SLOWNESS);
        }
        if (below(hunger, Config.LOW_HUNGER_FATIGUE.get())
                || below(health, Config.LOW_HEALTH_FATIGUE.get())) {
            apply(player, MobEffects.MINING_FATIGUE);
        }
        if (below(hunger, Config.LOW_HUNGER_WEAK.get())
                || below(health, Config.LOW_HEALTH_WEAK.get())) {
            apply(player, MobEffects.WEAKNESS);
        }
    }

    private static boolean below(float value, int threshold) {
        // Same rule as the HUD's warning: at or below counts, and a threshold of 0 or less turns
        // that check off.
        return threshold > 0 && value <= threshold;
    }

    /** Three seconds, ambient, no particles, icon shown. */
    private static void apply(ServerPlayer player, Holder<MobEffect> effect) {
        player.addEffect(new MobEffectInstance(effect, 60, 0, true, false, true));
    }
}
