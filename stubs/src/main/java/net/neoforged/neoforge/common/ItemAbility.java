// Stand-in for NeoForge's ItemAbility (host stand-in, not NeoForge).
package net.neoforged.neoforge.common;

public record ItemAbility(String name) {}
