// Stand-in for Minecraft's Level: block states (air where unset), block entities with their tickers, and redstone.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class Level implements LevelAccessor {
    public static final int MIN_BUILD_HEIGHT = -64;
    public static final int MAX_BUILD_HEIGHT = 320;

    public final boolean isClientSide;
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final Map<BlockPos, Runnable> tickers = new LinkedHashMap<>();
    private final Random random = new Random();
    private final HolderLookup.Provider registries = new HolderLookup.Provider() {
    };

    protected Level(boolean isClientSide) {
        this.isClientSide = isClientSide;
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return states.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        if (!isLoaded(pos) || old.equals(state)) {
            return false;
        }
        states.put(pos, state);
        if (old.getBlock() != state.getBlock()) {
            blockEntities.remove(pos);
            tickers.remove(pos);
            if (state.getBlock() instanceof EntityBlock entityBlock) {
                addBlockEntity(entityBlock, pos, state);
            }
        } else if (blockEntities.get(pos) != null) {
            blockEntities.get(pos).setBlockState(state);
        }
        // Only neighbour-changed calls follow; unlike Minecraft, this stub makes no neighbour
        // shape updates and calls no onPlace or onRemove for the changed block.
        if ((flags & Block.UPDATE_NEIGHBORS) != 0) {
            updateNeighborsAt(pos, state.getBlock());
        }
        return true;
    }

    private void addBlockEntity(EntityBlock entityBlock, BlockPos pos, BlockState state) {
        BlockEntity blockEntity = entityBlock.newBlockEntity(pos, state);
        if (blockEntity == null) {
            return;
        }
        blockEntity.setLevel(this);
        blockEntities.put(pos, blockEntity);
        BlockEntityTicker<BlockEntity> ticker = entityBlock.getTicker(this, state, typeOf(blockEntity));
        if (ticker != null) {
            tickers.put(pos, () -> ticker.tick(this, pos, getBlockState(pos), blockEntity));
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends BlockEntity> BlockEntityType<T> typeOf(T blockEntity) {
        return (BlockEntityType<T>) blockEntity.getType();
    }

    /** Runs every block entity ticker once. */
    public void tick() {
        for (Map.Entry<BlockPos, Runnable> ticker : new ArrayList<>(tickers.entrySet())) {
            if (tickers.get(ticker.getKey()) == ticker.getValue()) {
                ticker.getValue().run();
            }
        }
    }

    /** The signal the block at pos sends toward direction, raised for a conductor to the strongest direct signal into it. */
    public int getSignal(BlockPos pos, Direction direction) {
        BlockState state = getBlockState(pos);
        int signal = state.getSignal(this, pos, direction);
        if (!state.isRedstoneConductor(this, pos)) {
            return signal;
        }
        for (Direction side : Direction.values()) {
            BlockPos neighbor = pos.relative(side);
            signal = Math.max(signal, getBlockState(neighbor).getDirectSignal(this, neighbor, side));
        }
        return signal;
    }

    public boolean hasNeighborSignal(BlockPos pos) {
        for (Direction side : Direction.values()) {
            if (getSignal(pos.relative(side), side) > 0) {
                return true;
            }
        }
        return false;
    }

    public void updateNeighborsAt(BlockPos pos, Block block) {
        for (Direction side : Direction.values()) {
            BlockPos neighbor = pos.relative(side);
            getBlockState(neighbor).handleNeighborChanged(this, neighbor, block, pos, false);
        }
    }

    public Random getRandom() {
        return random;
    }

    public boolean isLoaded(BlockPos pos) {
        // Only the build height is checked here; Minecraft also requires the chunk holding the
        // position to be loaded.
        return pos.getY() >= MIN_BUILD_HEIGHT && pos.getY() < MAX_BUILD_HEIGHT;
    }

    public HolderLookup.Provider registryAccess() {
        return registries;
    }
}
