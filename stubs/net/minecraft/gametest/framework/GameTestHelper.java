// Stand-in for Minecraft's GameTestHelper: a test's view of its level, relative to the template's origin.
package net.minecraft.gametest.framework;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class GameTestHelper {
    private final ServerLevel level;
    private final BlockPos origin;
    Runnable successCheck;
    boolean succeeded;

    public GameTestHelper(ServerLevel level, BlockPos origin) {
        this.level = level;
        this.origin = origin;
    }

    public ServerLevel getLevel() {
        return level;
    }

    public BlockPos absolutePos(BlockPos relative) {
        // This is a plain offset from the origin, whereas Minecraft's helper also applies the test
        // structure's rotation.
        return origin.offset(relative);
    }

    public void setBlock(BlockPos pos, Block block) {
        setBlock(pos, block.defaultBlockState());
    }

    public void setBlock(BlockPos pos, BlockState state) {
        level.setBlock(absolutePos(pos), state, Block.UPDATE_ALL);
    }

    public BlockState getBlockState(BlockPos pos) {
        return level.getBlockState(absolutePos(pos));
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return level.getBlockEntity(absolutePos(pos));
    }

    public Player makeMockPlayer(GameType gameType) {
        return new Player(level, gameType);
    }

    public void assertTrue(boolean condition, String message) {
        if (!condition) {
            throw new GameTestAssertException(message);
        }
    }

    public <T extends Comparable<T>> void assertBlockProperty(BlockPos pos, Property<T> property, T value) {
        BlockState state = getBlockState(pos);
        if (!state.hasProperty(property) || !state.getValue(property).equals(value)) {
            throw new GameTestAssertException("Expected property " + property + " to be " + value + " at " + pos
                + ", was " + state);
        }
    }

    /** Passes the test at the first tick where the check throws no GameTestAssertException. */
    public void succeedWhen(Runnable check) {
        successCheck = check;
    }

    public void succeed() {
        succeeded = true;
    }
}
