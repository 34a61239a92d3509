/*
 * Registers the mod's seven component blocks and a matching block item for each through two
 * deferred registers, and collects the items into an ordered list. All blocks use the same
 * properties, but a fresh set is built for each block. Each item is created lazily from its block
 * holder.
 */
package com.dramevio.signalworks.registry;

import com.dramevio.signalworks.block.OscillatorBlock;
import com.dramevio.signalworks.block.PulserBlock;
import com.dramevio.signalworks.block.RouterBlock;
import com.dramevio.signalworks.block.StrengthRandomizerBlock;

import java.util.List;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlocks {
    /**
     * Both registers use the signalworks namespace, and blocks and items are registered
     * separately.
     */
    public static final DeferredRegister.Blocks BLOCKS =
        DeferredRegister.createBlocks("signalworks");
    public static final DeferredRegister.Items ITEMS =
        DeferredRegister.createItems("signalworks");

    /**
     * registerBlock hands the given properties to the block's constructor, and the andesite and
     * brass variants of each kind use the same block class.
     */
    public static final DeferredBlock<PulserBlock> ANDESITE_PULSER =
        BLOCKS.registerBlock("andesite_pulser", PulserBlock::new, properties());
    public static final DeferredBlock<PulserBlock> BRASS_PULSER =
        BLOCKS.registerBlock("brass_pulser", PulserBlock::new, properties());
    public static final DeferredBlock<RouterBlock> ANDESITE_ROUTER =
        BLOCKS.registerBlock("andesite_router", RouterBlock::new, properties());
    public static final DeferredBlock<RouterBlock> BRASS_ROUTER =
        BLOCKS.registerBlock("brass_router", RouterBlock::new, properties());
    public static final DeferredBlock<StrengthRandomizerBlock> ANDESITE_STRENGTH_RANDOMIZER =
        BLOCKS.registerBlock("andesite_strength_randomizer", StrengthRandomizerBlock::new, properties());
    public static final DeferredBlock<StrengthRandomizerBlock> BRASS_STRENGTH_RANDOMIZER =
        BLOCKS.registerBlock("brass_strength_randomizer", StrengthRandomizerBlock::new, properties());
    public static final DeferredBlock<OscillatorBlock> BRASS_OSCILLATOR =
        BLOCKS.registerBlock("brass_oscillator", OscillatorBlock::new, properties());

    /**
     * Each item reuses its block's name, so every block and item pair shares one registry id path.
     */
    public static final DeferredItem<BlockItem> ANDESITE_PULSER_ITEM =
        blockItem("andesite_pulser", ANDESITE_PULSER);
    public static final DeferredItem<BlockItem> BRASS_PULSER_ITEM =
        blockItem("brass_pulser", BRASS_PULSER);
    public static final DeferredItem<BlockItem> ANDESITE_ROUTER_ITEM =
        blockItem("andesite_router", ANDESITE_ROUTER);
    public static final DeferredItem<BlockItem> BRASS_ROUTER_ITEM =
        blockItem("brass_router", BRASS_ROUTER);
    public static final DeferredItem<BlockItem> ANDESITE_STRENGTH_RANDOMIZER_ITEM =
        blockItem("andesite_strength_randomizer", ANDESITE_STRENGTH_RANDOMIZER);
    public static final DeferredItem<BlockItem> BRASS_STRENGTH_RANDOMIZER_ITEM =
        blockItem("brass_strength_randomizer", BRASS_STRENGTH_RANDOMIZER);
    public static final DeferredItem<BlockItem> BRASS_OSCILLATOR_ITEM =
        blockItem("brass_oscillator", BRASS_OSCILLATOR);

    /**
     * The creative tab lists the items in the order they appear here.
     */
    public static final List<DeferredItem<BlockItem>> COMPONENT_ITEMS = List.of(
        ANDESITE_PULSER_ITEM,
        BRASS_PULSER_ITEM,
        ANDESITE_ROUTER_ITEM,
        BRASS_ROUTER_ITEM,
        ANDESITE_STRENGTH_RANDOMIZER_ITEM,
        BRASS_STRENGTH_RANDOMIZER_ITEM,
        BRASS_OSCILLATOR_ITEM);

    /**
     * This is called once per block, so no Properties instance is shared. Blocks get hardness and
     * blast resistance of 1.5 and metal sounds. No occlusion means neighbouring faces are not
     * culled against them, and they drop nothing unless mined with the correct tool.
     */
    private static BlockBehaviour.Properties properties() {
        return BlockBehaviour.Properties.of()
            .strength(1.5f)
            .sound(SoundType.METAL)
            .noOcclusion()
            .requiresCorrectToolForDrops();
    }

    private static <T extends Block> DeferredItem<BlockItem> blockItem(String name, DeferredBlock<T> block) {
        // block.get() sits inside the supplier, so the block is looked up only when items are
        // registered, after the block registry has been filled.
        return ITEMS.register(name, () -> new BlockItem(block.get(), new Item.Properties()));
    }

    private ModBlocks() {
    }
}
