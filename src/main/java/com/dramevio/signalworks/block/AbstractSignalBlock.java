/*
 * Base for flat redstone emitters backed by a block entity of type T. The state stores a
 * horizontal facing and a powered flag, and placement copies the player's horizontal look
 * direction into the facing. The signal on every side is read from the block entity rather than
 * from the state.
 */
package com.dramevio.signalworks.block;

import com.simibubi.create.foundation.block.IBE;
import com.dramevio.signalworks.block.entity.AbstractSignalBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class AbstractSignalBlock<T extends AbstractSignalBlockEntity> extends BaseEntityBlock implements IBE<T> {
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;
    public static final BooleanProperty POWERED = BlockStateProperties.POWERED;
    public static final BooleanProperty POWERING = BooleanProperty.create("powering");
    /**
     * box takes sixteenths of a block, so this is a full footprint 2/16 of a block high, returned
     * for every state.
     */
    private static final VoxelShape SHAPE = box(0, 0, 0, 16, 2, 16);

    protected AbstractSignalBlock(Properties properties) {
        super(properties);
        // These properties must already be in the state definition, which the Block constructor
        // builds through createBlockStateDefinition before this line runs.
        this.registerDefaultState(this.defaultBlockState()
            .setValue(FACING, Direction.NORTH)
            .setValue(POWERED, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // A subclass that adds properties must still call super here, since the constructor sets
        // FACING and POWERED and setValue throws for a property the state lacks.
        builder.add(FACING, POWERED);
    }

    // The output faces away from the player, so the rear input faces them.
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        return this.defaultBlockState().setValue(FACING, context.getHorizontalDirection());
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    protected boolean isSignalSource(BlockState state) {
        // Always true, so neighbouring redstone treats the block as an emitter and asks getSignal
        // for each side.
        return true;
    }

    // The direction points from the asking neighbour to this block.
    @Override
    protected int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        // If the lookup yields null, the block emits strength 0.
        T blockEntity = this.getBlockEntity(level, pos);
        // Flipping the direction gives this block's own side that faces the asker. A neighbour to
        // the east queries with WEST, so the block entity is asked for its EAST output.
        return blockEntity == null ? 0 : blockEntity.getOutputSignal(direction.getOpposite());
    }
}
