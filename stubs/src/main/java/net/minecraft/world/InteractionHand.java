// Stand-in for Minecraft's InteractionHand (host stand-in, not the game).
package net.minecraft.world;

public enum InteractionHand { MAIN_HAND, OFF_HAND }
