// Stand-in for Minecraft's RegistryFriendlyByteBuf (host stand-in, not the game).
package net.minecraft.network;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {}
