// Stand-in for Minecraft's Ingredient: a list of items or an item tag (host stand-in, not the game).
package net.minecraft.world.item.crafting;

import java.util.List;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.display.SlotDisplay;

public final class Ingredient {
    private final List<Item> items;
    private final TagKey<Item> tag;

    private Ingredient(List<Item> items, TagKey<Item> tag) {
        this.items = items;
        this.tag = tag;
    }

    /**
     * Accepts no items and gives an empty ingredient, unlike the game, which throws on an empty
     * ingredient.
     */
    public static Ingredient of(Item... items) { return new Ingredient(List.of(items), null); }

    public static Ingredient of(TagKey<Item> tag) { return new Ingredient(List.of(), tag); }

    public boolean isEmpty() { return tag == null && items.isEmpty(); }

    public Stream<Holder<Item>> items() {
        if (tag != null) return StreamSupport.stream(BuiltInRegistries.ITEM.getTagOrEmpty(tag).spliterator(), false);
        return items.stream().map(Holder::direct);
    }

    public SlotDisplay display() {
        if (tag != null) return new SlotDisplay.TagSlotDisplay(tag);
        List<SlotDisplay> parts = items.stream().<SlotDisplay>map(SlotDisplay.ItemSlotDisplay::new).toList();
        return parts.size() == 1 ? parts.get(0) : new SlotDisplay.Composite(parts);
    }
}
