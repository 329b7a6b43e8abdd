// Stand-in for Minecraft's UseOnContext (host stand-in, not the game).
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public record UseOnContext(Level getLevel, Player getPlayer, InteractionHand getHand, BlockPos getClickedPos) {
    /**
     * Rereads the hand; the game keeps one stack.
     */
    public ItemStack getItemInHand() { return getPlayer.getItemInHand(getHand); }
}
