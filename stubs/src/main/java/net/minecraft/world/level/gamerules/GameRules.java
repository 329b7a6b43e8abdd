// Stand-in for Minecraft's GameRules (host stand-in, not the game).
package net.minecraft.world.level.gamerules;

import java.util.HashMap;
import java.util.Map;

public final class GameRules {
    /**
     * This is the only rule here; the game defines many more.
     */
    public static final Rule<Boolean> NATURAL_HEALTH_REGENERATION = new Rule<>(true);

    private final Map<Rule<?>, Object> values = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T get(Rule<T> rule) { return (T) values.getOrDefault(rule, rule.defaultValue()); }

    public <T> void set(Rule<T> rule, T value) { values.put(rule, value); }

    public static final class Rule<T> {
        private final T defaultValue;

        Rule(T defaultValue) { this.defaultValue = defaultValue; }

        public T defaultValue() { return defaultValue; }
    }
}
