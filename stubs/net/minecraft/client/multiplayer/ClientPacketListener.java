// Stand-in for Minecraft's ClientPacketListener: carries server-bound payloads to the player's ServerPlayer,
// through the payload's registered codec and handler.
package net.minecraft.client.multiplayer;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class ClientPacketListener {
    private final ServerPlayer serverPlayer;

    public ClientPacketListener(ServerPlayer serverPlayer) {
        this.serverPlayer = serverPlayer;
    }

    public void send(CustomPacketPayload payload) {
        PayloadRegistrar.Registration<?> registration = PayloadRegistrar.serverbound(payload.type().id());
        if (registration == null) {
            throw new IllegalStateException("No server-bound handler for " + payload.type().id());
        }
        // Handled at once on the calling thread in this stub; Minecraft's sends the payload over
        // the network connection.
        registration.receive(payload, new RegistryFriendlyByteBuf(serverPlayer.level().registryAccess()), () -> serverPlayer);
    }
}
