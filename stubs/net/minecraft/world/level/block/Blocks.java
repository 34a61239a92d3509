// Stand-in for Minecraft's Blocks: the vanilla blocks the mod and its tests name, registered under minecraft:.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public final class Blocks {
    public static final Block AIR = register("air", new Block(Properties.of()));
    public static final Block STONE = register("stone", new Block(Properties.of().isRedstoneConductor(true)));
    public static final Block REDSTONE_BLOCK = register("redstone_block", new Block(Properties.of()) {
        @Override
        protected boolean isSignalSource(BlockState state) {
            return true;
        }

        @Override
        protected int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
            return 15;
        }
    });
    public static final Block REDSTONE_LAMP = register("redstone_lamp",
        new RedstoneLampBlock(Properties.of().isRedstoneConductor(true)));
    public static final Block REPEATER = register("repeater", new RepeaterBlock(Properties.of()));
    /**
     * This torch never changes LIT by itself; in Minecraft a lit torch goes dark when the block it
     * stands on is powered.
     */
    public static final Block REDSTONE_TORCH = register("redstone_torch", new Block(Properties.of()) {
        @Override
        protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
            builder.add(BlockStateProperties.LIT);
        }

        @Override
        protected boolean isSignalSource(BlockState state) {
            return true;
        }

        // Powers every side but the one above it, and drives the block above it directly.
        @Override
        protected int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
            return state.getValue(BlockStateProperties.LIT) && direction != Direction.UP ? 15 : 0;
        }

        @Override
        protected int getDirectSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
            return direction == Direction.DOWN ? getSignal(state, level, pos, direction) : 0;
        }
    });
    public static final Block LEVER = register("lever", new LeverBlock(Properties.of()));
    public static final Block REDSTONE_WIRE = register("redstone_wire", new RedStoneWireBlock(Properties.of()));

    private static Block register(String name, Block block) {
        return BuiltInRegistries.BLOCK.register(ResourceLocation.fromNamespaceAndPath("minecraft", name), block);
    }

    private Blocks() {
    }
}
