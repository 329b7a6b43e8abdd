// Stand-in for Minecraft's Rarity (host stand-in, not the game).
package net.minecraft.world.item;

public enum Rarity { EPIC }
