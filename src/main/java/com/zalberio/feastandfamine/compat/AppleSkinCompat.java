/*
 * Makes AppleSkin's food-value event carry MealTable's adjusted values instead of its own; the
 * listener runs only after register() adds it to the NeoForge bus.
 */
package com.zalberio.feastandfamine.compat;

import com.zalberio.feastandfamine.food.MealTable;

import net.minecraft.world.food.FoodProperties;
import net.neoforged.neoforge.common.NeoForge;

import squeek.appleskin.api.event.FoodValuesEvent;

/** AppleSkin compatibility: report our modified food values to AppleSkin. */
public final class AppleSkinCompat {
    private AppleSkinCompat() {}

    public static void register() {
        NeoForge.EVENT_BUS.addListener(AppleSkinCompat::onFoodValues);
    }

    private static void onFoodValues(FoodValuesEvent event) {
        FoodProperties before = event.modifiedFoodProperties;
        // Items without a MealTable entry, or events without properties, keep AppleSkin's values
        // unchanged.
        if (before == null || MealTable.valueOf(event.itemStack) == null) return;
        FoodProperties ours = MealTable.apply(event.itemStack, before);
        event.modifiedFoodProperties = ours;
        // Default is overwritten as well, so both fields hold identical adjusted values.
        event.defaultFoodProperties = ours;
    }
}
