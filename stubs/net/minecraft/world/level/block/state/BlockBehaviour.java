// Stand-in for Minecraft's BlockBehaviour: block properties and the overridable block behaviour.
package net.minecraft.world.level.block.state;

import com.mojang.serialization.MapCodec;

import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    private final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    public Properties properties() {
        return properties;
    }

    protected static <B extends Block> MapCodec<B> simpleCodec(Function<Properties, B> factory) {
        return new MapCodec<>(factory);
    }

    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Block.box(0, 0, 0, 16, 16, 16);
    }

    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    protected boolean isSignalSource(BlockState state) {
        return false;
    }

    protected int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        return 0;
    }

    protected int getDirectSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        return 0;
    }

    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos,
            boolean movedByPiston) {
    }

    public static class Properties {
        /**
         * Defaults to false; in Minecraft a block conducts by default when its collision shape is
         * a full cube, and the setter takes a per-state predicate rather than a boolean.
         */
        private boolean redstoneConductor;

        public static Properties of() {
            return new Properties();
        }

        // Hardness, sound, occlusion and tool drops matter to mining and rendering, which the stand-in has not.
        public Properties strength(float strength) {
            return this;
        }

        public Properties sound(SoundType soundType) {
            return this;
        }

        public Properties noOcclusion() {
            return this;
        }

        public Properties requiresCorrectToolForDrops() {
            return this;
        }

        /** Full solid blocks such as stone conduct redstone into their neighbours. */
        public Properties isRedstoneConductor(boolean redstoneConductor) {
            this.redstoneConductor = redstoneConductor;
            return this;
        }

        public boolean isRedstoneConductor() {
            return redstoneConductor;
        }
    }
}
