// Stand-in for Minecraft's ContextMap, the context slot displays resolve in (host stand-in, not the game).
package net.minecraft.util.context;

import net.minecraft.world.level.Level;

public record ContextMap(Level level) {}
