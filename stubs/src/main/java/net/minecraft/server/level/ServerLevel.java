// Stand-in for Minecraft's ServerLevel: ticks time and entities, random-ticks blocks, breaks blocks (host stand-in, not the game).
package net.minecraft.server.level;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server) { this.server = server; }

    public MinecraftServer getServer() { return server; }

    public void tick() {
        gameTime++;
        dayTime++;
        List.copyOf(getEntities()).forEach(Entity::tick);
    }

    /**
     * Ticks only the given position on request; the game picks random positions itself every tick.
     */
    public void randomTick(BlockPos pos) {
        BlockState state = getBlockState(pos);
        state.getBlock().randomTick(state, this, pos);
    }

    public boolean destroyBlock(BlockPos pos, boolean drop, Entity breaker) {
        BlockState state = getBlockState(pos);
        if (drop) Block.dropResources(state, this, pos, breaker, ItemStack.EMPTY);
        return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }
}
