package com.zalberio.feastandfamine.food;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalberio.feastandfamine.Config;
import com.zalberio.feastandfamine.FeastAndFamine;
import com.zalberio.feastandfamine.net.MealSyncPayload;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.context.ContextMap;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.display.SlotDisplayContext;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * The live table of derived food values, synced to clients.
 * <p>
 * Writers publish a whole new map in a single volatile write; readers use the current reference
 * without locking or copying.
 */
public final class MealTable {

    /** Derived hunger and saturation for one item. */
    public record MealValue(int nutrition, float saturation) {}

    /**
     * Pretty printing only shapes the empty overrides file written on first run. Reading does not
     * depend on it.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /** Empty until the first recompute or sync replaces it. */
    private static volatile Map<Identifier, MealValue> table = Map.of();

    /** Mirror of {@link Config#EAT_TIME_SCALING}, sent along with each {@link MealSyncPayload}. */
    private static volatile boolean eatTimeScaling = true;

    /**
     * Mirror of {@link Config#STACK_BUDGET}: the total nutrition one stack of a food may hold.
     * Read by maxStack and sent with each sync. A value of 0 or below leaves every stack at its
     * normal size.
     */
    private static volatile int stackBudget = 0;

    /**
     * Low-stat effect settings: enabled flag, then the hunger slow, fatigue and weak thresholds,
     * then the health slow, fatigue and weak thresholds.
     */
    private static volatile int[] lowStats = new int[7];

    private MealTable() {}

    /** The derived value for the stack's item, or {@code null} if it has none. */
    public static MealValue valueOf(ItemStack stack) {
        // Keyed by the item's registry id, so every stack of one item shares a value whatever its
        // components.
        return table.get(BuiltInRegistries.ITEM.getKey(stack.getItem()));
    }

    /**
     * Swaps in the derived nutrition and saturation, keeping {@code canAlwaysEat}. Food without
     * an entry keeps its normal properties.
     */
    public static FoodProperties apply(ItemStack stack, FoodProperties normal) {
        if (!Config.mealsEnabled()) return normal; // killswitch: every item keeps its normal values
        MealValue v = valueOf(stack);
        if (v == null) return normal;
        return new FoodProperties(v.nutrition(), v.saturation(), normal.canAlwaysEat());
    }

    public static void setEatTimeScaling(boolean on) { eatTimeScaling = on; }

    /** The low-stat effect settings in the order described on the field. */
    public static int[] lowStats() { return lowStats; }

    /**
     * The array is cloned, so later writes to the caller's array do not reach the published
     * settings.
     */
    public static void setLowStats(int[] values) { lowStats = values.clone(); }

    public static void setStackBudget(int budget) { stackBudget = budget; }

    /**
     * Maximum stack count for {@code stack}: the stack budget divided by the food's nutrition,
     * capped at {@code normalMax} and never below 1. Non-food items, items without an entry and
     * everything while the budget is off keep {@code normalMax}.
     */
    public static int maxStack(ItemStack stack, int normalMax) {
        // A normalMax of 1 cannot be capped further. The food check uses the stack's own
        // component, so a stack without one keeps normalMax even if its item has an entry.
        if (stackBudget <= 0 || normalMax <= 1 || stack.get(DataComponents.FOOD) == null) return normalMax;
        MealValue v = valueOf(stack);
        if (v == null) return normalMax;
        // Budget 64, nutrition 6 and normalMax 16 give 64 / 6 = 10 by integer division. A
        // nutrition above the budget floors at 1. The inner max avoids division by zero for a
        // nutrition of 0.
        return Math.max(1, Math.min(normalMax, stackBudget / Math.max(1, v.nutrition())));
    }

    /**
     * Eating duration for {@code stack}, scaled by nutrition between 16 and 80 ticks, or -1 for
     * the item's normal duration.
     */
    public static int eatTicks(ItemStack stack) {
        if (!eatTimeScaling || stack.get(DataComponents.FOOD) == null) return -1;
        MealValue v = valueOf(stack);
        if (v == null) return -1;
        // 4 ticks per nutrition point on top of 16. Nutrition 3 gives 28 ticks, and nutrition 16
        // or more hits the 80 cap.
        return Math.max(16, Math.min(80, 16 + v.nutrition() * 4));
    }

    /** Replaces the whole table. */
    public static void set(Map<Identifier, MealValue> values) {
        // The copy is immutable, so later changes to values never reach readers. Null keys or
        // values make it throw.
        table = Map.copyOf(values);
    }

