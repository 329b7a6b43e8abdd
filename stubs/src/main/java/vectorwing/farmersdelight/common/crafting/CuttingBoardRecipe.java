// Stand-in for Farmer's Delight's cutting board recipe (host stand-in, not Farmer's Delight).
package vectorwing.farmersdelight.common.crafting;

import java.util.List;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.PlacementInfo;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.display.RecipeDisplay;

/**
 * This stub gives a single result stack, unlike Farmer's Delight's cutting board recipe, which
 * rolls a list of outputs, each with a chance.
 */
public record CuttingBoardRecipe(Ingredient input, Ingredient getTool, ItemStack getResultItem) implements Recipe<Object> {
    public static final RecipeType<CuttingBoardRecipe> TYPE = RecipeType.register("farmersdelight:cutting");

    public List<Ingredient> getIngredients() { return List.of(input); }

    @Override public RecipeType<?> getType() { return TYPE; }

    @Override public List<RecipeDisplay> display() { return List.of(); }

    @Override public PlacementInfo placementInfo() { return PlacementInfo.NOT_PLACEABLE; }
}
