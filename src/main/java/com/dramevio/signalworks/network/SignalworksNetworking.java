/*
 * Registers the mod's single network payload under protocol version "1". The payload is the block
 * configuration packet, which may only travel from client to server and is handled by
 * SignalConfigPacket.handle.
 */
package com.dramevio.signalworks.network;

import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class SignalworksNetworking {
    private static final String NETWORK_VERSION = "1";

    public static void register(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar(NETWORK_VERSION);
        registrar.playToServer(
            SignalConfigPacket.TYPE,
            SignalConfigPacket.STREAM_CODEC,
            SignalConfigPacket::handle);
    }

    private SignalworksNetworking() {
    }
}
