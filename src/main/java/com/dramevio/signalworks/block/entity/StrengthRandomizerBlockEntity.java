/*
 * Turns an off-to-on change of the input signal into a random output strength within a configured
 * range, holds that value while the input stays on, and drops to zero when the input turns off.
 * Only the brass variant attaches a configuration behaviour with minimum and maximum settings;
 * without it the bounds fall back to 1 and 15. Each setting's callback pushes the other bound so
 * that minimum never exceeds maximum, which the random draw in tickServer needs. The output
 * appears only on the outputFacing() side, kept within 0 to 15, and is saved and restored through
 * write and read.
 */
package com.dramevio.signalworks.block.entity;

import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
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
import net.minecraft.world.level.block.state.BlockState;

/**
 * Stores a randomized signal value after an off-to-on input transition.
 */
public class StrengthRandomizerBlockEntity extends AbstractSignalBlockEntity {
    private SignalConfigBehaviour.SignalSetting minimumStrength;
    private SignalConfigBehaviour.SignalSetting maximumStrength;
    private int outputPower;

    public StrengthRandomizerBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.STRENGTH_RANDOMIZER.get(), pos, state);
    }

    @Override
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
        // Non-brass variants get no settings, so minimumStrength and maximumStrength stay null and
        // the getters use their fallback bounds.
        if (!getBlockState().is(ModBlocks.BRASS_STRENGTH_RANDOMIZER))
            return;

        SignalConfigBehaviour configuration = new SignalConfigBehaviour(
                Component.translatable("gui.signalworks.randomizer_settings"),
                this,
                new TopValueBoxTransform());
        minimumStrength = configuration.addSetting(
                "randomizer_minimum_strength",
                Component.translatable("gui.signalworks.minimum_strength"),
                0,
                15,
                1);
        maximumStrength = configuration.addSetting(
                "randomizer_maximum_strength",
                Component.translatable("gui.signalworks.maximum_strength"),
                0,
                15,
                15);
        // Callbacks are attached only after both settings exist, so each one can adjust the other.
        minimumStrength.withCallback(this::minimumStrengthChanged);
        maximumStrength.withCallback(this::maximumStrengthChanged);
        behaviours.add(configuration);
    }

    /**
     * Prevents the configured minimum from becoming larger than the maximum.
     */
    private void minimumStrengthChanged(int value) {
        // Example: with maximum 9, raising the minimum to 12 also sets the maximum to 12.
        if (maximumStrength != null && maximumStrength.getValue() < value)
            maximumStrength.setValue(value);
    }

    /**
     * Prevents the configured maximum from becoming smaller than the minimum.
     */
    private void maximumStrengthChanged(int value) {
        // Example: with minimum 5, lowering the maximum to 3 also sets the minimum to 3.
        if (minimumStrength != null && minimumStrength.getValue() > value)
            minimumStrength.setValue(value);
    }

    @Override
    protected void tickServer(int inputPower, int previousInputPower) {
        // A draw happens only on the tick where the previous input was zero, so a steady input
        // keeps the same value across ticks.
        if (inputPower == 0) {
            setOutputPower(0);
        } else if (previousInputPower == 0) {
            int min = getMinimumStrength();
            int max = getMaximumStrength();
            // nextInt(max - min + 1) yields 0 to max - min, giving min to max inclusive; for min 4
            // and max 9, nextInt(6) returns 0 to 5, so the output is 4 to 9. Equal bounds give
            // nextInt(1), which is always 0.
            setOutputPower(min + level.getRandom().nextInt(max - min + 1));
        }
    }

    /**
     * Returns the lower configured strength bound.
     */
    private int getMinimumStrength() {
        return minimumStrength == null ? 1 : minimumStrength.getValue();
    }

    /**
     * Returns the upper configured strength bound.
     */
    private int getMaximumStrength() {
        return maximumStrength == null ? 15 : maximumStrength.getValue();
    }

    /**
     * Stores and synchronizes the current randomized output value.
     */
    private void setOutputPower(int power) {
        // Skipping an unchanged value avoids a neighbour update on every tick while the output
        // holds steady.
        if (outputPower == power)
            return;

        outputPower = Math.max(0, Math.min(15, power));
        notifyOutputChanged(outputFacing());
    }

    @Override
    public int getOutputSignal(Direction side) {
        // Every other side reads zero.
        return side == outputFacing() ? outputPower : 0;
    }

    /**
     * Adds the randomized output value to block entity synchronization data.
     */
    @Override
    protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        tag.putInt("OutputPower", outputPower);
        super.write(tag, registries, clientPacket);
    }

    /**
     * Restores the randomized output value from block entity synchronization data.
     */
    @Override
    protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        // Clamping keeps a bad saved value in redstone range; a missing key reads as 0.
        outputPower = Math.max(0, Math.min(15, tag.getInt("OutputPower")));
        super.read(tag, registries, clientPacket);
    }

    /**
     * Displays the configured randomization range in Create goggles.
     */
    @Override
    protected void addDeviceTooltip(List<Component> tooltip) {
        // Shows the same bounds the tick uses, including the 1 to 15 fallback when no settings
        // exist.
        tooltip.add(Component.translatable("goggle.signalworks.randomizer_range",
                getMinimumStrength(), getMaximumStrength())
                .withStyle(ChatFormatting.GRAY));
    }
}
