// Stand-in for AppleSkin's tooltip: asks for a food's values through FoodValuesEvent and shows them (host stand-in, not AppleSkin).
package squeek.appleskin.client;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.food.FoodProperties;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import squeek.appleskin.api.event.FoodValuesEvent;

public final class TooltipOverlayHandler {
    private TooltipOverlayHandler() {}

    public static void onItemTooltip(ItemTooltipEvent event) {
        FoodProperties food = event.getItemStack().get(DataComponents.FOOD);
        if (food == null) return;
        FoodProperties shown = NeoForge.EVENT_BUS.post(new FoodValuesEvent(event.getEntity(), event.getItemStack(), food))
                .modifiedFoodProperties;
        // Adds the values as one plain text line in this stub, while AppleSkin itself draws hunger
        // and saturation icons in the tooltip.
        event.getToolTip().add(Component.literal("AppleSkin: " + shown.nutrition() + " hunger, " + shown.saturation() + " saturation"));
    }
}
