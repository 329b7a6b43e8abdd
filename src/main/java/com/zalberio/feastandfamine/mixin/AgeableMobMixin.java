/*
 * Ties how long every ageable mob stays a baby to a config multiplier, by rewriting the start-age
 * constant inside AgeableMob.getBabyStartAge.
 */
package com.zalberio.feastandfamine.mixin;

import com.zalberio.feastandfamine.Config;
import com.zalberio.feastandfamine.animals.AnimalRules;

import net.minecraft.world.entity.AgeableMob;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(AgeableMob.class)
public abstract class AgeableMobMixin {
    /** Scales vanilla's -24000 baby start age (one in-game day) by the config multiplier. */
    @ModifyConstant(method = "getBabyStartAge", constant = @Constant(intValue = -24000))
    private int feast$growUpTime(int vanilla) {
        // The config value holder is passed unread, so AnimalRules.scale decides how that value is
        // read and applied.
        return AnimalRules.scale(vanilla, Config.GROW_UP_MULTIPLIER);
    }
}
