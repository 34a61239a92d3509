/*
 * Declares the router block. Its OUTPUT state records the side the router sends to, relative to
 * its facing: left, front or right. RouterOutput converts between that relative choice and an
 * absolute Direction in both directions. The parent's generic type ties the block to
 * RouterBlockEntity.
 */
package com.dramevio.signalworks.block;

import com.mojang.serialization.MapCodec;
import com.dramevio.signalworks.block.entity.RouterBlockEntity;
import com.dramevio.signalworks.registry.ModBlockEntities;

import net.minecraft.core.Direction;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public class RouterBlock extends AbstractSignalBlock<RouterBlockEntity> {
    public static final MapCodec<RouterBlock> CODEC = simpleCodec(RouterBlock::new);
    /**
     * Block states store the values by their serialized names: left, front and right.
     */
    public static final EnumProperty<RouterOutput> OUTPUT = EnumProperty.create("output", RouterOutput.class);

    public RouterBlock(Properties properties) {
        super(properties);
        // A newly placed router sends straight ahead by default.
        this.registerDefaultState(this.defaultBlockState().setValue(OUTPUT, RouterOutput.FRONT));
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        super.createBlockStateDefinition(builder);
        // Must be registered here, because the Block constructor builds the state definition from
        // this method before setValue(OUTPUT, ...) runs.
        builder.add(OUTPUT);
    }

    @Override
    public Class<RouterBlockEntity> getBlockEntityClass() {
        return RouterBlockEntity.class;
    }

    @Override
    public BlockEntityType<? extends RouterBlockEntity> getBlockEntityType() {
        return ModBlockEntities.ROUTER.get();
    }

    public enum RouterOutput implements StringRepresentable {
        LEFT("left"),
        FRONT("front"),
        RIGHT("right");

        private final String serializedName;

        RouterOutput(String serializedName) {
            this.serializedName = serializedName;
        }

        /**
         * Turns the relative choice into a world direction. For example, facing NORTH gives WEST
         * for LEFT and EAST for RIGHT.
         */
        public Direction resolve(Direction facing) {
            return switch (this) {
                case LEFT -> facing.getCounterClockWise();
                case FRONT -> facing;
                case RIGHT -> facing.getClockWise();
            };
        }

        /**
         * Inverse of resolve for the three sides resolve can produce.
         */
        public static RouterOutput fromDirections(Direction facing, Direction output) {
            if (output == facing.getCounterClockWise()) {
                return LEFT;
            }
            if (output == facing.getClockWise()) {
                return RIGHT;
            }
            // Any other direction, including the side opposite facing, falls back to FRONT.
            return FRONT;
        }

        @Override
        public String getSerializedName() {
            return serializedName;
        }
    }
}
