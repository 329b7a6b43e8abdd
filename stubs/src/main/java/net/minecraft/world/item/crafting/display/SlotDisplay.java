// Stand-in for Minecraft's SlotDisplay (host stand-in, not the game).
package net.minecraft.world.item.crafting.display;

import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.util.context.ContextMap;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public interface SlotDisplay {
    ItemStack resolveForFirstStack(ContextMap context);

    record ItemSlotDisplay(Item item) implements SlotDisplay {
        @Override public ItemStack resolveForFirstStack(ContextMap context) { return new ItemStack(item); }
    }

    record ItemStackSlotDisplay(ItemStack stack) implements SlotDisplay {
        @Override public ItemStack resolveForFirstStack(ContextMap context) { return stack.copy(); }
    }

    /**
     * Ignores the context and reads built-in tags; Minecraft looks the tag up through the
     * context's registries.
     */
    record TagSlotDisplay(TagKey<Item> tag) implements SlotDisplay {
        @Override
        public ItemStack resolveForFirstStack(ContextMap context) {
            for (Holder<Item> item : BuiltInRegistries.ITEM.getTagOrEmpty(tag)) return new ItemStack(item.value());
            return ItemStack.EMPTY;
        }
    }

    record Composite(List<SlotDisplay> contents) implements SlotDisplay {
        @Override
        public ItemStack resolveForFirstStack(ContextMap context) {
            return contents.stream().map(d -> d.resolveForFirstStack(context)).filter(s -> !s.isEmpty())
                    .findFirst().orElse(ItemStack.EMPTY);
        }
    }
}
