// Stand-in for NeoForge's BonemealEvent: cancelled means no growth; successful then means the bone meal is used (host stand-in, not NeoForge).
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public class BonemealEvent extends Event implements ICancellableEvent {
    private final Level level;
    private final BlockState state;
    private boolean successful;

    public BonemealEvent(Player player, Level level, BlockPos pos, BlockState state, ItemStack stack) {
        this.level = level;
        this.state = state;
    }

    public Level getLevel() { return level; }

    public BlockState getState() { return state; }

    public boolean isSuccessful() { return successful; }

    public void setSuccessful(boolean successful) { this.successful = successful; }
}
