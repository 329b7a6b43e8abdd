// Stand-in for Minecraft's CropBlock: ages on random ticks unless CropGrowEvent.Pre says no (host stand-in, not the game).
package net.minecraft.world.level.block;

import java.util.List;
import java.util.function.Supplier;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.block.CropGrowEvent;

public class CropBlock extends Block {
    private final int maxAge;
    private final Supplier<Item> produce;

    public CropBlock(int maxAge, Supplier<Item> produce) {
        this.maxAge = maxAge;
        this.produce = produce;
    }

    public int getMaxAge() { return maxAge; }

    public boolean isMaxAge(BlockState state) { return state.age() >= maxAge; }

    public BlockState getStateForAge(int age) { return new BlockState(this, age); }

    /**
     * The crop grows one age on every tick without any light check or growth chance, while the
     * game's crop needs light and skips most ticks.
     */
    @Override
    public void randomTick(BlockState state, ServerLevel level, BlockPos pos) {
        if (isMaxAge(state)) return;
        CropGrowEvent.Pre event = NeoForge.EVENT_BUS.post(new CropGrowEvent.Pre(level, pos, state));
        if (event.getResult() != CropGrowEvent.Pre.Result.DO_NOT_GROW) {
            level.setBlock(pos, getStateForAge(state.age() + 1), UPDATE_ALL);
        }
    }

    @Override
    protected List<ItemStack> drops(BlockState state, Level level) {
        if (!isMaxAge(state)) return List.of(new ItemStack(asItem()));
        return List.of(new ItemStack(produce.get()), new ItemStack(asItem(), 1 + level.getRandom().nextInt(3)));
    }
}
