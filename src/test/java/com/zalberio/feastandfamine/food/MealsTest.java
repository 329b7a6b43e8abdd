/*
 * Exercises the meal table end to end on the Host test server: values worked out from recipes, the
 * overrides file, eating, tooltips, stack sizes, eat times, the login sync and the sync payload
 * codec. Helpers read a stack's table value, eat an item by ticking the server until its use ends,
 * and fetch a tooltip's line count with its last line. Tests that change recipes, the overrides
 * file or scoring settings call Host.reload before asserting. The meals and tooltip switches and
 * the MealTable setters take effect without a reload. The overrides file is shared between tests,
 * so each test that writes it deletes it in a finally block.
 */
package com.zalberio.feastandfamine.food;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalberio.feastandfamine.Config;
import com.zalberio.feastandfamine.Host;
import com.zalberio.feastandfamine.food.MealTable.MealValue;
import com.zalberio.feastandfamine.net.MealSyncPayload;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.neoforged.fml.loading.FMLPaths;
import org.junit.jupiter.api.Test;

class MealsTest {
    /**
     * These key the table entries that the bread and apple stacks look up, which
     * stackAndEatTimeBounds relies on when it calls MealTable.set directly.
     */
    static final Identifier BREAD = Identifier.parse("bread"), APPLE = Identifier.parse("apple");

    static Path overrides() { return FMLPaths.CONFIGDIR.get().resolve("feastandfamine/food_overrides.json"); }

    /**
     * Gives null when the item has no table entry, as with an item listed under keepNormal.
     */
    static MealValue v(Item item) { return MealTable.valueOf(new ItemStack(item)); }

    // eats one item from the main hand, returning the ticks it took
    static int eat(MinecraftServer s, ServerPlayer p, Item item) {
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
        p.startUsingItem(InteractionHand.MAIN_HAND);
        int t = 0;
        // Each pass is one server tick, so t counts ticks until the use ends; an item that cannot
        // be used returns 0 at once.
        for (; p.getUseItemRemainingTicks() > 0; t++) s.tick();
        return t;
    }

    static String tooltip(Item item) {
        List<Component> lines = new ItemStack(item).getTooltipLines(Minecraft.getInstance().player);
        // The count shows whether the meal line was added: 2 means name plus meal line, 1 means
        // the name alone.
        return lines.size() + " " + lines.get(lines.size() - 1).getString();
    }

    @Test // recipe foods get 1 + 1.7 x sqrt(score), others normal / 2; a reload revalues
    void foodsValuedFromRecipes() {
        MinecraftServer s = Host.server();
        // sqrt(3) is about 1.73, so 1 + 2.94 = 3.94 is stored as 4; saturation 2.4 is 0.6 x 4, the
        // same ratio as the apple's 1.2 / 2.
        assertEquals(new MealValue(4, 2.4f), v(Items.BREAD)); // 3 wheat: 1 + 1.7 x sqrt(3)
        assertEquals(new MealValue(2, 1.2f), v(Items.APPLE));
        // Giving the apple a one-wheat recipe moves it from the fallback (normal 4 / 2 = 2) onto
        // the recipe formula.
        s.getRecipeManager().add("test:apple", new ShapelessRecipe(new ItemStack(Items.APPLE), List.of(Ingredient.of(Items.WHEAT))));
        Host.reload(s);
        assertEquals(3, v(Items.APPLE).nutrition()); // 1 + 1.7 x sqrt(1)
    }

    @Test
    void overridesFileWrittenEmptyThenApplied() throws Exception {
        // Deleting first lets the check below see the empty file that server start writes.
        Files.deleteIfExists(overrides());
        MinecraftServer s = Host.server();
        // Whitespace is stripped so the check holds however the file is indented.
        assertEquals("{\"values\":{},\"keepNormal\":[]}", Files.readString(overrides()).replaceAll("\\s", ""));
        try {
            Files.writeString(overrides(), "{\"values\":{\"minecraft:apple\":{\"nutrition\":7,\"saturation\":1.5}},\"keepNormal\":[\"minecraft:bread\"]}");
            Host.reload(s);
            assertEquals(new MealValue(7, 1.5f), v(Items.APPLE));
            // keepNormal removes bread from the table, so it keeps its normal value.
            assertNull(v(Items.BREAD));
        } finally {
            // Deleted even on failure, so later tests start without these overrides.
            Files.delete(overrides());
        }
    }

