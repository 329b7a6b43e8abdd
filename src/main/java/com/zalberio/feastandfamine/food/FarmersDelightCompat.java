package com.zalberio.feastandfamine.food;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;

import vectorwing.farmersdelight.common.crafting.CookingPotRecipe;
import vectorwing.farmersdelight.common.crafting.CuttingBoardRecipe;

/**
 * Optional Farmer's Delight reads, isolated so the rest of the indexer never touches the
 * mod's classes. This class is only used after a loaded-check, so its direct
 * references to FD cannot break a vanilla-only run.
 *
 * FD's two recipe types carry data the display-based path does not: the cooking
 * pot's container and the cutting board's tool.
 */
final class FarmersDelightCompat {

    /** A null container means "leave the recipe's own containers alone". */
    record Extra(Set<String> container, List<Set<String>> tools) {}

    private FarmersDelightCompat() {}

    private static String id(Item item) {
        return BuiltInRegistries.ITEM.getKey(item).toString();
    }

    /**
     * Returns null for other recipe types, so the caller falls back to the display.
     */
    static ItemStack result(Recipe<?> recipe) {
        if (recipe instanceof CookingPotRecipe pot) return pot.getResultItem();
        if (recipe instanceof CuttingBoardRecipe cut) return cut.getResultItem();
        return null;
    }

    static List<Ingredient> ingredients(Recipe<?> recipe) {
        if (recipe instanceof CookingPotRecipe pot) return new ArrayList<>(pot.getIngredients());
        if (recipe instanceof CuttingBoardRecipe cut) return new ArrayList<>(cut.getIngredients());
        return null;
    }

    static Extra read(Recipe<?> recipe) {
        if (recipe instanceof CookingPotRecipe pot) {
            // A container override takes precedence over the recipe's own output container.
            ItemStack container = pot.getContainerOverride().isEmpty()
                    ? pot.getOutputContainer() : pot.getContainerOverride();
            if (container.isEmpty()) return new Extra(null, List.of());
            // The container becomes one extra input with a single alternative.
            return new Extra(Set.of(id(container.getItem())), List.of());
        }
        if (recipe instanceof CuttingBoardRecipe cut) {
            Ingredient tool = cut.getTool();
            Set<String> tools = new LinkedHashSet<>();
            // Tool alternatives keep their order, and duplicates collapse into one entry.
            for (Holder<Item> h : (Iterable<Holder<Item>>) tool.items()::iterator) tools.add(id(h.value()));
            // An empty tool ingredient adds no tool rather than an empty set.
            return new Extra(null, tools.isEmpty() ? List.of() : List.of(tools));
        }
        // Null tells the caller this recipe carries no extra data.
        return null;
    }
}
