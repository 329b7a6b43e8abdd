// Stand-in for Brigadier's CommandContext (host stand-in, not the library).
package com.mojang.brigadier.context;

public record CommandContext<S>(S getSource) {}
