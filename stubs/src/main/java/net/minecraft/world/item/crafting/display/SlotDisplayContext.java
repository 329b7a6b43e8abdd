// Stand-in for Minecraft's SlotDisplayContext (host stand-in, not the game).
package net.minecraft.world.item.crafting.display;

import net.minecraft.util.context.ContextMap;
import net.minecraft.world.level.Level;

public final class SlotDisplayContext {
    private SlotDisplayContext() {}

    public static ContextMap fromLevel(Level level) { return new ContextMap(level); }
}
