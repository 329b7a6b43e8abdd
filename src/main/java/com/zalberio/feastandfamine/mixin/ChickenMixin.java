package com.zalberio.feastandfamine.mixin;

import com.zalberio.feastandfamine.Config;
import com.zalberio.feastandfamine.animals.AnimalRules;

import net.minecraft.world.entity.animal.chicken.Chicken;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(Chicken.class)
public abstract class ChickenMixin {
    /** Vanilla 6000-tick egg timer times the config multiplier, in both places Chicken sets it. */
    @ModifyConstant(method = {"<init>", "aiStep"}, constant = @Constant(intValue = 6000))
    private int feast$eggTime(int vanilla) {
        // Every occurrence of 6000 in both methods is replaced, not just the first, so all
        // egg-timer sites scale alike.
        return AnimalRules.scale(vanilla, Config.EGG_TIME_MULTIPLIER);
    }
}
