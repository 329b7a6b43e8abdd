// Stand-in for Minecraft's Biome: its temperature and whether it rains (host stand-in, not the game).
package net.minecraft.world.level.biome;

public record Biome(float getBaseTemperature, boolean hasPrecipitation) {
    public static final Biome PLAINS = new Biome(0.8f, true);
    public static final Biome DESERT = new Biome(2.0f, false);
    public static final Biome SNOWY_PLAINS = new Biome(0.0f, true);
}