    public static Map<Identifier, MealValue> snapshot() {
        // Returns the live immutable map. A later set swaps the reference and never changes a map
        // already handed out.
        return table;
    }

    /**
     * Full rebuild from recipes.
     * <p>
     * The scan and valuation run asynchronously; only publishing the result and syncing players
     * happens on the server thread. A failure logs and leaves the table untouched.
     */
    public static void recompute(MinecraftServer server) {
        // Captured on the calling thread, so the async task does not reach into the server for
        // them.
        RecipeManager recipes = server.getRecipeManager();
        ContextMap context = SlotDisplayContext.fromLevel(server.overworld());
        // Nothing joins this future, so an exception escaping the body would go unseen. The body
        // catches its own.
        CompletableFuture.runAsync(() -> {
            try {
                long t0 = System.currentTimeMillis();
                var read = FoodRecipes.read(recipes, context);
                RecipeBreakdown engine = RecipeBreakdown.forNodes(read.nodes());
                Map<Identifier, MealValue> out = new HashMap<>();

                for (String food : read.foods()) {
                    try {
                        RecipeBreakdown.Result d = engine.breakdown(food);
                        if (d.bases().isEmpty()) continue; // nothing the recipes break down to

                        // Bases of 3 and 1 with makes 2 give 4 / 2 = 2.0. Two distinct bases add
                        // WEIGHT_DISTINCT once, depth 3 adds WEIGHT_DEPTH twice, and tools count
                        // only up to UTENSIL_CAP.
                        int total = d.bases().stream().mapToInt(RecipeBreakdown.Base::count).sum();
                        // Base material count per item made, plus weighted process costs (see config).
                        double score = total / (double) Math.max(1, d.makes())
                                + Config.WEIGHT_DISTINCT.get() * Math.max(0, d.bases().size() - 1)
                                + Config.WEIGHT_DEPTH.get() * Math.max(0, d.depth() - 1)
                                + Config.WEIGHT_UTENSIL.get() * Math.min(d.tools().size(), Config.UTENSIL_CAP.get());

                        // Nutrition grows with the square root of score, so doubling a recipe's
                        // cost less than doubles it. With base 1, scale 2 and score 4, this gives
                        // 1 + 2 * 2 = 5.
                        int n = (int) Math.round(Config.MEAL_BASE.get() + Config.MEAL_SCALE.get() * Math.sqrt(score));
                        // The outer max wins, so a MEAL_MAX below 1 still yields 1.
                        n = Math.max(1, Math.min(Config.MEAL_MAX.get(), n));
                        // A malformed id throws here. The inner catch then skips the food, and it
                        // gets the fallback value.
                        out.put(Identifier.parse(food), new MealValue(n, (float) (n * Config.SATURATION_RATIO.get())));
                    } catch (RuntimeException e) {
                        // a failing food is skipped and gets the fallback value below
                    }
                }

                // every other item with a food component gets its normal nutrition scaled down
                for (Item item : BuiltInRegistries.ITEM) {
                    // Uses the item's default components, not those of any stack.
                    FoodProperties normal = item.components().get(DataComponents.FOOD);
                    Identifier id = BuiltInRegistries.ITEM.getKey(item);
                    // Derived values are never overwritten by the fallback.
                    if (normal != null && !out.containsKey(id)) {
                        // Normal nutrition 8 with divider 2 gives 4. Anything rounding to 0
                        // becomes 1.
                        int n = Math.max(1, (int) Math.round(normal.nutrition() / Config.FALLBACK_DIVIDER.get()));
                        out.put(id, new MealValue(n, (float) (n * Config.SATURATION_RATIO.get())));
                    }
                }

                // each keepNormal entry leaves the table, so the item keeps its normal values
                Set<Identifier> keep = new HashSet<>();
                // Overrides run after derived and fallback values so they replace both. The
                // removal comes last, so keepNormal wins even over an entry in values.
                applyOverrides(out, keep);
                keep.forEach(out::remove);

                FeastAndFamine.LOGGER.info("Feast and Famine valued {} foods from {} recipes in {} ms",
                        out.size(), read.nodes().size(), System.currentTimeMillis() - t0);

                // config values read now, published together with the table below
                boolean scaling = Config.EAT_TIME_SCALING.get();
                // Read in the same pass as the table, so the settings published below belong to
                // this recompute.
                int budget = Config.STACK_BUDGET.get();
                int[] low = {
                        Config.LOW_STAT_EFFECTS.get() ? 1 : 0,
                        Config.LOW_HUNGER_SLOW.get(), Config.LOW_HUNGER_FATIGUE.get(), Config.LOW_HUNGER_WEAK.get(),
                        Config.LOW_HEALTH_SLOW.get(), Config.LOW_HEALTH_FATIGUE.get(), Config.LOW_HEALTH_WEAK.get()
                };
                // publish on the server thread, then sync every player
                server.execute(() -> {
                    // Settings are assigned before the table, so the syncs below carry the new
                    // settings with the new table.
                    eatTimeScaling = scaling;
                    stackBudget = budget;
                    lowStats = low;
                    set(out);
                    // If out is empty, the table becomes empty and sendTo sends nothing.
                    for (ServerPlayer p : server.getPlayerList().getPlayers()) sendTo(p);
                });
            } catch (RuntimeException e) {
                // Nothing has been published when this is reached, so the table and settings keep
                // their previous values.
                FeastAndFamine.LOGGER.error("Feast and Famine could not value foods; they stay at their normal values", e);
            }
        });
    }

