/*
 * Loads the mod on the dedicated-server side and checks in one test that registration happened.
 * Each of the seven ids must name a block whose item is a block item for that same block. Each of
 * the four block entity types must accept its blocks' default states and create entities of its
 * own type. The main creative tab must list exactly the component items, in order. The mod
 * container must hold the server and client config specs, and the configure payload must be
 * registered. The id helper puts every registry key in the signalworks namespace.
 */
package com.dramevio.signalworks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dramevio.signalworks.config.SignalworksClientConfig;
import com.dramevio.signalworks.config.SignalworksConfig;
import com.dramevio.signalworks.registry.ModBlocks;

import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import org.junit.jupiter.api.Test;

class LoadingTest {
    /**
     * Each id serves both as a block id and as an item id, so every one needs a block and a block
     * item.
     */
    private static final List<String> IDS = List.of("andesite_pulser", "brass_pulser", "andesite_router", "brass_router",
        "andesite_strength_randomizer", "brass_strength_randomizer", "brass_oscillator");

    @Test
    void theLoaderConstructsTheModWhichRegistersEverything() throws Exception {
        FMLLoader.load(Dist.DEDICATED_SERVER);

        for (String id : IDS) {
            Block block = BuiltInRegistries.BLOCK.get(id(id));
            assertNotNull(block, id);
            // assertInstanceOf returns the item already cast, so its getBlock must be the very
            // block instance registered under the same id.
            assertSame(block, assertInstanceOf(BlockItem.class, BuiltInRegistries.ITEM.get(id(id))).getBlock());
        }
        // Map.of gives no iteration order, but each type is checked on its own, so the order does
        // not matter.
        Map<String, List<String>> typeBlocks = Map.of(
            "pulser", List.of("andesite_pulser", "brass_pulser"),
            "router", List.of("andesite_router", "brass_router"),
            "strength_randomizer", List.of("andesite_strength_randomizer", "brass_strength_randomizer"),
            "oscillator", List.of("brass_oscillator"));
        typeBlocks.forEach((typeId, blocks) -> {
            BlockEntityType<?> type = BuiltInRegistries.BLOCK_ENTITY_TYPE.get(id(typeId));
            for (String blockId : blocks) {
                var state = BuiltInRegistries.BLOCK.get(id(blockId)).defaultBlockState();
                assertTrue(type.isValid(state), blockId);
                // Creating an entity at the origin from the block's state must give back an entity
                // of this exact type.
                assertSame(type, type.create(BlockPos.ZERO, state).getType());
            }
        });

        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(id("main"));
        // The tab's contents exist only after buildContents, which here takes the registry access
        // of a fresh ServerLevel.
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(new ServerLevel().registryAccess()));
        // Both sides are mapped to items and compared as lists, so the tab must hold the component
        // items in the same order, with nothing missing or added.
        assertEquals(ModBlocks.COMPONENT_ITEMS.stream().map(item -> item.get()).toList(),
            tab.getDisplayItems().stream().map(ItemStack::getItem).toList());

        // The test assumes the first loaded container is this mod, which the next line confirms.
        ModContainer mod = FMLLoader.getMods().get(0);
        assertEquals("signalworks", mod.getModId());
        assertEquals(List.of(SignalworksConfig.SPEC), mod.getConfigs(ModConfig.Type.SERVER));
        assertEquals(List.of(SignalworksClientConfig.SPEC), mod.getConfigs(ModConfig.Type.CLIENT));
        assertNotNull(PayloadRegistrar.serverbound(id("configure_signal_block")));
    }

    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("signalworks", path);
    }
}
