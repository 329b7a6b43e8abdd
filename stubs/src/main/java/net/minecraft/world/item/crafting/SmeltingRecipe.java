// Stand-in for Minecraft's smelting recipe (host stand-in, not the game).
package net.minecraft.world.item.crafting;

import java.util.List;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.display.RecipeDisplay;
import net.minecraft.world.item.crafting.display.SlotDisplay;

public record SmeltingRecipe(Ingredient input, ItemStack result) implements Recipe<Object> {
    @Override public RecipeType<?> getType() { return RecipeType.SMELTING; }

    /**
     * Gives only the result, while the game's furnace display also shows input and fuel.
     */
    @Override public List<RecipeDisplay> display() { return List.of(() -> new SlotDisplay.ItemStackSlotDisplay(result)); }

    @Override public PlacementInfo placementInfo() { return PlacementInfo.create(List.of(input)); }
}
