/*
 * Exercises the farming rules on a running level: day-only growth unless roofed, the biome and
 * growth multipliers, bone meal chance and Hard-difficulty rules, and right-click harvesting that
 * replants. It also covers seed removal from drops by tag and by name, seeds turned up by hoeing
 * grass, the creative tab and the farming master switch. Test items and blocks are registered once
 * in static fields. Each test gets a fresh server, level and player from start, and the helpers
 * place blocks, force random ticks and collect the item entities left behind.
 */
package com.zalberio.feastandfamine.farming;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.minecraft.world.InteractionHand.OFF_HAND;
import static org.junit.jupiter.api.Assertions.*;

import com.zalberio.feastandfamine.Config;
import com.zalberio.feastandfamine.Host;
import com.zalberio.feastandfamine.item.ModItems;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FarmingTest {
    // Test items and a weed block; test resources tag kernel c:seeds, grain grass_seeds, weeds no_seed_drops.
    static final Item KERNEL = item("kernel"), GRAIN = item("grain"), SEED = item("odd_seed"), SEEDS = item("odd_seeds"),
            SEEDLING = item("seedling");
    /**
     * The block drops one of each test item plus wheat, so a single break shows which of them the
     * seed filter removes.
     */
    static final Block WEEDS = BuiltInRegistries.BLOCK.register(Identifier.parse("t:weeds"), new Block() {
        @Override
        protected List<ItemStack> drops(BlockState s, Level l) {
            return Stream.of(KERNEL, GRAIN, SEED, SEEDS, SEEDLING, Items.WHEAT).map(ItemStack::new).toList();
        }
    });
    // A crop whose seed is its produce, as carrots are.
    static final CropBlock CARROTS = BuiltInRegistries.BLOCK.register(Identifier.parse("t:carrots"),
            new CropBlock(7, () -> FarmingTest.CARROT));
    /**
     * The crop's seed supplier reads CARROT lazily, because CARROT is registered after the block
     * it refers to.
     */
    static final Item CARROT = BuiltInRegistries.ITEM.register(Identifier.parse("t:carrot"),
            new BlockItem(CARROTS, new Item.Properties().food(new FoodProperties(3, 3.6f, false))));
    /**
     * P is the main test spot and Q the one beside it, for side-by-side checks.
     */
    static final BlockPos P = new BlockPos(0, 64, 0), Q = new BlockPos(1, 64, 0);
    ServerLevel lv;
    ServerPlayer pl;

    static Item item(String name) {
        return BuiltInRegistries.ITEM.register(Identifier.parse("t:" + name), new Item(new Item.Properties()));
    }

    @BeforeEach
    void start() {
        var server = Host.server();
        lv = server.overworld();
        pl = Host.join(server);
    }

    void put(BlockPos pos, Block block, int age) { lv.setBlock(pos, new BlockState(block, age), Block.UPDATE_ALL); }

    int age(BlockPos pos) { return lv.getBlockState(pos).age(); }

    List<Item> drops() {
        // Every entity in the level is read as an item entity, and the list is cleared afterwards
        // so each call sees only the drops since the last call.
        List<Item> out = lv.getEntities().stream().map(e -> ((ItemEntity) e).getItem().getItem()).toList();
        lv.getEntities().clear();
        return out;
    }

    /**
     * Replants wheat at age 0 and gives it one random tick, n times, summing the ages. Since a
     * tick adds one stage, the result counts how many of the n ticks made it grow.
     */
    int grows(int n) {
        int grown = 0;
        for (int i = 0; i < n; i++) {
            put(P, Blocks.WHEAT, 0);
            lv.randomTick(P);
            grown += age(P);
        }
        return grown;
    }

    InteractionResult use(Item held, BlockPos pos) {
        // Two items are held, so a bone meal or seed that gets used up shows as a count of 1.
        pl.setItemInHand(MAIN_HAND, new ItemStack(held, 2));
        return pl.useItemOn(MAIN_HAND, pos);
    }

    @Test
    void atNightOnlyRoofedCropsGrow() {
        // Day time 13000 is night, and 25000 is the next morning.
        lv.setDayTime(13000);
        put(P, Blocks.WHEAT, 0);
        put(Q, Blocks.WHEAT, 0);
        // Stone two blocks above Q roofs it, so the roof need not sit right on the crop.
        put(Q.above().above(), Blocks.STONE, 0);
        lv.randomTick(P);
        lv.randomTick(Q);
        assertEquals(0, age(P));
        // Only the roofed crop grows at night.
        assertEquals(1, age(Q));
        lv.setDayTime(25000);
        lv.randomTick(P);
        assertEquals(1, age(P));
    }

    @Test
    void nightSwitchesAndClimate() {
        lv.setDayTime(13000);
        Config.DAY_ONLY.set(false);
        // With dayOnly off, an open-sky crop grows at night.
        assertEquals(1, grows(1));
        Config.DAY_ONLY.set(true);
        Config.NIGHT_GROWTH_UNDER_ROOF.set(false);
        put(Q, Blocks.WHEAT, 0);
        // With night growth under a roof switched off, even a roofed crop stays at age 0.
        put(Q.above(), Blocks.STONE, 0);
        lv.randomTick(Q);
        assertEquals(0, age(Q));

        lv.setDayTime(1000);
        // By day in the default biome, every tick grows the crop.
        assertEquals(300, grows(300));
        lv.setBiome(Biome.DESERT);
        int half = grows(2000);
        // The desert roughly halves growth, and the 800 to 1200 band over 2000 ticks allows for
        // randomness.
        assertTrue(half > 800 && half < 1200, "desert halves growth: " + half);
        Config.GROWTH_MULTIPLIER.set(0.5);
        int quarter = grows(2000);
        // The growth multiplier stacks with the biome factor, for about a quarter.
        assertTrue(quarter > 350 && quarter < 650, "0.5 x 0.5: " + quarter);

        Config.GROWTH_MULTIPLIER.set(1.0);
        Config.WRONG_BIOME_FACTOR.set(0.0);
        // With the wrong-biome factor at zero, crops in these three biomes never grow. The custom
        // biomes built with 1.5 here and 1.4 below fall on opposite sides of the rule.
        for (Biome wrong : List.of(Biome.DESERT, Biome.SNOWY_PLAINS, new Biome(1.5f, false))) {
            lv.setBiome(wrong);
            assertEquals(0, grows(50), wrong.toString());
        }
        // These four biomes are suitable, so every one of the 50 ticks grows the crop.
        for (Biome right : List.of(Biome.PLAINS, new Biome(1.4f, false), new Biome(2f, true), new Biome(0.05f, true))) {
            lv.setBiome(right);
            assertEquals(50, grows(50), right.toString());
        }
    }

    @Test
    void boneMealFailsAtChanceZeroAndIsKeptOnHard() {
        put(P, Blocks.WHEAT, 0);
        Config.BONE_MEAL_CHANCE.set(0.0);
        use(Items.BONE_MEAL, P);
        // At chance 0 the bone meal fails but is still used up, dropping the count from 2 to 1.
        assertEquals(0, age(P));
        assertEquals(1, pl.getItemInHand(MAIN_HAND).getCount());
        Config.BONE_MEAL_CHANCE.set(1.0);
        lv.setDifficulty(Difficulty.HARD);
        use(Items.BONE_MEAL, P);
        assertEquals(0, age(P));
        // On Hard with boneMealOnHard left off, nothing grows and the bone meal is kept.
        assertEquals(2, pl.getItemInHand(MAIN_HAND).getCount());
    }

    @Test
    void boneMealWorksAtChanceOneAndOnHardWhenAllowed() {
        put(P, Blocks.WHEAT, 0);
        Config.BONE_MEAL_CHANCE.set(1.0);
        use(Items.BONE_MEAL, P);
        // The game's bone meal adds at least two stages to wheat, hence age 2 or more.
        assertTrue(age(P) >= 2);
        lv.setDifficulty(Difficulty.HARD);
        Config.BONE_MEAL_ON_HARD.set(true);
        put(P, Blocks.WHEAT, 0);
        use(Items.BONE_MEAL, P);
        assertTrue(age(P) >= 2);
        assertEquals(1, pl.getItemInHand(MAIN_HAND).getCount());
        // Not a crop: left to the game, which does nothing with it.
        Config.BONE_MEAL_CHANCE.set(0.0);
        put(P, Blocks.GRASS_BLOCK, 0);
        use(Items.BONE_MEAL, P);
        assertEquals(2, pl.getItemInHand(MAIN_HAND).getCount());
    }

    @Test
    void ripeWheatHarvestsWithoutSeedsAndReplants() {
        put(P, Blocks.WHEAT, 7);
        // A ripe crop used with the empty main hand is harvested: only wheat drops, with no seeds,
        // and the crop is put back at age 0.
        assertEquals(InteractionResult.SUCCESS, pl.useItemOn(MAIN_HAND, P));
        assertEquals(List.of(Items.WHEAT), drops());
        assertEquals(new BlockState(Blocks.WHEAT, 0), lv.getBlockState(P));
        // Carrots drop 1 + 1-3 here; the one that replants the crop is taken.
        put(P, CARROTS, 7);
        pl.useItemOn(MAIN_HAND, P);
        List<Item> carrots = drops();
        // Every drop is a carrot, and at least one remains after the replanting carrot is taken.
        assertTrue(carrots.size() >= 1 && carrots.stream().allMatch(i -> i == CARROT), carrots.toString());
        assertEquals(new BlockState(CARROTS, 0), lv.getBlockState(P));
    }

    void refused(BlockState state, InteractionHand hand) {
        lv.setBlock(P, state, Block.UPDATE_ALL);
        pl.useItemOn(hand, P);
        // Each refusal must leave the block exactly as it was and drop nothing.
        assertEquals(state, lv.getBlockState(P));
        assertEquals(List.of(), drops());
    }

    @Test
    void harvestRefusals() {
        BlockState ripe = new BlockState(Blocks.WHEAT, 7);
        pl.setShiftKeyDown(true);
        // Sneaking, the off hand, an unripe crop, a stem at age 7 and holding seeds or bone meal
        // are each refused, and so is everything once rightClickHarvest is off.
        refused(ripe, MAIN_HAND);
        pl.setShiftKeyDown(false);
        refused(ripe, OFF_HAND);
        refused(new BlockState(Blocks.WHEAT, 6), MAIN_HAND);
        refused(new BlockState(Blocks.PUMPKIN_STEM, 7), MAIN_HAND);
        for (Item held : List.of(Items.WHEAT_SEEDS, Items.BONE_MEAL)) {
            pl.setItemInHand(MAIN_HAND, new ItemStack(held));
            refused(ripe, MAIN_HAND);
        }
        // The hand is emptied so that only the config switch can explain the last refusal.
        pl.setItemInHand(MAIN_HAND, ItemStack.EMPTY);
        Config.RIGHT_CLICK_HARVEST.set(false);
        refused(ripe, MAIN_HAND);
    }

    @Test
    void shortGrassDropsNoSeeds() {
        put(P, Blocks.SHORT_GRASS, 0);
        lv.destroyBlock(P, true, pl);
        // Short grass drops no seeds by default.
        assertEquals(List.of(), drops());
    }

    @Test
    void seedStrippingByTagAndName() {
        put(P, WEEDS, 0);
        lv.destroyBlock(P, true, pl);
        // Kernel, grain, odd_seed and odd_seeds are stripped by tag or by name. The seedling is
        // kept even though its name contains seed, so the name rule is narrower than a plain
        // substring match.
        assertEquals(List.of(SEEDLING, Items.WHEAT), drops());
        put(P, Blocks.WHEAT, 0);
        lv.destroyBlock(P, true, pl);
        // Breaking a wheat crop still drops its own seeds.
        assertEquals(List.of(Items.WHEAT_SEEDS), drops());
        Config.NO_GRASS_SEEDS.set(false);
        put(P, Blocks.SHORT_GRASS, 0);
        lv.destroyBlock(P, true, pl);
        // With noGrassSeeds off, short grass drops wheat seeds again.
        assertEquals(List.of(Items.WHEAT_SEEDS), drops());
    }

    List<Item> hoe(Block block) {
        put(P, block, 0);
        use(Items.WOODEN_HOE, P);
        // Hoeing must turn the block into farmland, and any seed it turns up appears one block
        // above.
        assertEquals(Blocks.FARMLAND, lv.getBlockState(P).getBlock());
        lv.getEntities().forEach(e -> assertEquals(P.above(), ((ItemEntity) e).blockPosition()));
        return drops();
    }

    @Test
    void hoeingGrassTurnsUpAllowedSeeds() {
        Config.HOE_SEED_CHANCE.set(1.0);
        // Forty tries at chance 1 each give exactly one seed, which is wheat, beetroot or the
        // kernel tagged as seeds.
        for (int i = 0; i < 40; i++) {
            List<Item> seed = hoe(Blocks.GRASS_BLOCK);
            assertEquals(1, seed.size());
            assertTrue(Set.of(Items.WHEAT_SEEDS, Items.BEETROOT_SEEDS, KERNEL).contains(seed.get(0)), seed.toString());
        }
    }

    @Test
    void hoePoolsAndBlockedPrefixes() {
        Config.HOE_SEED_CHANCE.set(0.0);
        // Chance 0 gives nothing, and dirt gives nothing even at chance 1.
        assertEquals(List.of(), hoe(Blocks.GRASS_BLOCK));
        Config.HOE_SEED_CHANCE.set(1.0);
        assertEquals(List.of(), hoe(Blocks.DIRT));
        Config.HOE_RARE_SEED_SHARE.set(0.0);
        Config.HOE_SEED_BLOCKED.set(List.of("minecraft:wheat"));
        // With no rare share and minecraft:wheat blocked, the common pool is left with beetroot
        // only.
        assertEquals(List.of(Items.BEETROOT_SEEDS), hoe(Blocks.GRASS_BLOCK));
        Config.HOE_RARE_SEED_SHARE.set(1.0);
        Config.HOE_SEED_BLOCKED.set(List.of("minecraft:"));
        // Drawing only from the rare pool with every minecraft: id blocked by prefix leaves only
        // the tagged kernel.
        assertEquals(List.of(KERNEL), hoe(Blocks.GRASS_BLOCK));
        // Everything blocked: the starter pool, unfiltered.
        Config.HOE_SEED_BLOCKED.set(List.of("minecraft:", "t:"));
        Item seed = hoe(Blocks.GRASS_BLOCK).get(0);
        assertTrue(seed == Items.WHEAT_SEEDS || seed == Items.BEETROOT_SEEDS);
    }

    @Test
    void creativeTabListsTheEmptyPlate() {
        var tab = ModItems.TAB.get();
        // The tab lists only the empty plate, which is also its icon.
        assertEquals(List.of(ModItems.EMPTY_PLATE.get()), tab.getDisplayItems().stream().map(ItemStack::getItem).toList());
        assertSame(ModItems.EMPTY_PLATE.get(), tab.getIconItem().getItem());
        assertEquals("Feast and Famine", tab.getDisplayName().getString());
        assertEquals("Empty Plate", ModItems.EMPTY_PLATE.get().getName().getString());
        assertNotNull(getClass().getResource("/assets/feastandfamine/textures/item/empty_plate.png"));
    }

    @Test
    void farmingSwitchOff() {
        // With farming off, night growth, the bone meal chance, harvesting, grass seed stripping
        // and hoe seeds are all left to the game, though each setting below would otherwise change
        // the result.
        Config.FARMING_ENABLED.set(false);
        Config.BONE_MEAL_CHANCE.set(0.0);
        Config.HOE_SEED_CHANCE.set(1.0);
        lv.setDayTime(13000);
        assertEquals(1, grows(1));
        put(P, Blocks.WHEAT, 0);
        use(Items.BONE_MEAL, P);
        assertTrue(age(P) >= 2);
        pl.setItemInHand(MAIN_HAND, ItemStack.EMPTY);
        refused(new BlockState(Blocks.WHEAT, 7), MAIN_HAND);
        put(P, Blocks.SHORT_GRASS, 0);
        lv.destroyBlock(P, true, pl);
        assertEquals(List.of(Items.WHEAT_SEEDS), drops());
        assertEquals(List.of(), hoe(Blocks.GRASS_BLOCK));
    }
}
