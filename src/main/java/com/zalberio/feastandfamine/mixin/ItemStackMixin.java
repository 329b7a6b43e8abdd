/*
 * Adjusts two numbers after the game has computed them for a stack: the most items it can hold and
 * the ticks needed to use it. Each hook asks the meal table about the stack this method runs on,
 * and the table decides the result from the game's value or its own.
 */
package com.zalberio.feastandfamine.mixin;

import com.zalberio.feastandfamine.food.MealTable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ItemStack.class)
public abstract class ItemStackMixin {
    /** Bigger meals stack smaller (meals.stackSizeBudget). */
    @Inject(method = "getMaxStackSize", at = @At("RETURN"), cancellable = true)
    private void feast$maxStack(CallbackInfoReturnable<Integer> cir) {
        // The game's own limit is handed to the table as the starting point, and the cast reaches
        // the ItemStack instance the mixin is applied to.
        cir.setReturnValue(MealTable.maxStack((ItemStack) (Object) this, cir.getReturnValue()));
    }

    /** Bigger meals take longer to eat (meals.eatTimeScaling); -1 keeps the normal duration. */
    @Inject(method = "getUseDuration", at = @At("RETURN"), cancellable = true)
    private void feast$eatTicks(LivingEntity entity, CallbackInfoReturnable<Integer> cir) {
        // The table is asked on every call, so this hook keeps no state of its own and follows
        // whatever table is current.
        int ticks = MealTable.eatTicks((ItemStack) (Object) this);
        if (ticks != -1) cir.setReturnValue(ticks);
    }
}
