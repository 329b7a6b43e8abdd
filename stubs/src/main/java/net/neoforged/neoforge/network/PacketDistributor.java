// Stand-in for NeoForge's PacketDistributor: encodes the payload, decodes it and runs its client handler (host stand-in, not NeoForge).
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    private PacketDistributor() {}

    @SuppressWarnings("unchecked")
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        var registration = (PayloadRegistrar.Registration<CustomPacketPayload>) PayloadRegistrar.get(payload.type());
        if (registration == null) throw new IllegalStateException("Unregistered payload " + payload.type().id());
        // This stub round-trips the payload through a local buffer and runs the client handler at
        // once, with the client's own player, while NeoForge sends it over the given player's
        // connection.
        RegistryFriendlyByteBuf wire = new RegistryFriendlyByteBuf();
        registration.codec().encode(wire, payload);
        CustomPacketPayload received = registration.codec().decode(wire);
        registration.handler().handle(received, () -> Minecraft.getInstance().player);
    }
}
