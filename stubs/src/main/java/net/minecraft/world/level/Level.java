// Stand-in for Minecraft's Level: blocks, entities, time, weather-free sky, one biome (host stand-in, not the game).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.gamerules.GameRules;

public class Level implements LevelAccessor {
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final GameRules gameRules = new GameRules();
    private final DimensionType dimensionType = new DimensionType(true);
    private final RandomSource random = RandomSource.create();
    private Difficulty difficulty = Difficulty.NORMAL;
    private Biome biome = Biome.PLAINS;
    protected long gameTime;
    protected long dayTime = 1000;

    /**
     * This is always false here, so every level acts as the server side, while the game's Level
     * answers true on the client.
     */
    @Override public boolean isClientSide() { return false; }

    public RandomSource getRandom() { return random; }

    public Difficulty getDifficulty() { return difficulty; }

    public void setDifficulty(Difficulty difficulty) { this.difficulty = difficulty; }

    public GameRules getGameRules() { return gameRules; }

    public DimensionType dimensionType() { return dimensionType; }

    public long getGameTime() { return gameTime; }

    public void setDayTime(long dayTime) { this.dayTime = dayTime; }

    public boolean isBrightOutside() { return Math.floorMod(dayTime, 24000L) < 12000; }

    /**
     * This gives the same biome at every position, while the game looks the biome up by position.
     */
    public Holder<Biome> getBiome(BlockPos pos) { return Holder.direct(biome); }

    public void setBiome(Biome biome) { this.biome = biome; }

    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }

    /**
     * The flags are ignored and no neighbour updates follow, while the game's setBlock acts on
     * them.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        blocks.put(pos, state);
        return true;
    }

    public boolean canSeeSky(BlockPos pos) {
        return blocks.entrySet().stream().noneMatch(e -> e.getKey().getX() == pos.getX() && e.getKey().getZ() == pos.getZ()
                && e.getKey().getY() >= pos.getY() && !e.getValue().is(Blocks.AIR));
    }

    public boolean addFreshEntity(Entity entity) { return entities.add(entity); }

    public List<Entity> getEntities() { return entities; }

    /**
     * This plays nothing, while the game's server level sends the sound to nearby players.
     */
    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}
}
