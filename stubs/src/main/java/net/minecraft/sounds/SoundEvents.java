// Stand-in for Minecraft's SoundEvents (host stand-in, not the game).
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final SoundEvent CROP_BREAK = new SoundEvent(Identifier.withDefaultNamespace("block.crop.break"));

    private SoundEvents() {}
}
