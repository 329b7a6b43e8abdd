package com.zalberio.feastandfamine.animals;

import com.zalberio.feastandfamine.Config;

import net.neoforged.neoforge.common.ModConfigSpec;

/** Small shared helper: scales a vanilla rate by a configured multiplier. */
public final class AnimalRules {

    private AnimalRules() {}

    /**
     * Scales {@code vanilla} by the named multiplier. Returns the vanilla value untouched when
     * animal changes are disabled, so a disabled module is a guaranteed no-op.
     */
    public static int scale(int vanilla, ModConfigSpec.DoubleValue multiplier) {
        try {
            if (!Config.ANIMALS_ENABLED.get()) return vanilla;
            double m = multiplier.get();
            // Exactly 1.0 skips the arithmetic; otherwise the result rounds to nearest, so 7 at a
            // multiplier of 1.5 gives 10.5, which becomes 11.
            return m == 1.0 ? vanilla : (int) Math.round(vanilla * m);
        } catch (IllegalStateException e) {
            return vanilla; // config not loaded yet
        }
    }
}
