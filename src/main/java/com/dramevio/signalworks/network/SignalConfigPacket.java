/*
 * Client-to-server payload that carries a block position and up to 16 integer settings for a
 * signal block. The codec writes the position, then a VarInt count, then each value. On the
 * server, handle checks the sender and their distance, then passes the values to the block
 * entity's SignalConfigBehaviour.
 */
package com.dramevio.signalworks.network;

import com.dramevio.signalworks.block.behaviour.SignalConfigBehaviour;
import com.dramevio.signalworks.block.entity.AbstractSignalBlockEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record SignalConfigPacket(BlockPos pos, List<Integer> values) implements CustomPacketPayload {
    /**
     * The decoder and the constructor both enforce this cap.
     */
    private static final int MAX_SETTINGS = 16;
    public static final Type<SignalConfigPacket> TYPE = new Type<>(
        ResourceLocation.fromNamespaceAndPath("signalworks", "configure_signal_block"));
    public static final StreamCodec<RegistryFriendlyByteBuf, SignalConfigPacket> STREAM_CODEC =
        new StreamCodec<>() {
            @Override
            public SignalConfigPacket decode(RegistryFriendlyByteBuf buffer) {
                BlockPos pos = BlockPos.STREAM_CODEC.decode(buffer);
                int size = buffer.readVarInt();
                // The count is checked before the list is allocated, so a negative or oversized
                // count read from the wire fails decoding instead of reserving memory.
                if (size < 0 || size > MAX_SETTINGS) {
                    throw new IllegalArgumentException("Invalid Signalworks setting count: " + size);
                }
                List<Integer> values = new ArrayList<>(size);
                for (int index = 0; index < size; index++) {
                    values.add(buffer.readVarInt());
                }
                return new SignalConfigPacket(pos, values);
            }

            @Override
            public void encode(RegistryFriendlyByteBuf buffer, SignalConfigPacket packet) {
                BlockPos.STREAM_CODEC.encode(buffer, packet.pos);
                buffer.writeVarInt(packet.values.size());
                for (int value : packet.values) {
                    buffer.writeVarInt(value);
                }
            }
        };

    public SignalConfigPacket {
        // List.copyOf makes the stored list immutable and rejects null elements, and the size
        // check then runs on the copy.
        values = List.copyOf(values);
        if (values.size() > MAX_SETTINGS) {
            throw new IllegalArgumentException("Too many Signalworks settings: " + values.size());
        }
    }

    public static void handle(SignalConfigPacket packet, IPayloadContext context) {
        // Drops the packet unless it comes from a non-spectator server player who may build, the
        // target chunk is loaded, and the player is within 8 blocks of the block's centre (64 is
        // that distance squared).
        if (!(context.player() instanceof ServerPlayer player)
            || player.isSpectator()
            || !player.mayBuild()
            || !player.level().isLoaded(packet.pos)
            || player.distanceToSqr(Vec3.atCenterOf(packet.pos)) > 64) {
            return;
        }
        // Values are applied only when the target is a signal block entity with a config
        // behaviour, and any other target silently ignores the packet.
        if (player.level().getBlockEntity(packet.pos) instanceof AbstractSignalBlockEntity blockEntity) {
            SignalConfigBehaviour configuration = blockEntity.getBehaviour(SignalConfigBehaviour.TYPE);
            if (configuration != null) {
                configuration.applyValues(packet.values);
            }
        }
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
