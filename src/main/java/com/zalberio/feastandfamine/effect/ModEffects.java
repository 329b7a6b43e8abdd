/*
 * Creates one beneficial mob effect, well_fed, through a deferred register. register(modBus) must
 * be given the mod event bus, or WELL_FED is never filled.
 */
package com.zalberio.feastandfamine.effect;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModEffects {

    private static final DeferredRegister<MobEffect> EFFECTS =
            DeferredRegister.create(Registries.MOB_EFFECT, "feastandfamine");

    public static final DeferredHolder<MobEffect, MobEffect> WELL_FED =
            EFFECTS.register("well_fed", () -> new MobEffect(MobEffectCategory.BENEFICIAL, 0xE8B83C) {});

    private ModEffects() {}

    public static void register(IEventBus modBus) {
        EFFECTS.register(modBus);
    }
}
