// Stand-in for NeoForge's ModConfigSpec: values read before their config is loaded throw IllegalStateException (host stand-in, not NeoForge).
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

public final class ModConfigSpec {
    private final List<ConfigValue<?>> values;
    private boolean loaded;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
        values.forEach(v -> v.spec = this);
    }

    public boolean isLoaded() { return loaded; }

    /**
     * This stub reads a flat map keyed by dotted paths and strips quotes, while NeoForge gets
     * values from the TOML config that its tracker loads.
     */
    public void load(Map<String, String> file) {
        for (ConfigValue<?> value : values) value.read(file.get(String.join(".", value.path)));
        loaded = true;
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final T defaultValue;
        private final Function<String, T> parser;
        private ModConfigSpec spec;
        private T value;

        ConfigValue(List<String> path, T defaultValue, Function<String, T> parser) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.parser = parser;
        }

        public T get() {
            if (spec == null || !spec.loaded) {
                throw new IllegalStateException("Cannot get config value before config is loaded: " + path);
            }
            return value == null ? defaultValue : value;
        }

        /**
         * In this stub only the in-memory value changes, while NeoForge also writes the value into
         * the loaded config.
         */
        public void set(T value) { this.value = value; }

        private void read(String raw) {
            try {
                value = raw == null ? null : parser.apply(raw.replace("\"", "").trim());
            } catch (RuntimeException e) {
                value = null;
            }
        }
    }

    private static <N extends Comparable<N>> N inRange(N value, N min, N max) {
        if (value.compareTo(min) < 0 || value.compareTo(max) > 0) throw new IllegalArgumentException("Out of range");
        return value;
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue) {
            super(path, defaultValue, raw -> switch (raw) {
                case "true" -> true;
                case "false" -> false;
                default -> throw new IllegalArgumentException(raw);
            });
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int defaultValue, int min, int max) {
            super(path, defaultValue, raw -> inRange(Integer.parseInt(raw), min, max));
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, double defaultValue, double min, double max) {
            super(path, defaultValue, raw -> inRange(Double.parseDouble(raw), min, max));
        }
    }

    public static class EnumValue<E extends Enum<E>> extends ConfigValue<E> {
        EnumValue(List<String> path, E defaultValue) {
            super(path, defaultValue, raw -> Enum.valueOf(defaultValue.getDeclaringClass(), raw));
        }
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        /**
         * In this stub the comment is dropped, while NeoForge writes it above the entry in the
         * config file.
         */
        public Builder comment(String comment) { return this; }

        public Builder push(String section) {
            path.add(section);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        private List<String> path(String key) {
            List<String> out = new ArrayList<>(path);
            out.add(key);
            return List.copyOf(out);
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }

        public BooleanValue define(String key, boolean defaultValue) { return add(new BooleanValue(path(key), defaultValue)); }

        public IntValue defineInRange(String key, int defaultValue, int min, int max) {
            return add(new IntValue(path(key), defaultValue, min, max));
        }

        public DoubleValue defineInRange(String key, double defaultValue, double min, double max) {
            return add(new DoubleValue(path(key), defaultValue, min, max));
        }

        public <E extends Enum<E>> EnumValue<E> defineEnum(String key, E defaultValue) {
            return add(new EnumValue<>(path(key), defaultValue));
        }

        @SuppressWarnings("unchecked")
        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String key, List<? extends T> defaultValue,
                                                                    Supplier<T> newElement, Predicate<Object> validator) {
            // The supplier is unused in this stub, and every element stays a String whatever T is,
            // while NeoForge keeps the element types parsed from TOML.
            return add(new ConfigValue<>(path(key), defaultValue, raw -> {
                List<T> list = (List<T>) Arrays.stream(raw.replaceAll("^\\[|]$", "").split(","))
                        .map(String::trim).filter(s -> !s.isEmpty()).toList();
                if (!list.stream().allMatch(validator)) throw new IllegalArgumentException(raw);
                return list;
            }));
        }

        public ModConfigSpec build() { return new ModConfigSpec(values); }
    }
}
