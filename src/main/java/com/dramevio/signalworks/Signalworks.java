/*
 * Mod entry point, which the loader builds with the mod event bus. It hands the block, item, block
 * entity and creative tab deferred registers to that bus so their entries are created during
 * registration, hooks networking setup onto the bus, and registers a server and a client config
 * spec.
 */
package com.dramevio.signalworks;

import com.dramevio.signalworks.config.SignalworksClientConfig;
import com.dramevio.signalworks.config.SignalworksConfig;
import com.dramevio.signalworks.network.SignalworksNetworking;
import com.dramevio.signalworks.registry.ModBlockEntities;
import com.dramevio.signalworks.registry.ModBlocks;
import com.dramevio.signalworks.registry.ModCreativeTabs;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

@Mod("signalworks")
public final class Signalworks {
    public Signalworks(IEventBus modEventBus, ModContainer modContainer) {
        ModBlocks.BLOCKS.register(modEventBus);
        ModBlocks.ITEMS.register(modEventBus);
        ModBlockEntities.BLOCK_ENTITIES.register(modEventBus);
        ModCreativeTabs.CREATIVE_TABS.register(modEventBus);
        // The method reference becomes a listener for the event type of register's parameter, so
        // it runs when that event fires on this bus.
        modEventBus.addListener(SignalworksNetworking::register);
        modContainer.registerConfig(ModConfig.Type.SERVER, SignalworksConfig.SPEC);
        modContainer.registerConfig(ModConfig.Type.CLIENT, SignalworksClientConfig.SPEC);
    }
}
