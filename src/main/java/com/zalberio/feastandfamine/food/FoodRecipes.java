package com.zalberio.feastandfamine.food;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.context.ContextMap;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.display.RecipeDisplay;
import net.minecraft.world.item.crafting.display.SlotDisplay;
import net.neoforged.fml.ModList;

/**
 * Reads the crafting and cooking recipe graph from live game data, so item links and
 * tools reflect exactly what is installed.
 *
 * Each ingredient becomes either an input (a set of alternatives, one of which is consumed)
 * or, in crafting recipes, a tool: an ingredient with a utensil tag or whose every
 * alternative is returned as its own remainder.
 */
public final class FoodRecipes {

    /** Everything the indexer derives in one pass, given the server's recipe data. */
    public record Result(List<RecipeNode> nodes, Set<String> foods) {}

    private FoodRecipes() {}

    private static String id(Item item) {
        return BuiltInRegistries.ITEM.getKey(item).toString();
    }

    /** A tag named like a utensil means the ingredient is a tool, not an amount. */
    private static boolean utensilTag(Ingredient ing) {
        // A display that throws is treated as having no utensil tag.
        try {
            return scanDisplay(ing.display());
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** True when the display tree references a tag whose path starts with tool_ or tools. */
    private static boolean scanDisplay(SlotDisplay display) {
        if (display instanceof SlotDisplay.TagSlotDisplay tag) {
            String path = tag.tag().location().getPath();
            // Only the tag path is checked, never its namespace; "tools" also matches longer paths
            // that start with it.
            return path.startsWith("tool_") || path.startsWith("tools");
        }
        // Composite displays are searched recursively, so a nested utensil tag still counts.
        if (display instanceof SlotDisplay.Composite composite) {
            for (SlotDisplay part : composite.contents()) {
                if (scanDisplay(part)) return true;
            }
        }
        return false;
    }

    private static ItemStack resultOf(Recipe<?> recipe, ContextMap context, boolean fd) {
        // Farmer's Delight recipes report their result directly.
        if (fd) {
            ItemStack special = FarmersDelightCompat.result(recipe);
            if (special != null) return special;
        }
        try {
            List<RecipeDisplay> displays = recipe.display();
            if (displays.isEmpty()) return ItemStack.EMPTY;
            // Only the first display is used; the context resolves displays that depend on game
            // data.
            return displays.get(0).result().resolveForFirstStack(context);
        } catch (RuntimeException e) {
            // A malformed display skips the recipe instead of aborting the whole build.
            return ItemStack.EMPTY;
        }
    }

    private static List<Ingredient> ingredientsOf(Recipe<?> recipe, boolean fd) {
        // Farmer's Delight recipes list their ingredients directly.
        if (fd) {
            List<Ingredient> special = FarmersDelightCompat.ingredients(recipe);
            if (special != null) return special;
        }
        // A recipe whose placement info fails or is impossible yields no ingredients.
        try {
            return recipe.placementInfo().isImpossibleToPlace() ? List.of()
                    : recipe.placementInfo().ingredients();
        } catch (RuntimeException e) {
            return List.of();
        }
    }

    public static Result read(RecipeManager manager, ContextMap context) {
        List<RecipeNode> nodes = new ArrayList<>();
        Set<String> foods = new HashSet<>();
        // Checked once per build; FarmersDelightCompat is never touched unless the mod is loaded.
        boolean fd = ModList.get().isLoaded("farmersdelight");

        // Each recipe is read inside its own try, so one failure drops only that recipe.
        for (RecipeHolder<?> holder : manager.getRecipes()) {
            try {
                Recipe<?> r = holder.value();
                if (r.isSpecial()) continue; // special recipes are skipped

                ItemStack result = resultOf(r, context, fd);
                if (result.isEmpty()) continue;

                // String.valueOf turns a missing registry key into the text "null" instead of
                // throwing.
                String typeId = String.valueOf(BuiltInRegistries.RECIPE_TYPE.getKey(r.getType()));
                // Tools and returned remainders are only worked out for vanilla crafting recipes.
                boolean crafting = typeId.equals("minecraft:crafting");
                List<Set<String>> inputs = new ArrayList<>();
                List<Set<String>> tools = new ArrayList<>();
                // Counts items left behind; two consumed ingredients that each leave a bucket give
                // bucket → 2.
                Map<String, Integer> returns = new LinkedHashMap<>();
                boolean bad = false;

                for (Ingredient ing : ingredientsOf(r, fd)) {
                    if (ing.isEmpty()) continue;
                    Set<String> alt = new LinkedHashSet<>();
                    boolean allReturnSelf = true;
                    Item remainder = null;
                    boolean first = true;
                    boolean sameRemainder = true;
                    for (Holder<Item> h : (Iterable<Holder<Item>>) ing.items()::iterator) {
                        Item item = h.value();
                        alt.add(id(item));
                        ItemStackTemplate rem = item.getCraftingRemainder();
                        Item remItem = rem == null ? null : rem.typeHolder().value();
                        // An alternative with no remainder, or a different one, means the
                        // ingredient is not a self-returning tool.
                        if (remItem == null || remItem != item) allReturnSelf = false;
                        if (first) {
                            remainder = remItem;
                            first = false;
                        } else if (remItem != remainder) {
                            sameRemainder = false;
                        }
                    }
                    if (alt.isEmpty()) {
                        // An ingredient that resolves to no items invalidates the whole recipe.
                        bad = true;
                        break;
                    }
                    // In crafting, a utensil tag or every alternative returning itself
                    // (a reusable tool) makes the ingredient a tool.
                    if ((utensilTag(ing) || allReturnSelf) && crafting) {
                        tools.add(alt);
                    } else {
                        inputs.add(alt);
                        // A consumed ingredient that always leaves the same item behind
                        if (remainder != null && sameRemainder && crafting) {
                            // Mixed remainders among the alternatives are not counted, since which
                            // one is left behind depends on the item used.
                            returns.merge(id(remainder), 1, Integer::sum);
                        }
                    }
                }
                // A recipe made only of tools has nothing consumed and yields no node.
                if (bad || inputs.isEmpty()) continue;

                if (fd) {
                    FarmersDelightCompat.Extra extra = FarmersDelightCompat.read(r);
                    if (extra != null) {
                        // The container is added after the scan, so it is always an input and
                        // never a tool.
                        if (extra.container() != null) inputs.add(extra.container());
                        tools.addAll(extra.tools());
                    }
                }

                String out = id(result.getItem());
                // Cooking pot results count as food even when the item has no food component.
                if (result.has(DataComponents.FOOD) || typeId.equals("farmersdelight:cooking")) {
                    foods.add(out);
                }
                nodes.add(new RecipeNode(holder.id().toString(), typeId, inputs, tools, out, result.getCount(),
                        returns));
            } catch (RuntimeException e) {
                // One malformed recipe must never abort the whole build.
            }
        }

        // An item that turns into itself adds nothing to a path.
        nodes.removeIf(n -> n.inputs().size() == 1 && n.inputs().get(0).size() == 1
                && n.inputs().get(0).contains(n.output()));
        return new Result(nodes, foods);
    }
}
