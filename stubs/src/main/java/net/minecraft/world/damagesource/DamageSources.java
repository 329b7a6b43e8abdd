// Stand-in for Minecraft's DamageSources (host stand-in, not the game).
package net.minecraft.world.damagesource;

public final class DamageSources {
    public DamageSource starve() { return new DamageSource("starve"); }
}
