/*
 * Declares, through a deferred register, the block entity types for the four component kinds and
 * the blocks each type may sit on. Each type is built inside a supplier. As a result, the
 * ModBlocks holders are resolved only when the block entity registry is filled, by which point the
 * blocks already exist.
 */
package com.dramevio.signalworks.registry;

import com.dramevio.signalworks.block.entity.OscillatorBlockEntity;
import com.dramevio.signalworks.block.entity.PulserBlockEntity;
import com.dramevio.signalworks.block.entity.RouterBlockEntity;
import com.dramevio.signalworks.block.entity.StrengthRandomizerBlockEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
        DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "signalworks");

    /**
     * The andesite and brass pulsers share one type and therefore one PulserBlockEntity class, and
     * build(null) passes no data fixer type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<PulserBlockEntity>> PULSER =
        BLOCK_ENTITIES.register("pulser", () -> BlockEntityType.Builder
            .of(PulserBlockEntity::new,
                ModBlocks.ANDESITE_PULSER.get(),
                ModBlocks.BRASS_PULSER.get())
            .build(null));

    /**
     * Routers and strength randomizers follow the same pattern, with one type shared by the
     * andesite and brass variants.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<RouterBlockEntity>> ROUTER =
        BLOCK_ENTITIES.register("router", () -> BlockEntityType.Builder
            .of(RouterBlockEntity::new,
                ModBlocks.ANDESITE_ROUTER.get(),
                ModBlocks.BRASS_ROUTER.get())
            .build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<StrengthRandomizerBlockEntity>> STRENGTH_RANDOMIZER =
        BLOCK_ENTITIES.register("strength_randomizer", () -> BlockEntityType.Builder
            .of(StrengthRandomizerBlockEntity::new,
                ModBlocks.ANDESITE_STRENGTH_RANDOMIZER.get(),
                ModBlocks.BRASS_STRENGTH_RANDOMIZER.get())
            .build(null));

    /**
     * This type is bound only to the brass oscillator, the one oscillator block that is
     * registered.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<OscillatorBlockEntity>> OSCILLATOR =
        BLOCK_ENTITIES.register("oscillator", () -> BlockEntityType.Builder
            .of(OscillatorBlockEntity::new,
                ModBlocks.BRASS_OSCILLATOR.get())
            .build(null));

    private ModBlockEntities() {
    }
}
