// Stand-in for Minecraft's Block: drops, random ticks and placing items in the world (host stand-in, not the game).
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockDropsEvent;

public class Block {
    public static final int UPDATE_ALL = 3;

    public BlockState defaultBlockState() { return new BlockState(this, 0); }

    public Item asItem() { return Item.BY_BLOCK.getOrDefault(this, Items.AIR); }

    protected List<ItemStack> drops(BlockState state, Level level) {
        return asItem() == Items.AIR ? List.of() : List.of(new ItemStack(asItem()));
    }

    public void randomTick(BlockState state, ServerLevel level, BlockPos pos) {}

    /**
     * Position, block entity, breaker and tool are ignored, while the game rolls the block's loot
     * table with them, so silk touch and fortune change nothing here.
     */
    public static List<ItemStack> getDrops(BlockState state, ServerLevel level, BlockPos pos, BlockEntity blockEntity,
                                           Entity entity, ItemStack tool) {
        return state.getBlock().drops(state, level);
    }

    public static void popResource(Level level, BlockPos pos, ItemStack stack) {
        if (!stack.isEmpty()) level.addFreshEntity(new ItemEntity(level, pos, stack));
    }

    public static void dropResources(BlockState state, ServerLevel level, BlockPos pos, Entity breaker, ItemStack tool) {
        List<ItemEntity> drops = new ArrayList<>();
        for (ItemStack stack : getDrops(state, level, pos, null, breaker, tool)) drops.add(new ItemEntity(level, pos, stack));
        BlockDropsEvent event = NeoForge.EVENT_BUS.post(new BlockDropsEvent(level, pos, state, drops, breaker, tool));
        if (!event.isCanceled()) event.getDrops().forEach(level::addFreshEntity);
    }
}
