package com.zalberio.feastandfamine.mixin;

import com.zalberio.feastandfamine.food.MealTable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(FoodProperties.class)
public abstract class FoodPropertiesMixin {
    /** Feeds the eater the meal table's value for the eaten stack in place of the food's normal one. */
    @Redirect(method = "onConsume", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/food/FoodData;eat(Lnet/minecraft/world/food/FoodProperties;)V"))
    private void feast$eat(FoodData foodData, FoodProperties normal, Level level, LivingEntity entity, ItemStack stack) {
        foodData.eat(MealTable.apply(stack, normal));
    }
}
