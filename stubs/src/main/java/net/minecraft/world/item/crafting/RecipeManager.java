// Stand-in for Minecraft's RecipeManager: the vanilla-like bread and steak recipes, plus what a run adds (host stand-in, not the game).
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class RecipeManager {
    private final List<RecipeHolder<?>> recipes = new ArrayList<>();

    public RecipeManager() {
        add("bread", new ShapelessRecipe(new ItemStack(Items.BREAD),
                List.of(Ingredient.of(Items.WHEAT), Ingredient.of(Items.WHEAT), Ingredient.of(Items.WHEAT))));
        add("cooked_beef", new SmeltingRecipe(Ingredient.of(Items.BEEF), new ItemStack(Items.COOKED_BEEF)));
    }

    public void add(String id, Recipe<?> recipe) { recipes.add(new RecipeHolder<>(Identifier.parse(id), recipe)); }

    public Collection<RecipeHolder<?>> getRecipes() { return recipes; }
}
