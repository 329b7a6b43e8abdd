/*
 * Checks that booting through the loader leaves in place everything the mod's constructor sets up.
 * That covers both config specs on the mod's container, with the client spec already loaded, the
 * Well Fed effect and empty plate under their ids, and the sync payload type. It also checks that
 * the mixin gives FoodData the extension interface, and that only this one mod appears in the mod
 * list.
 */
package com.zalberio.feastandfamine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalberio.feastandfamine.effect.ModEffects;
import com.zalberio.feastandfamine.hunger.FoodDataExt;
import com.zalberio.feastandfamine.item.EmptyPlateItem;
import com.zalberio.feastandfamine.net.MealSyncPayload;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.food.FoodData;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.Test;

class LoadTest {
    @Test
    void theModLoadsThroughTheHostLoader() {
        // Booting is expected once per test JVM, and the checks below only need the loaded state.
        Host.boot();
        ModContainer mod = ModList.get().getModContainerById("feastandfamine").orElseThrow();
        assertSame(Config.SPEC, mod.getConfig(ModConfig.Type.SERVER));
        assertSame(ClientConfig.SPEC, mod.getConfig(ModConfig.Type.CLIENT));
        assertTrue(ClientConfig.SPEC.isLoaded(), "the client config loads at start");

        assertSame(ModEffects.WELL_FED.get(),
                BuiltInRegistries.MOB_EFFECT.getValue(Identifier.parse("feastandfamine:well_fed")));
        assertInstanceOf(EmptyPlateItem.class, BuiltInRegistries.ITEM.getValue(Identifier.parse("feastandfamine:empty_plate")));
        assertNotNull(PayloadRegistrar.get(MealSyncPayload.TYPE));
        // A plain new FoodData implements the extension interface only because the mixin has added
        // it.
        assertInstanceOf(FoodDataExt.class, new FoodData());
        assertEquals(1, ModList.get().getMods().size(), "optional dependencies are not mods of their own");
    }
}
