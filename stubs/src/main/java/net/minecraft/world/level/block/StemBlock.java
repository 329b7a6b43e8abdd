// Stand-in for Minecraft's StemBlock (host stand-in, not the game).
package net.minecraft.world.level.block;

public class StemBlock extends Block {}
