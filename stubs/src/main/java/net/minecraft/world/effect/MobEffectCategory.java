// Stand-in for Minecraft's MobEffectCategory (host stand-in, not the game).
package net.minecraft.world.effect;

public enum MobEffectCategory { BENEFICIAL, HARMFUL }
