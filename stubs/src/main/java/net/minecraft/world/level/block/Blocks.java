// Stand-in for Minecraft's Blocks: a few vanilla-like blocks (host stand-in, not the game).
package net.minecraft.world.level.block;

import java.util.List;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public final class Blocks {
    public static final Block AIR = register("air", new Block());
    public static final Block STONE = register("stone", new Block());
    public static final Block DIRT = register("dirt", new Block());
    public static final Block GRASS_BLOCK = register("grass_block", new Block());
    public static final Block FARMLAND = register("farmland", new Block());
    public static final Block SHORT_GRASS = register("short_grass", new Grass());
    public static final Block TALL_GRASS = register("tall_grass", new Grass());
    public static final Block FERN = register("fern", new Grass());
    public static final Block LARGE_FERN = register("large_fern", new Grass());
    public static final Block WHEAT = register("wheat", new CropBlock(7, () -> Items.WHEAT));
    public static final Block BEETROOTS = register("beetroots", new CropBlock(3, () -> Items.BEETROOT));
    public static final Block PUMPKIN_STEM = register("pumpkin_stem", new StemBlock());
    public static final Block MELON_STEM = register("melon_stem", new StemBlock());

    private Blocks() {}

    private static Block register(String name, Block block) {
        return BuiltInRegistries.BLOCK.register(Identifier.withDefaultNamespace(name), block);
    }

    private static final class Grass extends Block {
        /**
         * This always drops one wheat seed, while in the game grass drops seeds only by chance and
         * drops itself when cut with shears.
         */
        @Override
        protected List<ItemStack> drops(BlockState state, Level level) { return List.of(new ItemStack(Items.WHEAT_SEEDS)); }
    }
}
