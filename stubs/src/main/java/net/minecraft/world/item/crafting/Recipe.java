// Stand-in for Minecraft's Recipe (host stand-in, not the game).
package net.minecraft.world.item.crafting;

import java.util.List;
import net.minecraft.world.item.crafting.display.RecipeDisplay;

public interface Recipe<T> {
    RecipeType<?> getType();

    List<RecipeDisplay> display();

    PlacementInfo placementInfo();

    default boolean isSpecial() { return false; }
}
