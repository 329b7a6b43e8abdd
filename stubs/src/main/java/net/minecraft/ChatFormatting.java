// Stand-in for Minecraft's ChatFormatting (host stand-in, not the game).
package net.minecraft;

public enum ChatFormatting { GOLD }
