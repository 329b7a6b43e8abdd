// Stand-in for Minecraft's BlockEntity (host stand-in, not the game).
package net.minecraft.world.level.block.entity;

public class BlockEntity {}
