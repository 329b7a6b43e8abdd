// Stand-in for Minecraft's MobEffect (host stand-in, not the game).
package net.minecraft.world.effect;

public class MobEffect {
    protected MobEffect(MobEffectCategory category, int color) {}
}
