package com.zalberio.feastandfamine.client;

import com.zalberio.feastandfamine.Config;
import com.zalberio.feastandfamine.food.MealTable;

import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

@EventBusSubscriber(modid = "feastandfamine", value = Dist.CLIENT)
public final class ClientEvents {

    private ClientEvents() {}

    /**
     * Read once when the class loads, not on every tooltip.
     */
    private static final boolean APPLESKIN = ModList.get().isLoaded("appleskin");

    @SubscribeEvent
    public static void onTooltip(ItemTooltipEvent event) {
        // AppleSkin already shows food values; skip ours to avoid a duplicate line.
        if (APPLESKIN) return;
        // Only items with a food component get a line, and of those only the ones the meal table
        // returns a value for, while the server's meals.tooltips setting is on.
        if (event.getItemStack().get(DataComponents.FOOD) == null) return;

        MealTable.MealValue v = MealTable.valueOf(event.getItemStack());
        if (v == null || !Config.TOOLTIPS.get()) return;

        // Show shanks rather than raw points; one shank is two points.
        double shanks = v.nutrition() / 2.0;
        // Whole shanks print without a decimal, so 6 points shows as 3 and 5 points shows as 2.5.
        String text = shanks == Math.floor(shanks)
                ? String.valueOf((int) shanks) : String.valueOf(shanks);

        event.getToolTip().add(
                Component.translatable("tooltip.feastandfamine.feeds", text, v.nutrition())
                        .withStyle(ChatFormatting.GOLD));
    }

    @SubscribeEvent
    public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        MealTable.set(Map.of()); // do not carry one world's balance into the next
    }
}
