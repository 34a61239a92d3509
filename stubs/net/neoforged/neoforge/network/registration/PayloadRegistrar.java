// Stand-in for NeoForge's PayloadRegistrar: keeps the server-bound payloads with their codec and handler.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    private static final Map<ResourceLocation, Registration<?>> SERVERBOUND = new HashMap<>();
    private final String version;

    public PayloadRegistrar(String version) {
        this.version = version;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        if (SERVERBOUND.putIfAbsent(type.id(), new Registration<>(version, codec, handler)) != null) {
            throw new IllegalStateException("Payload " + type.id() + " registered twice");
        }
        return this;
    }

    /**
     * NeoForge's PayloadRegistrar has no such static lookup; this stub adds one over a map that
     * every registrar instance shares, and an unregistered id gives null.
     */
    public static Registration<?> serverbound(ResourceLocation id) {
        return SERVERBOUND.get(id);
    }

    public record Registration<T extends CustomPacketPayload>(String version,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        /** Carries a payload over the wire format: encodes it, decodes it and hands the copy to the handler. */
        @SuppressWarnings("unchecked")
        public void receive(CustomPacketPayload payload, RegistryFriendlyByteBuf buffer, IPayloadContext context) {
            codec.encode(buffer, (T) payload);
            handler.handle(codec.decode(buffer), context);
        }
    }
}