    @Test // nutrition clamped to 1..20 with saturation from the ratio; keepNormal beats values; a bad entry stops the rest
    void overrideRules() throws Exception {
        MinecraftServer s = Host.server();
        try {
            // Bread 25 is clamped to 20 and apple 0 to 1; beef sits in both values and keepNormal,
            // and keepNormal wins.
            Files.writeString(overrides(), "{\"values\":{\"minecraft:bread\":{\"nutrition\":25},\"minecraft:apple\":{\"nutrition\":0},"
                    + "\"minecraft:beef\":{\"nutrition\":9}},\"keepNormal\":[\"minecraft:beef\"]}");
            Host.reload(s);
            // Saturation follows nutrition at 0.6 per point: 20 x 0.6 = 12, and below 1 x 0.6 =
            // 0.6.
            assertEquals(new MealValue(20, 12f), v(Items.BREAD));
            assertEquals(new MealValue(1, 0.6f), v(Items.APPLE));
            assertNull(v(Items.BEEF));
            // Apple's value is a bare number, not an object. Bread before it still applies, but
            // apple and everything after it, keepNormal included, is ignored, so beef gets its
            // fallback instead of null.
            Files.writeString(overrides(), "{\"values\":{\"minecraft:bread\":{\"nutrition\":9},\"minecraft:apple\":5},\"keepNormal\":[\"minecraft:beef\"]}");
            Host.reload(s);
            assertEquals(9, v(Items.BREAD).nutrition());
            assertEquals(2, v(Items.APPLE).nutrition()); // 4 / 2
            assertEquals(2, v(Items.BEEF).nutrition()); // 3 / 2
        } finally {
            Files.delete(overrides());
        }
    }

    @Test
    void eatingGivesTableValueUnlessMealsOff() {
        MinecraftServer s = Host.server();
        ServerPlayer p = Host.join(s);
        // Starting from 10, bread's table value of 4 gives 14. With meals off, bread gives 5 more
        // and reaches 19; no reload is needed for the switch.
        p.getFoodData().setFoodLevel(10);
        eat(s, p, Items.BREAD);
        assertEquals(14, p.getFoodData().getFoodLevel());
        Config.MEALS_ENABLED.set(false);
        eat(s, p, Items.BREAD);
        assertEquals(19, p.getFoodData().getFoodLevel());
    }

    @Test // whole and half shanks; meals.tooltips = false drops the line
    void tooltipSaysWhatItFeeds() {
        Host.join(Host.server());
        // 4 hunger points are 2 whole shanks; cooked beef's 3 points show as 1.5.
        assertEquals("2 Feeds 2 shanks (4 hunger points)", tooltip(Items.BREAD));
        assertEquals("2 Feeds 1.5 shanks (3 hunger points)", tooltip(Items.COOKED_BEEF));
        Config.TOOLTIPS.set(false);
        // Only the item name is left, and the switch applies without a reload.
        assertEquals("1 Bread", tooltip(Items.BREAD));
    }

    @Test
    void biggerMealsStackSmaller() {
        Host.server();
        // Stack size is the budget divided by nutrition.
        assertEquals(24, new ItemStack(Items.BREAD).getMaxStackSize()); // 96 / 4
    }

    @Test
    void biggerMealsTakeLongerToEat() {
        MinecraftServer s = Host.server();
        assertEquals(24, eat(s, Host.join(s), Items.APPLE)); // 16 + 4 x 2
    }

    @Test // the login sync replaces the table with an equal copy; logout empties it
    void clientTableSyncedOnLoginClearedOnLogout() {
        MinecraftServer s = Host.server();
        Map<Identifier, MealValue> server = MealTable.snapshot();
        ServerPlayer p = Host.join(s);
        // Login replaces the map with a new one that is equal to the server's.
        assertNotSame(server, MealTable.snapshot());
        assertEquals(server, MealTable.snapshot());
        s.getPlayerList().remove(p);
        // Removing the player from the list clears the client table.
        assertTrue(MealTable.snapshot().isEmpty());
        // With no table entry, the tooltip has only the item name.
        assertEquals(1, new ItemStack(Items.BREAD).getTooltipLines(null).size()); // no value, no line
    }

