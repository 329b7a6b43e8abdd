// Stand-in for Minecraft's client Options (host stand-in, not the game).
package net.minecraft.client;

public class Options {
    public boolean hideGui;
}
