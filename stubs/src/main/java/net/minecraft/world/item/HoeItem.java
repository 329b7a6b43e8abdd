// Stand-in for Minecraft's HoeItem: tills grass and dirt through BlockToolModificationEvent (host stand-in, not the game).
package net.minecraft.world.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;

public class HoeItem extends Item {
    public HoeItem(Properties properties) { super(properties); }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        BlockState state = context.getLevel().getBlockState(context.getClickedPos());
        // Tilling here ignores the block above, unlike Minecraft, which tills only when the space
        // above is air.
        if (!state.is(Blocks.GRASS_BLOCK) && !state.is(Blocks.DIRT)) return InteractionResult.PASS;
        var event = NeoForge.EVENT_BUS.post(new BlockEvent.BlockToolModificationEvent(state, context,
                ItemAbilities.HOE_TILL, false, Blocks.FARMLAND.defaultBlockState()));
        if (event.isCanceled() || event.getFinalState() == null) return InteractionResult.PASS;
        context.getLevel().setBlock(context.getClickedPos(), event.getFinalState(), Block.UPDATE_ALL);
        return InteractionResult.SUCCESS;
    }
}
