// Stand-in for Minecraft's DeltaTracker (host stand-in, not the game).
package net.minecraft.client;

@FunctionalInterface
public interface DeltaTracker {
    float getGameTimeDeltaPartialTick(boolean runsNormally);
}
