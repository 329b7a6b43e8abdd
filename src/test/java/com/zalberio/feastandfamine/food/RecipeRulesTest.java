/*
 * Tests how recipes become meal scores. RecipeBreakdown.forNodes works over hand-built RecipeNode
 * lists, and FoodRecipes.read turns a RecipeManager's recipes into such nodes. The n helpers build
 * nodes whose slots list "a|b" alternatives; KNIFE and TOOLS are created once when the class loads
 * and are also used by MealsTest's scoring test. The breakdown tests cover netting returns,
 * choosing among alternatives, depth and cycle limits and the preference for vanilla recipes. The
 * last test checks which recipes FoodRecipes keeps and how it splits tools, inputs and returns.
 */
package com.zalberio.feastandfamine.food;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.zalberio.feastandfamine.Host;
import com.zalberio.feastandfamine.food.RecipeBreakdown.Base;
import com.zalberio.feastandfamine.food.RecipeBreakdown.Result;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.item.crafting.display.SlotDisplayContext;
import org.junit.jupiter.api.Test;

class RecipeRulesTest {
    // a tool handed back as its own remainder, and a utensil tag (test resources) holding the hoe
    static final Item KNIFE = BuiltInRegistries.ITEM.register(Identifier.parse("mealtest:knife"), new Item(new Item.Properties()) {
        @Override public ItemStackTemplate getCraftingRemainder() { return new ItemStackTemplate(Holder.direct(this), 1); }
    });
    /**
     * The test resources put the wooden hoe in this tag, so it shows up as minecraft:wooden_hoe
     * among t:a's tools.
     */
    static final TagKey<Item> TOOLS = TagKey.create(Registries.ITEM, Identifier.parse("mealtest:tools/hoe"));

    // inputs and tools as "a|b" alternatives
    static RecipeNode n(String out, int makes, String tool, Map<String, Integer> ret, String... in) {
        // The id joins the output with its inputs, so two recipes for the same output get distinct
        // ids. An empty tool string means no tool slots, and ret maps a returned item to its
        // count.
        return new RecipeNode(out + Arrays.toString(in), "minecraft:crafting", slots(in),
                tool.isEmpty() ? List.of() : slots(tool), out, makes, ret);
    }

    static RecipeNode n(String out, String... in) { return n(out, 1, "", Map.of(), in); }

    /**
     * Splits on a literal bar; Set.of throws IllegalArgumentException on a repeated alternative
     * such as "a|a".
     */
    static List<Set<String>> slots(String... s) { return Arrays.stream(s).map(x -> Set.of(x.split("\\|"))).toList(); }

    @Test // returns netted off bases, tools and known-tool slots, preferred alternatives, makes, depth, crafts
    void breakdownNetsReturnsAndPicksAlternatives() {
        RecipeBreakdown b = RecipeBreakdown.forNodes(List.of(
                n("x:milk", "x:bucket|x:pail|x:tin", "x:cow"), n("a:blade", "a:steel"),
                n("x:cake", 2, "x:knife|a:blade", Map.of("x:bucket", 2),
                        "x:milk", "x:milk", "x:milk", "a:sugar|minecraft:sugar|x:syrup", "x:bucket|x:jar")));
        // Each milk breaks into a cow and a bucket-like slot, so 3 milks give 3 cows. The 3
        // buckets less 2 returned leave 1, and the bucket|jar slot goes to the tools list.
        // minecraft:sugar is chosen over the first-listed a:sugar. Depth is 2 (cake, then milk),
        // and crafts is 4 (the cake plus 3 milks). Alternatives are kept only for slots that had
        // more than one option.
        assertEquals(new Result(2, List.of(new Base("x:cow", 3, List.of()),
                        new Base("minecraft:sugar", 1, List.of("a:sugar", "minecraft:sugar", "x:syrup")),
                        new Base("x:bucket", 1, List.of("x:bucket", "x:pail", "x:tin"))),
                List.of("x:knife", "x:bucket"), 2, 4), b.breakdown("x:cake"));
    }

