package com.zalberio.feastandfamine;

import com.zalberio.feastandfamine.compat.AppleSkinCompat;
import com.zalberio.feastandfamine.effect.ModEffects;
import com.zalberio.feastandfamine.item.ModItems;
import com.zalberio.feastandfamine.net.MealSyncPayload;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** The mod's start: registers its configs, effects, items and sync payload. */
@Mod("feastandfamine")
public final class FeastAndFamine {
    public static final Logger LOGGER = LoggerFactory.getLogger("feastandfamine");

    public FeastAndFamine(IEventBus modBus, ModContainer container) {
        container.registerConfig(ModConfig.Type.SERVER, Config.SPEC);
        container.registerConfig(ModConfig.Type.CLIENT, ClientConfig.SPEC);
        ModEffects.register(modBus);
        ModItems.register(modBus);
        modBus.addListener(FeastAndFamine::registerPayloads);
        // AppleSkin shows its own food values, so ours are handed to it instead of a tooltip line.
        if (ModList.get().isLoaded("appleskin")) AppleSkinCompat.register();
    }

    /** The table reaches the client, whose handler installs it. */
    private static void registerPayloads(RegisterPayloadHandlersEvent event) {
        event.registrar("1").playToClient(MealSyncPayload.TYPE, MealSyncPayload.CODEC,
                (payload, context) -> payload.handle());
    }
}
