// Stand-in for Minecraft's ItemStackTemplate (host stand-in, not the game).
package net.minecraft.world.item;

import net.minecraft.core.Holder;

public record ItemStackTemplate(Holder<Item> typeHolder, int count) {}
