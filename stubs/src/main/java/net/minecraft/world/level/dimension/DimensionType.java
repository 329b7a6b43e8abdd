// Stand-in for Minecraft's DimensionType (host stand-in, not the game).
package net.minecraft.world.level.dimension;

public record DimensionType(boolean hasSkyLight) {}
