/*
 * Handles server-side farming events, and every handler first checks the farming config switch. A
 * crop growth tick is vetoed at night, or else by a random roll whose chance is the growth
 * multiplier, lowered in cold or hot dry biomes. Bone meal on crops can be refused on hard
 * difficulty or fail a roll. Right-clicking a mature crop drops its harvest and resets it to age
 * zero, blocks in a tag lose their seed drops, and tilling grass may pop a seed picked from item
 * tags.
 */
package com.zalberio.feastandfamine.farming;

import com.zalberio.feastandfamine.Config;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.BoneMealItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.StemBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.event.entity.player.BonemealEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockDropsEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.level.block.CropGrowEvent;

/**
 * Farming rules: slower and climate-dependent crop growth, a failure chance for bone meal,
 * right-click harvesting of mature crops, no seeds from tagged blocks, and seeds turned up
 * by hoeing grass. Every handler does nothing while farming is disabled in the config.
 */
@EventBusSubscriber(modid = "feastandfamine")
public final class FarmingEvents {

    /**
     * Blocks in this tag have every seed stack stripped from their drops by onBlockDrops.
     */
    private static final TagKey<Block> NO_SEED_DROPS = TagKey.create(
            Registries.BLOCK, Identifier.fromNamespaceAndPath("feastandfamine", "no_seed_drops"));
    /**
     * Extra item tag that isSeed counts as seeds, beside the common seeds tag.
     */
    private static final TagKey<Item> GRASS_SEEDS = TagKey.create(
            Registries.ITEM, Identifier.fromNamespaceAndPath("feastandfamine", "grass_seeds"));
    /**
     * Pool that onHoe draws from when the rare-share roll succeeds.
     */
    private static final TagKey<Item> HOE_SEEDS_RARE = TagKey.create(
            Registries.ITEM, Identifier.fromNamespaceAndPath("feastandfamine", "hoe_seeds_rare"));
    /**
     * Common hoe pool, also the fallback when the chosen pool is empty after filtering.
     */
    private static final TagKey<Item> HOE_SEEDS = TagKey.create(
            Registries.ITEM, Identifier.fromNamespaceAndPath("feastandfamine", "hoe_seeds"));

    private FarmingEvents() {}

    private static boolean on() {
        return Config.FARMING_ENABLED.get();
    }

    /**
     * CropBlock, StemBlock or the crops tag each qualify, so plants of other block classes count
     * when they are tagged.
     */
    private static boolean isCrop(BlockState state) {
        return state.getBlock() instanceof CropBlock || state.getBlock() instanceof StemBlock
                || state.is(BlockTags.CROPS);
    }

    // ---- Crop growth --------------------------------------------------------

    @SubscribeEvent
    public static void onCropGrow(CropGrowEvent.Pre event) {
        if (!on()) return;
        // Only a server-side Level is handled; any other accessor or the client side leaves
        // vanilla growth untouched.
        if (!(event.getLevel() instanceof Level level) || level.isClientSide() || !isCrop(event.getState()))
                return;

        BlockPos pos = event.getPos();
        // The multiplier is the probability that a growth tick goes through; at 1.0 or more it
        // never blocks growth by itself.
        double chance = Config.GROWTH_MULTIPLIER.get();

        // At night nothing grows, except crops under a roof when that is allowed.
        if (Config.DAY_ONLY.get() && level.dimensionType().hasSkyLight() && !level.isBrightOutside()
                && (!Config.NIGHT_GROWTH_UNDER_ROOF.get() || level.canSeeSky(pos.above()))) {
            event.setResult(CropGrowEvent.Pre.Result.DO_NOT_GROW);
            return;
        }

        // Wrong climate: a growth penalty, never an absolute block.
        if (Config.WRONG_BIOME_FACTOR.get() < 1.0 && level.dimensionType().hasSkyLight()
                && wrongBiome(level.getBiome(pos).value())) {
            chance *= Config.WRONG_BIOME_FACTOR.get();
        }

        // Example: multiplier 0.5 and a wrong-biome factor of 0.4 give chance 0.2, so about four
        // ticks in five are denied. At full chance no random number is drawn.
        if (chance < 1.0 && level.getRandom().nextDouble() >= chance) {
            event.setResult(CropGrowEvent.Pre.Result.DO_NOT_GROW);
        }
    }

    /**
     * Cold means a base temperature at or below 0. Hot and dry means 1.5 or above with no
     * precipitation, so a biome at 2.0 with rain still counts as right.
     */
    private static boolean wrongBiome(Biome biome) {
        float t = biome.getBaseTemperature();
        return t <= 0.0f || (t >= 1.5f && !biome.hasPrecipitation());
    }

    // ---- Bone meal ----------------------------------------------------------

    @SubscribeEvent
    public static void onBoneMeal(BonemealEvent event) {
        // Bone meal on blocks that are not crops proceeds as normal.
        if (!on() || event.getLevel().isClientSide() || !isCrop(event.getState())) return;

        // Bone meal on crops can be disabled on hard difficulty.
        if (event.getLevel().getDifficulty() == Difficulty.HARD && !Config.BONE_MEAL_ON_HARD.get()) {
            event.setCanceled(true);
            return;
        }

        // The config value is the success probability: with 0.25, any draw of 0.25 or more, about
        // three in four, fails.
        if (event.getLevel().getRandom().nextDouble() >= Config.BONE_MEAL_CHANCE.get()) {
            // Failed roll: the crop does not grow, but the use is reported as successful.
            event.setCanceled(true);
            event.setSuccessful(true);
        }
    }

