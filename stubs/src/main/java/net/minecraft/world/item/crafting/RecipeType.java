// Stand-in for Minecraft's RecipeType (host stand-in, not the game).
package net.minecraft.world.item.crafting;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

/**
 * A final class here, whereas Minecraft's RecipeType is an interface.
 */
public final class RecipeType<T extends Recipe<?>> {
    public static final RecipeType<ShapelessRecipe> CRAFTING = register("crafting");
    public static final RecipeType<SmeltingRecipe> SMELTING = register("smelting");

    public static <T extends Recipe<?>> RecipeType<T> register(String id) {
        return BuiltInRegistries.RECIPE_TYPE.register(Identifier.parse(id), new RecipeType<>());
    }
}
