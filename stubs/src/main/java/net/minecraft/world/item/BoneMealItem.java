// Stand-in for Minecraft's BoneMealItem: posts BonemealEvent, then grows a crop (host stand-in, not the game).
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.BonemealEvent;

public class BoneMealItem extends Item {
    public BoneMealItem(Properties properties) { super(properties); }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        BlockState state = level.getBlockState(pos);
        ItemStack stack = context.getItemInHand();
        BonemealEvent event = NeoForge.EVENT_BUS.post(new BonemealEvent(context.getPlayer(), level, pos, state, stack));
        if (event.isCanceled()) {
            if (event.isSuccessful()) stack.shrink(1);
            return event.isSuccessful() ? InteractionResult.SUCCESS : InteractionResult.FAIL;
        }
        // Only crop blocks grow here, unlike Minecraft, which accepts any bonemealable block, such
        // as saplings or grass.
        if (!(state.getBlock() instanceof CropBlock crop) || crop.isMaxAge(state)) return InteractionResult.PASS;
        int age = Math.min(crop.getMaxAge(), state.age() + 2 + level.getRandom().nextInt(4));
        level.setBlock(pos, crop.getStateForAge(age), Block.UPDATE_ALL);
        stack.shrink(1);
        return InteractionResult.SUCCESS;
    }
}
