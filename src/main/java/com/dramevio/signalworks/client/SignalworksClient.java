/*
 * Client-only setup that runs on the mod event bus. At client setup it adds the Ponder plugin for
 * the mod's components. When colour handlers are registered, it tints tint index 0 of the seven
 * component blocks and their items with an indicator colour. Blocks pick the colour from their
 * POWERED state, while items have no state and so always show the unpowered colour.
 */
package com.dramevio.signalworks.client;

import com.dramevio.signalworks.block.AbstractSignalBlock;
import com.dramevio.signalworks.client.ponder.SignalworksPonderPlugin;
import com.dramevio.signalworks.registry.ModBlocks;

import net.createmod.ponder.foundation.PonderIndex;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;

@EventBusSubscriber(modid = "signalworks", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class SignalworksClient {
    /**
     * Packed RGB tints that the colour handlers below return for the unpowered and the powered
     * indicator.
     */
    private static final int INDICATOR_OFF = 0x2C0300;
    private static final int INDICATOR_ON = 0xCD0000;

    @SubscribeEvent
    public static void clientSetup(FMLClientSetupEvent event) {
        PonderIndex.addPlugin(new SignalworksPonderPlugin());
    }

    @SubscribeEvent
    public static void registerBlockColors(RegisterColorHandlersEvent.Block event) {
        event.register((state, level, pos, tintIndex) -> {
            // Only tint index 0 is the indicator, and returning -1 leaves any other tinted face
            // uncoloured.
            if (tintIndex != 0) {
                return -1;
            }
            return state.getValue(AbstractSignalBlock.POWERED) ? INDICATOR_ON : INDICATOR_OFF;
        },
                ModBlocks.ANDESITE_PULSER.get(),
                ModBlocks.BRASS_PULSER.get(),
                ModBlocks.ANDESITE_ROUTER.get(),
                ModBlocks.BRASS_ROUTER.get(),
                ModBlocks.ANDESITE_STRENGTH_RANDOMIZER.get(),
                ModBlocks.BRASS_STRENGTH_RANDOMIZER.get(),
                ModBlocks.BRASS_OSCILLATOR.get());
    }

    @SubscribeEvent
    public static void registerItemColors(RegisterColorHandlersEvent.Item event) {
        // Item stacks carry no block state, so the inventory always draws the indicator as
        // unpowered.
        event.register((stack, tintIndex) -> tintIndex == 0 ? INDICATOR_OFF : -1,
                ModBlocks.ANDESITE_PULSER_ITEM.get(),
                ModBlocks.BRASS_PULSER_ITEM.get(),
                ModBlocks.ANDESITE_ROUTER_ITEM.get(),
                ModBlocks.BRASS_ROUTER_ITEM.get(),
                ModBlocks.ANDESITE_STRENGTH_RANDOMIZER_ITEM.get(),
                ModBlocks.BRASS_STRENGTH_RANDOMIZER_ITEM.get(),
                ModBlocks.BRASS_OSCILLATOR_ITEM.get());
    }

    private SignalworksClient() {
    }
}
