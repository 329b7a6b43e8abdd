// Stand-in for Minecraft's DamageSource (host stand-in, not the game).
package net.minecraft.world.damagesource;

public record DamageSource(String msgId) {}