    /**
     * Sends the current table and settings to {@code player}, only if the table is non-empty and
     * the client has the sync channel.
     */
    public static void sendTo(ServerPlayer player) {
        // Clients without the sync channel, or any client while the table is empty, receive
        // nothing.
        if (!table.isEmpty() && player.connection.hasChannel(MealSyncPayload.TYPE)) {
            PacketDistributor.sendToPlayer(player, MealSyncPayload.of(table, eatTimeScaling, stackBudget, lowStats));
        }
    }

    /** The override file, in the mod's config folder. */
    private static Path overridesFile() {
        return FMLPaths.CONFIGDIR.get().resolve("feastandfamine").resolve("food_overrides.json");
    }

    /**
     * Applies {@code config/feastandfamine/food_overrides.json}, writing an empty one if it is
     * missing. {@code values} maps item ids to {nutrition, saturation} (nutrition clamped to 1-20;
     * saturation defaults from the nutrition), and {@code keepNormal} lists item ids that keep
     * their normal values.
     */
    private static void applyOverrides(Map<Identifier, MealValue> out, Set<Identifier> keep) {
        Path file = overridesFile();
        try {
            // The new file holds empty values and keepNormal, so the first run applies no
            // overrides.
            if (!Files.exists(file)) {
                Files.createDirectories(file.getParent());
                JsonObject example = new JsonObject();
                example.add("values", new JsonObject());
                example.add("keepNormal", new JsonArray());
                try (Writer w = Files.newBufferedWriter(file)) {
                    GSON.toJson(example, w);
                }
                return;
            }
            try (Reader r = Files.newBufferedReader(file)) {
                JsonElement root = GSON.fromJson(r, JsonElement.class);
                // An empty file parses to null. Both it and a non-object root are ignored without
                // a warning.
                if (root == null || !root.isJsonObject()) return;
                JsonObject o = root.getAsJsonObject();

                if (o.has("values") && o.get("values").isJsonObject()) {
                    for (var e : o.getAsJsonObject("values").entrySet()) {
                        // A non-object entry or a missing nutrition throws. The catch below then
                        // keeps entries already put and skips keepNormal entirely.
                        JsonObject v = e.getValue().getAsJsonObject();
                        // 0 becomes 1 and 25 becomes 20. Saturation is not clamped.
                        int n = Math.max(1, Math.min(20, v.get("nutrition").getAsInt()));
                        float s = v.has("saturation")
                                ? v.get("saturation").getAsFloat()
                                : (float) (n * Config.SATURATION_RATIO.get());
                        out.put(Identifier.parse(e.getKey()), new MealValue(n, s));
                    }
                }
                if (o.has("keepNormal") && o.get("keepNormal").isJsonArray()) {
                    for (JsonElement e : o.getAsJsonArray("keepNormal")) {
                        // A non-string element throws like a bad values entry.
                        keep.add(Identifier.parse(e.getAsString()));
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            // Errors are logged, not rethrown, so recompute goes on with whatever was applied.
            FeastAndFamine.LOGGER.warn("Could not read {}: {}", file, e.toString());
        }
    }

    /**
     * The nutrition shown for {@code stack}: the derived value, else the normal one, or
     * {@code -1} for non-food items.
     */
    public static int pointsOf(ItemStack stack) {
        FoodProperties normal = stack.get(DataComponents.FOOD);
        if (normal == null) return -1;
        MealValue v = valueOf(stack);
        return v == null ? normal.nutrition() : v.nutrition();
    }
}
