// Stand-in for Minecraft's InteractionResult (host stand-in, not the game).
package net.minecraft.world;

public enum InteractionResult { SUCCESS, FAIL, PASS }
