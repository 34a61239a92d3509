// Stand-in for Minecraft's RegistryFriendlyByteBuf: a FriendlyByteBuf that carries registry access.
package net.minecraft.network;

import net.minecraft.core.HolderLookup;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    private final HolderLookup.Provider registryAccess;

    public RegistryFriendlyByteBuf(HolderLookup.Provider registryAccess) {
        this.registryAccess = registryAccess;
    }
}
