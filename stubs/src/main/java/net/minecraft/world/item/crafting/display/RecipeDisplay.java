// Stand-in for Minecraft's RecipeDisplay (host stand-in, not the game).
package net.minecraft.world.item.crafting.display;

@FunctionalInterface
public interface RecipeDisplay {
    SlotDisplay result();
}
