// Stand-in for Minecraft's RegistryFriendlyByteBuf: the stand-in's payloads encode no registry entries, so the
// registry access it is built with is not needed.
package net.minecraft.network;

import net.minecraft.core.HolderLookup;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    /**
     * No underlying buffer is given here; Minecraft's constructor also takes the ByteBuf it wraps.
     */
    public RegistryFriendlyByteBuf(HolderLookup.Provider registryAccess) {
    }
}
