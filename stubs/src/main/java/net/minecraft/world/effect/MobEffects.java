// Stand-in for Minecraft's MobEffects (host stand-in, not the game).
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class MobEffects {
    /**
     * Only three of the game's many mob effects exist in this stub.
     */
    public static final Holder<MobEffect> SLOWNESS = register("slowness", 0x5A6C81);
    public static final Holder<MobEffect> MINING_FATIGUE = register("mining_fatigue", 0x4A4217);
    public static final Holder<MobEffect> WEAKNESS = register("weakness", 0x484D48);

    private MobEffects() {}

    private static Holder<MobEffect> register(String name, int color) {
        return Holder.direct(BuiltInRegistries.MOB_EFFECT.register(Identifier.withDefaultNamespace(name),
                new MobEffect(MobEffectCategory.HARMFUL, color)));
    }
}
