/*
 * Takes over the server-side food tick when the custom-regeneration toggle is on. Idle exhaustion,
 * scaled by difficulty, builds up each tick, and every four exhaustion points drain saturation
 * first and then food. A single shared tickTimer paces either starvation damage or healing. All
 * state lives in the shadowed vanilla fields, and FoodDataExt lets other code set exhaustion
 * directly.
 */
package com.zalberio.feastandfamine.mixin;

import com.zalberio.feastandfamine.Config;
import com.zalberio.feastandfamine.effect.ModEffects;
import com.zalberio.feastandfamine.event.PaceTracker;
import com.zalberio.feastandfamine.hunger.FoodDataExt;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.level.gamerules.GameRules;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Replaces the food-data tick when custom rules are enabled: time-paced idle
 * exhaustion, difficulty-scaled hunger loss, and percentage-based regeneration
 * that can cost hunger. With the toggle off the vanilla tick runs.
 */
@Mixin(FoodData.class)
public abstract class FoodDataMixin implements FoodDataExt {
    @Shadow private int foodLevel;
    @Shadow private float saturationLevel;
    @Shadow private float exhaustionLevel;
    @Shadow private int tickTimer;

    @Override
    public void feast$setExhaustion(float value) {
        this.exhaustionLevel = value;
    }

    @Inject(method = "tick", at = @At("HEAD"), cancellable = true)
    private void feast$tick(ServerPlayer player, CallbackInfo ci) {
        if (!customRules()) return;
        // Cancelling at HEAD skips the whole vanilla tick, so every vanilla step this method still
        // needs is repeated below.
        ci.cancel();

        Difficulty difficulty = player.level().getDifficulty();
        // The per-minute setting is spread over the 1200 ticks in a minute, so 2.4 per minute
        // gives 0.002 exhaustion per tick before the difficulty factor.
        double idle = Config.IDLE_EXHAUSTION_PER_MINUTE.get() / 1200.0;
        if (idle > 0) {
            exhaustionLevel += (float) (idle * Config.hungerLossFactor(difficulty));
            PaceTracker.add(player, idle * Config.hungerLossFactor(difficulty));
        }

        // Only the excess over 4 is kept, saturation absorbs the point first, and Peaceful never
        // lowers the food level.
        if (this.exhaustionLevel > 4.0f) {
            this.exhaustionLevel -= 4.0f;
            if (this.saturationLevel > 0) {
                this.saturationLevel = Math.max(this.saturationLevel - 1.0f, 0.0f);
            } else if (difficulty != Difficulty.PEACEFUL) {
                this.foodLevel = Math.max(this.foodLevel - 1, 0);
            }
        }

        boolean natural = player.level().getGameRules().get(GameRules.NATURAL_HEALTH_REGENERATION);
        if (this.foodLevel <= 0) {
            this.tickTimer++;
            if (this.tickTimer >= 80) {
                // Unless starvation kills, damage stops at 10 health on Easy and Peaceful and at 1
                // health on Normal, while Hard always hurts.
                boolean hurt = Config.STARVATION_KILLS.get() || player.getHealth() > 10.0f
                        || difficulty == Difficulty.HARD
                        || (player.getHealth() > 1.0f && difficulty == Difficulty.NORMAL);
                if (hurt) {
                    player.hurt(player.damageSources().starve(), 1.0f);
                }
                this.tickTimer = 0;
            }
        } else if (natural && player.isHurt()
                && this.foodLevel >= Config.MIN_HUNGER_TO_HEAL.get()
                && Config.REGEN_PERCENT.get() > 0) {
            this.tickTimer++;
            if (this.tickTimer >= regenPeriod(player, difficulty)) {
                player.heal(1.0f);
                if (Config.HEALING_COSTS_HUNGER.get()) {
                    // Each heal adds a quarter of the 4.0 threshold, so four heals cost one
                    // saturation or food point.
                    this.exhaustionLevel += 1.0f;
                }
                this.tickTimer = 0;
            }
        } else {
            this.tickTimer = 0;
        }
    }

    private static boolean customRules() {
        try {
            return Config.CUSTOM_REGEN.get();
        } catch (IllegalStateException e) { // config not loaded yet
            // Reading the config before it loads throws IllegalStateException; treating that as
            // off lets the vanilla tick run in the meantime.
            return false;
        }
    }

    /** Ticks between heals under the custom rules. */
    private static int regenPeriod(Player player, Difficulty difficulty) {
        // Example with a healing factor of 1: losing 10 health at a 5% slowdown gives 80 × 1.5 =
        // 120 ticks, a 0.5 well-fed speedup brings that to 80, and 50% regen gives 160 ticks. The
        // caller has already ensured REGEN_PERCENT is above zero.
        double period = 80.0 * Config.healingPeriodFactor(difficulty);
        double lost = player.getMaxHealth() - player.getHealth();
        period *= 1.0 + lost * Config.LOW_HEALTH_SLOWDOWN.get() / 100.0;
        if (Config.WELL_FED_ENABLED.get() && player.hasEffect(ModEffects.WELL_FED)) {
            period /= 1.0 + Config.WELL_FED_SPEEDUP.get();
        }
        period /= Config.REGEN_PERCENT.get() / 100.0;
        return Math.max(1, (int) Math.round(period));
    }
}
