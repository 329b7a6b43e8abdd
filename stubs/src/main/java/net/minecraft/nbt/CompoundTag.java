// Stand-in for Minecraft's CompoundTag (host stand-in, not the game).
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public final class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();

    public Optional<Long> getLong(String key) {
        return values.get(key) instanceof Long l ? Optional.of(l) : Optional.empty();
    }

    public void putLong(String key, long value) { values.put(key, value); }
}
