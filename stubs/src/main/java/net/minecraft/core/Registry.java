// Stand-in for Minecraft's registries: holds what is registered; tags come from data/<ns>/tags/<registry>/ JSON.
package net.minecraft.core;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.*;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

/**
 * Tags are read lazily from every classpath copy of their JSON, cached for the run and merged
 * without the replace flag; the game loads them on each data reload.
 */
public class Registry<T> implements Iterable<T> {
    private final ResourceKey<Registry<T>> key;
    private final Map<Identifier, T> byId = new LinkedHashMap<>();
    private final Map<T, Identifier> ids = new IdentityHashMap<>();
    private final Map<Identifier, Set<Identifier>> tags = new java.util.concurrent.ConcurrentHashMap<>();

    public Registry(ResourceKey<Registry<T>> key) { this.key = key; }

    public ResourceKey<Registry<T>> key() { return key; }

    public <V extends T> V register(Identifier id, V value) {
        if (byId.putIfAbsent(id, value) != null) throw new IllegalStateException("Duplicate registration " + id);
        ids.put(value, id);
        return value;
    }

    public Identifier getKey(T value) { return ids.get(value); }

    public T getValue(Identifier id) { return byId.get(id); }

    @Override public Iterator<T> iterator() { return Collections.unmodifiableCollection(byId.values()).iterator(); }

    public Iterable<Holder<T>> getTagOrEmpty(TagKey<T> tag) {
        List<Holder<T>> out = new ArrayList<>();
        for (Identifier id : members(tag)) if (byId.containsKey(id)) out.add(Holder.direct(byId.get(id)));
        return out;
    }

    public boolean isIn(TagKey<T> tag, T value) {
        Identifier id = ids.get(value);
        return id != null && members(tag).contains(id);
    }

    // The tag files do not change during a run, so each tag is read once.
    private Set<Identifier> members(TagKey<T> tag) {
        return tags.computeIfAbsent(tag.location(), location -> resolve(location, new HashSet<>()));
    }

    private Set<Identifier> resolve(Identifier tag, Set<Identifier> seen) {
        Set<Identifier> out = new LinkedHashSet<>();
        // A tag seen before adds nothing, so cycles go unreported, unlike in the game.
        if (!seen.add(tag)) return out;
        String path = "data/" + tag.getNamespace() + "/tags/" + key.location().getPath() + "/" + tag.getPath() + ".json";
        try {
            for (URL url : Collections.list(Registry.class.getClassLoader().getResources(path))) {
                try (var reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    for (JsonElement e : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("values")) {
                        String v = e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString();
                        if (v.startsWith("#")) out.addAll(resolve(Identifier.parse(v.substring(1)), seen));
                        else out.add(Identifier.parse(v));
                    }
                }
            }
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return out;
    }
}
