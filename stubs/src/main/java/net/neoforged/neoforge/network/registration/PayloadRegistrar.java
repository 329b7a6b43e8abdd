// Stand-in for NeoForge's PayloadRegistrar: which payloads exist, with their codec and client handler (host stand-in, not NeoForge).
package net.neoforged.neoforge.network.registration;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    public record Registration<T>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {}

    private static final Map<CustomPacketPayload.Type<?>, Registration<?>> PLAY_TO_CLIENT = new ConcurrentHashMap<>();

    /**
     * The version is ignored in this stub, while NeoForge uses it to check that client and server
     * match when they connect.
     */
    public PayloadRegistrar(String version) {}

    public static Registration<?> get(CustomPacketPayload.Type<?> type) { return PLAY_TO_CLIENT.get(type); }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        if (PLAY_TO_CLIENT.putIfAbsent(type, new Registration<>(codec, handler)) != null) {
            throw new IllegalStateException("Payload registered twice: " + type.id());
        }
        return this;
    }
}
