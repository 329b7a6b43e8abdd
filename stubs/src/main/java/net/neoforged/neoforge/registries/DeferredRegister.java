// Stand-in for NeoForge's DeferredRegister: entries reach their registry when its RegisterEvent is posted (host stand-in, not NeoForge).
package net.neoforged.neoforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    private final ResourceKey<? extends Registry<T>> registryKey;
    private final String namespace;
    private final Map<DeferredHolder<T, ? extends T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    protected DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
        this.registryKey = registryKey;
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
        return new DeferredRegister<>(registryKey, namespace);
    }

    public static Items createItems(String namespace) { return new Items(namespace); }

    /**
     * In this stub a repeated name is not rejected, and entries added after the RegisterEvent are
     * never bound, while NeoForge throws in both cases.
     */
    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> supplier) {
        DeferredHolder<T, I> holder = createHolder(Identifier.fromNamespaceAndPath(namespace, name));
        entries.put(holder, supplier);
        return holder;
    }

    protected <I extends T> DeferredHolder<T, I> createHolder(Identifier id) { return new DeferredHolder<>(id); }

    /**
     * Calling this twice adds a second listener in this stub, while NeoForge throws when it is
     * registered to a bus a second time.
     */
    public void register(IEventBus modBus) { modBus.addListener(RegisterEvent.class, this::onRegister); }

    @SuppressWarnings("unchecked")
    private void onRegister(RegisterEvent event) {
        if (!event.getRegistry().key().equals(registryKey)) return;
        Registry<T> registry = (Registry<T>) event.getRegistry();
        entries.forEach((holder, supplier) ->
                ((DeferredHolder<T, T>) holder).bind(registry.register(holder.getId(), supplier.get())));
    }

    public static class Items extends DeferredRegister<Item> {
        protected Items(String namespace) { super(Registries.ITEM, namespace); }

        @SuppressWarnings("unchecked")
        public <I extends Item> DeferredItem<I> registerItem(String name, Function<Item.Properties, ? extends I> factory) {
            return (DeferredItem<I>) register(name, () -> factory.apply(new Item.Properties()));
        }

        @Override
        protected <I extends Item> DeferredHolder<Item, I> createHolder(Identifier id) { return new DeferredItem<>(id); }
    }
}