    @Test // expansion stops at depth 10 and, below the root, at items in a cycle
    void breakdownStopsAtDepthAndCycles() {
        List<RecipeNode> nodes = new ArrayList<>(List.of(n("x:y", "x:z"), n("x:z", "x:y"), n("x:dish", "x:c5|x:y", "x:salt")));
        // This builds a chain c0 to c12, one step longer than the depth limit can reach.
        for (int i = 0; i < 12; i++) nodes.add(n("x:c" + i, "x:c" + (i + 1)));
        RecipeBreakdown b = RecipeBreakdown.forNodes(nodes);
        // Ten expansions from c0 end at c10, giving both depth and crafts of 10.
        assertEquals(new Result(1, List.of(new Base("x:c10", 1, List.of())), List.of(), 10, 10), b.breakdown("x:c0"));
        // the cyclic alternative is preferred over the craftable one, and not expanded
        assertEquals(List.of(new Base("x:salt", 1, List.of()), new Base("x:y", 1, List.of("x:c5", "x:y"))), b.breakdown("x:dish").bases());
        // The root itself is expanded once, to z, but z sits in the y/z cycle and stays a base.
        assertEquals(new Result(1, List.of(new Base("x:z", 1, List.of())), List.of(), 1, 1), b.breakdown("x:y"));
    }

    @Test // a vanilla item takes its vanilla recipe and is never expanded through a modded one
    void breakdownPrefersVanillaRecipes() {
        RecipeBreakdown b = RecipeBreakdown.forNodes(List.of(n("minecraft:bread", "x:flour"),
                n("minecraft:bread", "minecraft:wheat", "minecraft:wheat"), n("minecraft:cookie", "x:choc")));
        // The modded flour recipe for bread is ignored in favour of the vanilla two-wheat one.
        assertEquals(List.of(new Base("minecraft:wheat", 2, List.of())), b.breakdown("minecraft:bread").bases());
        // The cookie's only recipe is modded, so the cookie stays its own base.
        assertEquals(List.of(new Base("minecraft:cookie", 1, List.of())), b.breakdown("minecraft:cookie").bases());
    }

    @Test // tools by utensil tag or self-remainder (crafting only), returns, empty/impossible ingredients, self-loops
    void foodRecipesReadsNodes() {
        var s = Host.server();
        RecipeManager m = new RecipeManager();
        Ingredient milk = Ingredient.of(Items.MILK_BUCKET);
        m.add("t:a", new ShapelessRecipe(new ItemStack(Items.APPLE, 2), List.of(Ingredient.of(TOOLS), Ingredient.of(KNIFE),
                milk, milk, Ingredient.of(), Ingredient.of(Items.WHEAT, Items.MILK_BUCKET))));
        m.add("t:b", new SmeltingRecipe(Ingredient.of(KNIFE), new ItemStack(Items.BEEF)));
        m.add("t:c", new SmeltingRecipe(milk, new ItemStack(Items.WHEAT)));
        m.add("t:tools", new ShapelessRecipe(new ItemStack(Items.BREAD), List.of(Ingredient.of(KNIFE))));
        m.add("t:none", new ShapelessRecipe(new ItemStack(Items.BREAD), List.of()));
        m.add("t:tag", new ShapelessRecipe(new ItemStack(Items.BREAD),
                List.of(Ingredient.of(TagKey.create(Registries.ITEM, Identifier.parse("mealtest:none"))), Ingredient.of(Items.WHEAT))));
        m.add("t:self", new SmeltingRecipe(Ingredient.of(Items.APPLE), new ItemStack(Items.APPLE)));
        FoodRecipes.Result r = FoodRecipes.read(m, SlotDisplayContext.fromLevel(s.overworld()));
        Map<String, RecipeNode> byId = r.nodes().stream().collect(Collectors.toMap(RecipeNode::id, x -> x));
        // Of the recipes added here, only t:a, t:b and t:c produce nodes. t:tools has only a tool,
        // t:none has no ingredients, t:tag uses an empty tag and t:self turns apple into apple.
        assertEquals(Set.of("minecraft:bread", "minecraft:cooked_beef", "t:a", "t:b", "t:c"), byId.keySet());
        // The empty ingredient is dropped. The hoe comes in through the tag and the knife as its
        // own remainder. Two milk buckets give back 2 buckets.
        assertEquals(new RecipeNode("t:a", "minecraft:crafting", slots("minecraft:milk_bucket", "minecraft:milk_bucket",
                "minecraft:wheat|minecraft:milk_bucket"), slots("minecraft:wooden_hoe", "mealtest:knife"), "minecraft:apple", 2,
                Map.of("minecraft:bucket", 2)), byId.get("t:a")); // wheat|milk_bucket returns nothing (needs the FoodRecipes fix)
        // In smelting, a self-remainder item stays an input, not a tool.
        assertEquals(slots("mealtest:knife"), byId.get("t:b").inputs());
        // The smelted milk bucket records no return.
        assertEquals(Map.of(), byId.get("t:c").returns());
        // Wheat, the output of t:c, is left out because it is not a food.
        assertEquals(Set.of("minecraft:bread", "minecraft:cooked_beef", "minecraft:apple", "minecraft:beef"), r.foods());
    }
}
