/*
 * Builds a test fixture in a fresh or given ServerLevel. It lays a stone floor at the origin,
 * places the device on it through the block's own placement logic as a survival player facing east
 * would, and sets redstone lamps on the north, east and south sides. The west side is the input:
 * power(true) puts a redstone block there and power(false) puts air. The level advances only
 * through tick and frontLamp. runs turns a lamp history into run lengths for timing checks.
 */
package com.dramevio.signalworks.block;

import com.dramevio.signalworks.block.behaviour.SignalConfigBehaviour;
import com.dramevio.signalworks.block.entity.AbstractSignalBlockEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RedstoneLampBlock;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** A device placed by a player looking east, a redstone block slot behind it and lamps at its three outputs. */
public final class Rig {
    public static final BlockPos FLOOR = new BlockPos(0, 0, 0);
    /**
     * The device sits one block above the floor, where a click on the floor's top face puts it.
     */
    public static final BlockPos DEVICE = FLOOR.relative(Direction.UP);

    public final ServerLevel level;
    public final AbstractSignalBlockEntity device;

    public Rig(Block block) {
        this(new ServerLevel(), block);
    }

    /**
     * Package-private so a test can build a rig on a level it already holds, as the save-and-load
     * test does.
     */
    Rig(ServerLevel level, Block block) {
        this.level = level;
        level.setBlock(FLOOR, Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        Player player = new Player(level, GameType.SURVIVAL);
        // Facing east during placement makes east the device's front and west its back.
        player.setYRot(Direction.EAST.toYRot());
        // The hit is on the floor's top face, so getClickedPos resolves to DEVICE.
        BlockPlaceContext context = new BlockPlaceContext(level, player, InteractionHand.MAIN_HAND, new ItemStack(block),
            new BlockHitResult(Vec3.atCenterOf(FLOOR), Direction.UP, FLOOR, false));
        level.setBlock(context.getClickedPos(), block.getStateForPlacement(context), Block.UPDATE_ALL);
        // The cast holds only for blocks whose entity extends AbstractSignalBlockEntity; others
        // fail here with a ClassCastException.
        device = (AbstractSignalBlockEntity) level.getBlockEntity(DEVICE);
        for (Direction output : List.of(Direction.NORTH, Direction.EAST, Direction.SOUTH)) {
            level.setBlock(DEVICE.relative(output), Blocks.REDSTONE_LAMP.defaultBlockState(), Block.UPDATE_ALL);
        }
    }

    void power(boolean on) {
        level.setBlock(DEVICE.relative(Direction.WEST), (on ? Blocks.REDSTONE_BLOCK : Blocks.AIR).defaultBlockState(),
            Block.UPDATE_ALL);
    }

    boolean lit(Direction output) {
        // Reads the lamp's LIT property, so it takes the three lamp sides only, not the input
        // side.
        return level.getBlockState(DEVICE.relative(output)).getValue(RedstoneLampBlock.LIT);
    }

    public SignalConfigBehaviour settings() {
        return device.getBehaviour(SignalConfigBehaviour.TYPE);
    }

    /** Ticks the level and returns, per tick, whether the front lamp was lit. */
    List<Boolean> frontLamp(int ticks) {
        List<Boolean> history = new ArrayList<>();
        for (int tick = 0; tick < ticks; tick++) {
            level.tick();
            history.add(lit(Direction.EAST));
        }
        return history;
    }

    /** The lengths of the runs of equal values, each with its value: [value, length], ... */
    static List<int[]> runs(List<Boolean> history) {
        List<int[]> runs = new ArrayList<>();
        for (boolean value : history) {
            int flag = value ? 1 : 0;
            // A new run starts on the first value or whenever the value differs from the last
            // run's.
            if (runs.isEmpty() || runs.get(runs.size() - 1)[0] != flag) {
                runs.add(new int[] {flag, 0});
            }
            runs.get(runs.size() - 1)[1]++;
        }
        return runs;
    }

    void tick(int ticks) {
        for (int tick = 0; tick < ticks; tick++) {
            level.tick();
        }
    }
}
