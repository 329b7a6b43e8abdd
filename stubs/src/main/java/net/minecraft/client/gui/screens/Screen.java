// Stand-in for Minecraft's Screen (host stand-in, not the game).
package net.minecraft.client.gui.screens;

public class Screen {}
