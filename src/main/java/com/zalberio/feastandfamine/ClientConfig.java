/*
 * Builds the client config spec once, in a static block: three warning settings are defined inside
 * a "warnings" section, then the spec is built into SPEC, so every value field and SPEC are set as
 * soon as the class loads.
 */
package com.zalberio.feastandfamine;

import net.neoforged.neoforge.common.ModConfigSpec;

/** The client-only settings: how the low hunger and health warnings are shown. */
public final class ClientConfig {
    public static final ModConfigSpec SPEC;

    public static final ModConfigSpec.BooleanValue SHOW_WARNINGS;
    public static final ModConfigSpec.EnumValue<Corner> WARNING_CORNER;
    public static final ModConfigSpec.BooleanValue PULSE;

    static {
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();
        b.comment("The warning text for being very hungry or very hurt").push("warnings");
        SHOW_WARNINGS = b.comment("Show a short warning in a corner of the screen when hunger or health is low.")
                .define("show", true);
        WARNING_CORNER = b.comment("Which corner the warnings appear in.")
                .defineEnum("corner", Corner.BOTTOM_RIGHT);
        PULSE = b.comment("The most serious warnings flash gently.").define("pulse", true);
        // Closes the section opened by push, so any setting added after this would sit at the top
        // level.
        b.pop();
        SPEC = b.build();
    }

    /**
     * The file stores the chosen constant by name.
     */
    public enum Corner {
        TOP_LEFT,
        TOP_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_RIGHT
    }

    private ClientConfig() {}
}