    @Test // bases / makes + distinct + steps + capped utensils, then base + scale x sqrt, capped; no recipe: normal / divider
    void scoreToPoints() {
        MinecraftServer s = Host.server();
        // Zero base and scale 5 make the points 5 x sqrt(score); the fallback divider 1.5 applies
        // to items with no recipe.
        Config.MEAL_BASE.set(0.0);
        Config.MEAL_SCALE.set(5.0);
        Config.WEIGHT_UTENSIL.set(1.0);
        Config.UTENSIL_CAP.set(1);
        Config.FALLBACK_DIVIDER.set(1.5);
        var m = s.getRecipeManager();
        m.add("test:egg", new ShapelessRecipe(new ItemStack(Items.EGG), List.of(Ingredient.of(Items.WHEAT_SEEDS), Ingredient.of(Items.WHEAT_SEEDS))));
        m.add("test:beetroot", new ShapelessRecipe(new ItemStack(Items.BEETROOT, 2), List.of(Ingredient.of(Items.EGG),
                Ingredient.of(Items.MILK_BUCKET), Ingredient.of(RecipeRulesTest.KNIFE), Ingredient.of(RecipeRulesTest.TOOLS))));
        Host.reload(s);
        // 3 bases / 2 made + 0.5 x 1 + 1 x 1 step + 1 x min(2 tools, 1) = 4, so 5 x 2
        assertEquals(new MealValue(10, 6f), v(Items.BEETROOT));
        assertEquals(3, v(Items.APPLE).nutrition()); // 4 / 1.5
        // The cap takes effect on reload and cuts the beetroot's 10 to 9.
        Config.MEAL_MAX.set(9);
        Host.reload(s);
        assertEquals(9, v(Items.BEETROOT).nutrition());
    }

    @Test // both settings read on recompute; stack floors at 1 and caps at normal, eat time 16..80 ticks
    void stackAndEatTimeBounds() {
        MinecraftServer s = Host.server();
        Config.STACK_BUDGET.set(10);
        Config.EAT_TIME_SCALING.set(false);
        Host.reload(s);
        ItemStack bread = new ItemStack(Items.BREAD), apple = new ItemStack(Items.APPLE);
        // Integer division: 10 / 4 = 2.5 becomes 2.
        assertEquals(2, bread.getMaxStackSize()); // 10 / 4
        // With scaling off, the apple keeps the normal 32-tick eat time.
        assertEquals(32, apple.getUseDuration(null));
        // Replacing the table directly changes stack size and eat time on the next query, with no
        // reload.
        MealTable.set(Map.of(BREAD, new MealValue(20, 0), APPLE, new MealValue(0, 0)));
        MealTable.setEatTimeScaling(true);
        assertEquals(1, bread.getMaxStackSize());
        // 16 + 4 x 20 = 96 is capped at 80; bread's 10 / 20 = 0 is raised to the floor of 1.
        assertEquals(80, bread.getUseDuration(null));
        assertEquals(16, apple.getUseDuration(null));
        // Zero nutrition yields the whole budget of 10 instead of dividing by zero.
        assertEquals(10, apple.getMaxStackSize());
        MealTable.setStackBudget(96);
        // A budget of 96 would give 96, but the size never exceeds the normal 64.
        assertEquals(64, apple.getMaxStackSize());
        MealTable.setStackBudget(0);
        // A budget of 0 gives the normal stack size.
        assertEquals(64, bread.getMaxStackSize());
    }

    @Test // every field survives encode and decode; handling installs table and settings
    void payloadRoundTrip() {
        // 300 nutrition lies outside the 1..20 override clamp, so the codec is shown carrying
        // values unchanged.
        MealSyncPayload sent = MealSyncPayload.of(Map.of(BREAD, new MealValue(300, 2.5f)), false, 200, new int[] {1, 2, 3, 4, 5, 6, 7});
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        MealSyncPayload.CODEC.encode(buf, sent);
        MealSyncPayload got = MealSyncPayload.CODEC.decode(buf);
        assertEquals(sent.entries(), got.entries());
        assertEquals(List.of(false, 200), List.of(got.eatTimeScaling(), got.stackBudget()));
        assertArrayEquals(sent.lowStats(), got.lowStats());
        got.handle();
        assertEquals(Map.of(BREAD, new MealValue(300, 2.5f)), MealTable.snapshot());
        // With eat-time scaling off, eatTicks reports -1; the stack is 200 / 300 = 0, raised to 1.
        assertEquals(List.of(-1, 1), List.of(MealTable.eatTicks(new ItemStack(Items.BREAD)), new ItemStack(Items.BREAD).getMaxStackSize()));
        assertArrayEquals(sent.lowStats(), MealTable.lowStats());
    }
}
