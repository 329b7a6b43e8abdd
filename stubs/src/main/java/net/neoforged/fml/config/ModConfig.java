// Stand-in for FML's ModConfig (host stand-in, not FML).
package net.neoforged.fml.config;

public final class ModConfig {
    private ModConfig() {}

    public enum Type { CLIENT, SERVER }
}