    // ---- Right-click harvest of mature crops --------------------------------

    @SubscribeEvent
    public static void onRightClick(PlayerInteractEvent.RightClickBlock event) {
        if (!on() || !Config.RIGHT_CLICK_HARVEST.get()) return;
        // The event fires once for each hand, so handling only the main hand keeps one click from
        // harvesting twice.
        if (event.getHand() != InteractionHand.MAIN_HAND || event.getLevel().isClientSide()) return;
        if (!(event.getLevel() instanceof ServerLevel level)) return;

        Player player = event.getEntity();
        ItemStack held = player.getItemInHand(InteractionHand.MAIN_HAND);
        // Sneaking, or holding a block item or bone meal, leaves the click to normal use so
        // players can still place blocks and fertilise.
        if (player.isShiftKeyDown() || held.getItem() instanceof BlockItem
                || held.getItem() instanceof BoneMealItem) return;

        BlockPos pos = event.getPos();
        BlockState state = level.getBlockState(pos);
        // Only a fully grown CropBlock qualifies; stems and plants that are crops only through the
        // tag are not harvested this way.
        if (!(state.getBlock() instanceof CropBlock crop) || !crop.isMaxAge(state)) return;

        // The crop is replanted, so its seed item is left out of the drops.
        List<ItemStack> drops = new ArrayList<>(Block.getDrops(state, level, pos, null, player, held));
        Item seed = crop.asItem();
        // Every stack matching the crop's item is removed, unless that item is food and so the
        // produce too (carrots, potatoes): then only the one that replants the crop is taken.
        if (seed.components().get(DataComponents.FOOD) == null) drops.removeIf(stack -> stack.is(seed));
        else drops.stream().filter(stack -> stack.is(seed)).findFirst().ifPresent(stack -> stack.shrink(1));
        for (ItemStack drop : drops) {
            Block.popResource(level, pos, drop);
        }
        // Resetting to age 0 replants in place, and UPDATE_ALL notifies neighbours and clients of
        // the change.
        level.setBlock(pos, crop.getStateForAge(0), Block.UPDATE_ALL);
        level.playSound(null, pos, SoundEvents.CROP_BREAK, SoundSource.BLOCKS, 1.0f, 1.0f);
        player.swing(InteractionHand.MAIN_HAND, true);
        // Cancelling with a SUCCESS result stops the vanilla interaction from running as well and
        // reports the click as handled.
        event.setCancellationResult(InteractionResult.SUCCESS);
        event.setCanceled(true);
    }

    // ---- Seeds out of tagged block drops ------------------------------------

    @SubscribeEvent
    public static void onBlockDrops(BlockDropsEvent event) {
        // Both the farming switch and the no-grass-seeds switch must be on.
        if (!on() || !Config.NO_GRASS_SEEDS.get()) return;
        if (!event.getState().is(NO_SEED_DROPS)) return;
        event.getDrops().removeIf(e -> isSeed(e.getItem()));
    }

    /**
     * Example: an item with the id mod:rice_seed counts as a seed through its suffix even when it
     * is in neither tag.
     */
    private static boolean isSeed(ItemStack stack) {
        if (stack.is(Tags.Items.SEEDS) || stack.is(GRASS_SEEDS)) return true;
        // Otherwise any item whose id ends in _seed or _seeds counts as a seed.
        String path = BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath();
        return path.endsWith("_seed") || path.endsWith("_seeds");
    }

    // ---- Hoeing grass turns up seeds ----------------------------------------

    @SubscribeEvent
    public static void onHoe(BlockEvent.BlockToolModificationEvent event) {
        // Simulated checks are skipped, so only real tilling of a grass block can drop a seed.
        if (!on() || event.isSimulated() || event.getItemAbility() != ItemAbilities.HOE_TILL
                || !event.getState().is(Blocks.GRASS_BLOCK)) return;
        if (!(event.getContext().getLevel() instanceof ServerLevel level)) return;
        // HOE_SEED_CHANCE is the probability that a seed drops at all.
        if (level.getRandom().nextDouble() >= Config.HOE_SEED_CHANCE.get()) return;

        List<Item> seeds = new ArrayList<>();
        // A second, independent roll picks the rare pool with probability HOE_RARE_SEED_SHARE.
        TagKey<Item> pool = level.getRandom().nextDouble() < Config.HOE_RARE_SEED_SHARE.get()
                ? HOE_SEEDS_RARE : HOE_SEEDS;
        BuiltInRegistries.ITEM.getTagOrEmpty(pool).forEach(h -> seeds.add(h.value()));

        List<? extends String> blocked = Config.HOE_SEED_BLOCKED.get();
        // Each blocked entry is a prefix of the full id, so an entry such as "mod:" removes a
        // whole namespace.
        seeds.removeIf(i -> {
            String id = BuiltInRegistries.ITEM.getKey(i).toString();
            return blocked.stream().anyMatch(id::startsWith);
        });
        // If filtering or an empty rare tag leaves nothing, the common pool is reloaded, and it is
        // not filtered again.
        if (seeds.isEmpty()) BuiltInRegistries.ITEM.getTagOrEmpty(HOE_SEEDS).forEach(h -> seeds.add(h.value()));
        // With both pools empty, nothing drops.
        if (seeds.isEmpty()) return;

        Item pick = seeds.get(level.getRandom().nextInt(seeds.size()));
        // The seed pops above the tilled block.
        Block.popResource(level, event.getContext().getClickedPos().above(), new ItemStack(pick));
    }
}
