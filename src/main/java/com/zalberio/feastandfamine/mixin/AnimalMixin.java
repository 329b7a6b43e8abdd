/*
 * Rewrites the breeding cooldown constant inside Animal's breeding finalizer with a value scaled
 * by the server config, so both parents' post-breeding wait follows the configured multiplier
 * instead of the fixed game value.
 */
package com.zalberio.feastandfamine.mixin;

import com.zalberio.feastandfamine.Config;
import com.zalberio.feastandfamine.animals.AnimalRules;

import net.minecraft.world.entity.animal.Animal;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(Animal.class)
public abstract class AnimalMixin {
    /** Vanilla 6000-tick wait both parents get after breeding, times the config multiplier. */
    @ModifyConstant(method = "finalizeSpawnChildFromBreeding", constant = @Constant(intValue = 6000))
    private int feast$breedingCooldown(int vanilla) {
        // With a multiplier of 3 the 6000 becomes 18000, which the breeding test reads back as
        // each parent's age.
        return AnimalRules.scale(vanilla, Config.BREEDING_COOLDOWN_MULTIPLIER);
    }
}
