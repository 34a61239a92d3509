/*
 * Declares the strength randomizer block. It adds a POWERING boolean state that defaults to false,
 * and it links the block to StrengthRandomizerBlockEntity through the generic parent and the
 * entity class and type methods.
 */
package com.dramevio.signalworks.block;

import com.mojang.serialization.MapCodec;
import com.dramevio.signalworks.block.entity.StrengthRandomizerBlockEntity;
import com.dramevio.signalworks.registry.ModBlockEntities;

import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

public class StrengthRandomizerBlock extends AbstractSignalBlock<StrengthRandomizerBlockEntity> {
    /**
     * simpleCodec means the codec holds only the Properties.
     */
    public static final MapCodec<StrengthRandomizerBlock> CODEC = simpleCodec(StrengthRandomizerBlock::new);

    public StrengthRandomizerBlock(Properties properties) {
        super(properties);
        // POWERING is available here because the state definition built inside super(properties)
        // already added it.
        this.registerDefaultState(this.defaultBlockState().setValue(POWERING, false));
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        super.createBlockStateDefinition(builder);
        // Without this line, the default-state setValue in the constructor would have no POWERING
        // property to set.
        builder.add(POWERING);
    }

    @Override
    public Class<StrengthRandomizerBlockEntity> getBlockEntityClass() {
        return StrengthRandomizerBlockEntity.class;
    }

    @Override
    public BlockEntityType<? extends StrengthRandomizerBlockEntity> getBlockEntityType() {
        // Looked up from the registry entry when called.
        return ModBlockEntities.STRENGTH_RANDOMIZER.get();
    }
}
