// Stand-in for Minecraft's Difficulty (host stand-in, not the game).
package net.minecraft.world;

public enum Difficulty {
    PEACEFUL, EASY, NORMAL, HARD;

    public int getId() { return ordinal(); }
}
