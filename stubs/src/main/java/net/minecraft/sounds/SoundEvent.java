// Stand-in for Minecraft's SoundEvent (host stand-in, not the game).
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public record SoundEvent(Identifier location) {}
