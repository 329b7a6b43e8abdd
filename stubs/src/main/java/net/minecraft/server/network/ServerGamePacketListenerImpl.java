// Stand-in for Minecraft's server-side connection of one player (host stand-in, not the game).
package net.minecraft.server.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class ServerGamePacketListenerImpl {
    public boolean hasChannel(CustomPacketPayload.Type<?> type) { return PayloadRegistrar.get(type) != null; }
}
