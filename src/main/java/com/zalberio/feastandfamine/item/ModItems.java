/*
 * Registers the mod's one item, an empty plate, and a creative tab that lists only that item,
 * through two deferred registers under the feastandfamine namespace. Nothing is registered until
 * register hooks both registers to the mod event bus.
 */
package com.zalberio.feastandfamine.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The mod's items and its creative tab, which lists them.
 */
public final class ModItems {
    private ModItems() {}

    private static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems("feastandfamine");
    private static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "feastandfamine");

    /**
     * The plate stacks to one and has epic rarity; the props lambda runs when the register fires,
     * not at class load.
     */
    public static final DeferredItem<Item> EMPTY_PLATE =
            ITEMS.registerItem("empty_plate",
                    props -> new EmptyPlateItem(props.stacksTo(1).rarity(Rarity.EPIC)));

    /**
     * The icon and the display list call EMPTY_PLATE.get() inside suppliers, so they resolve only
     * after the item registry has been filled.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> TAB =
            TABS.register("feastandfamine", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.feastandfamine"))
                    .icon(() -> new ItemStack(EMPTY_PLATE.get()))
                    .displayItems((params, output) -> output.accept(EMPTY_PLATE.get()))
                    .build());

    public static void register(IEventBus modBus) {
        ITEMS.register(modBus);
        TABS.register(modBus);
    }
}
