// Stand-in for Minecraft's LevelAccessor (host stand-in, not the game).
package net.minecraft.world.level;

public interface LevelAccessor {
    boolean isClientSide();
}
