/*
 * Checks the two optional integrations end to end. With AppleSkin loaded, bread's tooltip must
 * carry only its name plus the table's numbers in AppleSkin's form. With Farmer's Delight recipes
 * registered, the meal valuation must count a cooking pot's container as an input and a cutting
 * board's tool as a utensil. Each test starts its own server and waits until the table is
 * published before asserting.
 */
package com.zalberio.feastandfamine;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.zalberio.feastandfamine.food.MealTable;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import vectorwing.farmersdelight.common.crafting.CookingPotRecipe;
import vectorwing.farmersdelight.common.crafting.CuttingBoardRecipe;

import org.junit.jupiter.api.Test;

/** Runs with AppleSkin and Farmer's Delight installed (-Dhost.mods). */
class CompatTest {
    @Test
    void appleSkinShowsTheTableValuesInPlaceOfOurTooltip() {
        MinecraftServer server = Host.server();
        ServerPlayer player = Host.join(server);
        // Tooltip lines are flattened to plain strings, so the assertion compares text and not
        // styling.
        List<String> lines = new ItemStack(Items.BREAD).getTooltipLines(player).stream().map(Component::getString).toList();
        assertEquals(List.of("Bread", "AppleSkin: 4 hunger, 2.4 saturation"), lines);
    }

    @Test
    void farmersDelightPotContainersAreInputsAndBoardToolsAreTools() {
        MinecraftServer server = Host.server();
        Item stew = register("farmersdelight:beef_stew", new Item.Properties());
        Item minced = register("farmersdelight:minced_beef", new Item.Properties().food(new FoodProperties(2, 1f, false)));
        Item knife = register("farmersdelight:flint_knife", new Item.Properties());
        server.getRecipeManager().add("farmersdelight:beef_stew", new CookingPotRecipe(List.of(Ingredient.of(Items.BEEF)),
                new ItemStack(stew), new ItemStack(Items.BUCKET), ItemStack.EMPTY));
        server.getRecipeManager().add("farmersdelight:minced_beef",
                new CuttingBoardRecipe(Ingredient.of(Items.BEEF), Ingredient.of(knife), new ItemStack(minced)));
        // The utensil weight is raised before the reload so the knife counts in the revalued
        // table, and the reload only returns once a new table has been published.
        Config.WEIGHT_UTENSIL.set(4.0);
        Host.reload(server);

        // Stew: beef and the bucket, two bases, score 2.5, no food component needed. Minced: beef and a knife, score 5.
        assertEquals(new MealTable.MealValue(4, 2.4f), MealTable.snapshot().get(Identifier.parse("farmersdelight:beef_stew")));
        assertEquals(5, MealTable.snapshot().get(Identifier.parse("farmersdelight:minced_beef")).nutrition());
    }

    private static Item register(String id, Item.Properties properties) {
        // Adds an item under a Farmer's Delight id so the recipes above can point at it without
        // that mod's own items.
        return BuiltInRegistries.ITEM.register(Identifier.parse(id), new Item(properties));
    }
}
