/*
 * Passes its input strength out through one of three sides: left, front or right of its facing. It
 * picks that side by a weighted random roll on each rising edge, or whenever the stored side is no
 * longer valid for the current facing. While the input stays on, the chosen side is kept and
 * simply follows the input strength. The brass variant gets per-side weights from 0 to 100, and
 * other variants have null settings, so each side weighs 1. Each tick the chosen side is mirrored
 * into the OUTPUT block state.
 */
package com.dramevio.signalworks.block.entity;

import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import com.dramevio.signalworks.block.RouterBlock;
import com.dramevio.signalworks.block.behaviour.SignalConfigBehaviour;
import com.dramevio.signalworks.block.behaviour.TopValueBoxTransform;
import com.dramevio.signalworks.registry.ModBlockEntities;
import com.dramevio.signalworks.registry.ModBlocks;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class RouterBlockEntity extends AbstractSignalBlockEntity {
    private SignalConfigBehaviour.SignalSetting leftWeight;
    private SignalConfigBehaviour.SignalSetting frontWeight;
    private SignalConfigBehaviour.SignalSetting rightWeight;
    /**
     * Also the fallback when a saved direction cannot be parsed; isValidOutput rejects it on the
     * next powered tick if it does not fit the facing.
     */
    private Direction selectedOutput = Direction.NORTH;
    private int outputPower;

    public RouterBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.ROUTER.get(), pos, state);
    }

    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
        // The brass router is the configurable variant. Andesite stays fixed 1:1:1.
        if (!this.getBlockState().is(ModBlocks.BRASS_ROUTER))
            return;

        SignalConfigBehaviour configuration = new SignalConfigBehaviour(
                Component.translatable("gui.signalworks.router_settings"),
                this,
                new TopValueBoxTransform());

        this.leftWeight = configuration.addSetting(
                "router_left_weight",
                Component.translatable("gui.signalworks.left_weight"),
                0,
                100,
                1);

        this.frontWeight = configuration.addSetting(
                "router_front_weight",
                Component.translatable("gui.signalworks.front_weight"),
                0,
                100,
                1);

        this.rightWeight = configuration.addSetting(
                "router_right_weight",
                Component.translatable("gui.signalworks.right_weight"),
                0,
                100,
                1);

        behaviours.add(configuration);
    }

    protected void tickServer(int inputPower, int previousInputPower) {
        // Off input zeroes the power on the side currently chosen.
        if (inputPower == 0) {
            this.setOutputPower(0, this.selectedOutput);
        } else if (previousInputPower != 0 && this.isValidOutput(this.selectedOutput)) {
            this.setOutputPower(inputPower, this.selectedOutput);
        } else {
            Direction oldOutput = this.selectedOutput;
            this.selectedOutput = this.chooseOutput();

            // Assigned directly rather than through setOutputPower, which notifies only one side
            // and returns early when the strength is unchanged. Here both the old and new sides
            // must hear about a switch, because the old side now reads 0.
            int oldPower = this.outputPower;
            this.outputPower = inputPower;
            if (oldPower != this.outputPower || oldOutput != this.selectedOutput)
                this.notifyOutputChanged(oldOutput, this.selectedOutput);
        }

        this.syncVisualOutput();
    }

    /**
     * The back face, opposite FACING, is never a valid output, so a stored side left over from
     * another facing forces a new pick.
     */
    private boolean isValidOutput(Direction direction) {
        Direction facing = this.outputFacing();
        return direction == facing || direction == facing.getCounterClockWise() || direction == facing.getClockWise();
    }

    private Direction chooseOutput() {
        Direction facing = this.outputFacing();
        Direction[] choices = {facing.getCounterClockWise(), facing, facing.getClockWise()};
        // Null settings count as 1 each, giving an even split for variants without settings.
        int[] weights = {this.weight(this.leftWeight), this.weight(this.frontWeight), this.weight(this.rightWeight)};
        int totalWeight = weights[0] + weights[1] + weights[2];

        // With every weight at 0, the three sides are picked with equal chance.
        if (totalWeight <= 0)
            return choices[this.level.getRandom().nextInt(choices.length)];

        // Weights 1, 2, 1 give a roll of 0 to 3. Roll 0 picks left; 1 or 2 pick front (1-1=0, then
        // 0-2 goes negative); 3 picks right.
        int roll = this.level.getRandom().nextInt(totalWeight);
        for (int i = 0; i < choices.length; i++) {
            roll -= weights[i];
            if (roll < 0)
                return choices[i];
        }

        return choices[1];
    }

    private int weight(SignalConfigBehaviour.SignalSetting setting) {
        return setting == null ? 1 : setting.getValue();
    }

    private void setOutputPower(int power, Direction output) {
        // Clamped to the redstone range 0..15 before comparing, so equal strengths cause no
        // neighbour update.
        power = Math.max(0, Math.min(15, power));
        if (this.outputPower == power)
            return;

        this.outputPower = power;
        this.notifyOutputChanged(output);
    }

    /**
     * Runs from tickServer, only on the server, and writes the block state only when the shown
     * output differs from the chosen side.
     */
    private void syncVisualOutput() {
        BlockState state = this.getBlockState();
        RouterBlock.RouterOutput visualOutput = RouterBlock.RouterOutput.fromDirections(this.outputFacing(), this.selectedOutput);
        if (state.getValue(RouterBlock.OUTPUT) != visualOutput)
            this.level.setBlock(this.worldPosition, state.setValue(RouterBlock.OUTPUT, visualOutput), Block.UPDATE_CLIENTS);
    }

    /**
     * Only the chosen side carries the signal; the other sides read 0.
     */
    public int getOutputSignal(Direction side) {
        return side == this.selectedOutput ? this.outputPower : 0;
    }

    protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        tag.putString("SelectedOutput", this.selectedOutput.getName());
        tag.putInt("OutputPower", this.outputPower);
        super.write(tag, registries, clientPacket);
    }

    protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        // Missing or unrecognised names fall back to NORTH.
        Direction loadedDirection = Direction.byName(tag.getString("SelectedOutput"));
        this.selectedOutput = loadedDirection == null ? Direction.NORTH : loadedDirection;
        this.outputPower = Math.max(0, Math.min(15, tag.getInt("OutputPower")));
        super.read(tag, registries, clientPacket);
    }

    /**
     * All three weights are set together, so a non-null left weight means the brass settings
     * exist; other variants add no tooltip lines here.
     */
    protected void addDeviceTooltip(List<Component> tooltip) {
        if (this.leftWeight != null) {
            tooltip.add(Component.translatable(
                    "goggle.signalworks.router_weights",
                    this.leftWeight.getValue(),
                    this.frontWeight.getValue(),
                    this.rightWeight.getValue())
                    .withStyle(ChatFormatting.GRAY));
        }
    }
}
