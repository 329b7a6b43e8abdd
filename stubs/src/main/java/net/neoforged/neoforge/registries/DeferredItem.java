// Stand-in for NeoForge's DeferredItem (host stand-in, not NeoForge).
package net.neoforged.neoforge.registries;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public class DeferredItem<T extends Item> extends DeferredHolder<Item, T> {
    protected DeferredItem(Identifier id) { super(id); }
}
