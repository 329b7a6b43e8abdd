package com.zalberio.feastandfamine.mixin;

import com.zalberio.feastandfamine.Config;
import com.zalberio.feastandfamine.event.PaceTracker;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Mixin(Player.class)
public abstract class PlayerMixin {
    /**
     * Scales the exhaustion that activity adds by hunger.lossPercent and the difficulty curve, and
     * hands the scaled amount to the pace tracker.
     */
    @ModifyArg(method = "causeFoodExhaustion", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/food/FoodData;addExhaustion(F)V"))
    private float feast$activityExhaustion(float exhaustion) {
        if (!((Object) this instanceof ServerPlayer player)) return exhaustion;
        float scaled = (float) (exhaustion * Config.hungerLossFactor(player.level().getDifficulty()));
        PaceTracker.add(player, scaled);
        return scaled;
    }
}
