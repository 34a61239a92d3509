/*
 * Declares the pulser block. It registers the POWERING boolean on its states with false as the
 * default, and it binds the block to PulserBlockEntity through the generic parent and the class
 * and type accessors.
 */
package com.dramevio.signalworks.block;

import com.mojang.serialization.MapCodec;
import com.dramevio.signalworks.block.entity.PulserBlockEntity;
import com.dramevio.signalworks.registry.ModBlockEntities;

import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

public class PulserBlock extends AbstractSignalBlock<PulserBlockEntity> {
    /**
     * Only the block's Properties are encoded, via simpleCodec.
     */
    public static final MapCodec<PulserBlock> CODEC = simpleCodec(PulserBlock::new);

    public PulserBlock(Properties properties) {
        super(properties);
        // Works only because the Block constructor has already run createBlockStateDefinition,
        // which adds POWERING.
        this.registerDefaultState(this.defaultBlockState().setValue(POWERING, false));
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        super.createBlockStateDefinition(builder);
        builder.add(POWERING);
    }

    @Override
    public Class<PulserBlockEntity> getBlockEntityClass() {
        return PulserBlockEntity.class;
    }

    @Override
    public BlockEntityType<? extends PulserBlockEntity> getBlockEntityType() {
        // Fetched from the registry entry at call time.
        return ModBlockEntities.PULSER.get();
    }
}
