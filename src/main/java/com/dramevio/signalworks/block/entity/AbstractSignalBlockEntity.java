/*
 * Drives a directional redstone device on the server side, on top of Create's smart block entity.
 * Each tick it reads the signal arriving from the block behind the device, opposite FACING. It
 * records whether that input is on in POWERED, then hands the current and previous strengths to
 * the subclass's tickServer. Afterwards it sets POWERING from the subclass's output toward FACING.
 * Subclasses call notifyOutputChanged when their output moves, and the last input is saved and
 * synced so the on/off comparison carries over a reload.
 */
package com.dramevio.signalworks.block.entity;

import com.simibubi.create.api.equipment.goggles.IHaveGoggleInformation;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.dramevio.signalworks.block.AbstractSignalBlock;
import com.dramevio.signalworks.config.SignalworksClientConfig;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public abstract class AbstractSignalBlockEntity extends SmartBlockEntity implements IHaveGoggleInformation {
    /**
     * Input strength from the previous server tick; passed to tickServer as previousInputPower so
     * subclasses can spot 0 to non-zero edges.
     */
    private int lastInputPower;

    protected AbstractSignalBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public void tick() {
        super.tick();

        Level level = this.level;
        if (level == null || level.isClientSide)
            return;

        // Taken before the field is overwritten below, so the subclass still receives last tick's
        // value.
        int previousInput = this.lastInputPower;
        int currentInput = readInputSignal(level, this.worldPosition, this.getBlockState().getValue(AbstractSignalBlock.FACING).getOpposite());
        // Saving and syncing only on a change avoids a data packet every tick while the input is
        // steady.
        if (currentInput != this.lastInputPower) {
            this.lastInputPower = currentInput;
            this.setChanged();
            this.sendData();
        }

        // POWERED is settled before the subclass runs, and POWERING after it, so POWERING reflects
        // the output chosen on this same tick.
        this.updatePoweredState(currentInput > 0);
        this.tickServer(currentInput, previousInput);
        this.updatePoweringState();
    }

    protected abstract void tickServer(int inputPower, int previousInputPower);

    public abstract int getOutputSignal(Direction side);

    protected Direction outputFacing() {
        return this.getBlockState().getValue(AbstractSignalBlock.FACING);
    }

    /**
     * Notifies the device's own neighbours and also the neighbours of each adjacent block in the
     * given directions, so a signal passing into a solid block reaches what lies beyond it.
     */
    protected void notifyOutputChanged(Direction... outputDirections) {
        Level level = this.level;
        if (level == null || level.isClientSide)
            return;

        this.setChanged();
        this.sendData();

        Block block = this.getBlockState().getBlock();
        level.updateNeighborsAt(this.worldPosition, block);
        for (Direction direction : outputDirections)
            level.updateNeighborsAt(this.worldPosition.relative(direction), block);
    }

    private void updatePoweredState(boolean powered) {
        BlockState state = this.getBlockState();
        // Skips setBlock when the state already matches, so a steady input causes no block
        // updates.
        if (state.getValue(AbstractSignalBlock.POWERED) == powered || this.level == null)
            return;

        // UPDATE_CLIENTS only sends the new state to clients and notifies no neighbours; redstone
        // neighbours are updated through notifyOutputChanged instead.
        this.level.setBlock(this.worldPosition, state.setValue(AbstractSignalBlock.POWERED, powered), Block.UPDATE_CLIENTS);
    }

    private void updatePoweringState() {
        BlockState state = this.getBlockState();
        Level level = this.level;
        // POWERING is optional, and block states without it are left alone.
        if (level == null || !state.hasProperty(AbstractSignalBlock.POWERING))
            return;

        boolean powering = this.getOutputSignal(this.outputFacing()) > 0;
        if (state.getValue(AbstractSignalBlock.POWERING) == powering)
            return;

        level.setBlock(this.worldPosition, state.setValue(AbstractSignalBlock.POWERING, powering), Block.UPDATE_CLIENTS);
    }

    private static int readInputSignal(Level level, BlockPos pos, Direction inputSide) {
        BlockPos neighborPos = pos.relative(inputSide);
        // Queries the block behind with the same direction used to step to it, so only that
        // neighbour's output toward this device is read.
        return level.getSignal(neighborPos, inputSide);
    }

    protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        tag.putInt("LastInputPower", this.lastInputPower);
        super.write(tag, registries, clientPacket);
    }

    protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        // A tag without the key reads as 0, which the next tick treats as an input that was off.
        this.lastInputPower = tag.getInt("LastInputPower");
        super.read(tag, registries, clientPacket);
    }

    /**
     * Returns false when the client config hides the overlay; otherwise it is true only if the
     * list ends up non-empty.
     */
    public boolean addToGoggleTooltip(List<Component> tooltip, boolean isPlayerSneaking) {
        if (!SignalworksClientConfig.showGoggleOverlay())
            return false;

        this.addDeviceTooltip(tooltip);
        return !tooltip.isEmpty();
    }

    @Override
    public ItemStack getIcon(boolean isPlayerSneaking) {
        return ItemStack.EMPTY;
    }

    /**
     * Does nothing by default, so without an override the tooltip result depends only on what was
     * already in the list.
     */
    protected void addDeviceTooltip(List<Component> tooltip) {
    }
}
