/*
 * Makes a redstone signal sweep up and down between a configured minimum and maximum strength
 * while the input is on, one unit per interval, turning at each end. Turning the input off resets
 * the device and drops the output to 0. A rising input restarts the sweep at the minimum. The
 * three values come from a SignalConfigBehaviour, and the callbacks on the two strength settings
 * keep minimum no greater than maximum. The output is emitted only toward the facing side.
 */
package com.dramevio.signalworks.block.entity;

import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import com.dramevio.signalworks.block.behaviour.SignalConfigBehaviour;
import com.dramevio.signalworks.block.behaviour.TopValueBoxTransform;
import com.dramevio.signalworks.registry.ModBlockEntities;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.state.BlockState;

public class OscillatorBlockEntity extends AbstractSignalBlockEntity {
    private SignalConfigBehaviour.SignalSetting minimumStrength;
    private SignalConfigBehaviour.SignalSetting maximumStrength;
    private SignalConfigBehaviour.SignalSetting tickInterval;
    private int outputPower;
    private int ticksUntilStep;
    /**
     * Direction of the next step; true raises the output, false lowers it.
     */
    private boolean increasing = true;

    public OscillatorBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.OSCILLATOR.get(), pos, state);
    }

    /**
     * The three setting fields are assigned only here, and tickServer and addDeviceTooltip read
     * them without null checks.
     */
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
        SignalConfigBehaviour configuration = new SignalConfigBehaviour(
                Component.translatable("gui.signalworks.oscillator_settings"),
                this,
                new TopValueBoxTransform());

        // Strength settings range from 0 to 15 (defaults 1 and 15); the interval ranges from 1 to
        // 100 ticks (default 2).
        this.minimumStrength = configuration.addSetting(
                "oscillator_minimum_strength",
                Component.translatable("gui.signalworks.minimum_strength"),
                0,
                15,
                1);

        this.maximumStrength = configuration.addSetting(
                "oscillator_maximum_strength",
                Component.translatable("gui.signalworks.maximum_strength"),
                0,
                15,
                15);

        this.tickInterval = configuration.addSetting(
                "oscillator_tick_interval",
                Component.translatable("gui.signalworks.tick_interval"),
                1,
                100,
                2);

        this.minimumStrength.withCallback(this::minimumStrengthChanged);
        this.maximumStrength.withCallback(this::maximumStrengthChanged);
        behaviours.add(configuration);
    }

    /**
     * Dragging the minimum above the maximum pulls the maximum up to match; for example, min set
     * to 12 while max is 10 makes max 12.
     */
    private void minimumStrengthChanged(int value) {
        if (this.maximumStrength != null && this.maximumStrength.getValue() < value)
            this.maximumStrength.setValue(value);
    }

    /**
     * The mirror rule: lowering the maximum below the minimum pulls the minimum down to it.
     */
    private void maximumStrengthChanged(int value) {
        if (this.minimumStrength != null && this.minimumStrength.getValue() > value)
            this.minimumStrength.setValue(value);
    }

    protected void tickServer(int inputPower, int previousInputPower) {
        if (inputPower == 0) {
            // Resetting the counter and direction here means the next rising edge starts a clean
            // upward run.
            this.ticksUntilStep = 0;
            this.increasing = true;
            this.setOutputPower(0);
            return;
        }

        int min = this.minimumStrength.getValue();
        int max = this.maximumStrength.getValue();

        // The input has just turned on: start a new run at the configured minimum.
        if (previousInputPower == 0) {
            this.increasing = true;
            // A full interval elapses before the first step; with interval 2, an edge at tick T
            // steps at T+2.
            this.ticksUntilStep = this.tickInterval.getValue();
            this.setOutputPower(min);
            return;
        }

        // Clamp the output range while the device is active so changing the settings
        // live does not leave the emitted signal stuck outside the configured range.
        int clamped = Math.max(min, Math.min(max, this.outputPower));
        if (clamped != this.outputPower)
            this.setOutputPower(clamped);

        // Equal limits mean the output holds at that value, with no countdown or stepping.
        if (min == max) {
            this.setOutputPower(min);
            return;
        }

        // Counts down once per tick and marks the entity dirty while time remains. The tick that
        // reaches zero saves through setOutputPower when the output changes.
        if (this.ticksUntilStep > 0) {
            this.ticksUntilStep--;
            if (this.ticksUntilStep > 0)
                this.setChanged();
        }

        if (this.ticksUntilStep > 0)
            return;

        // With min 1, max 3 and starting at 1 going up, successive steps give 2, then 3 (reaching
        // max flips the direction), then 2, then 1 (reaching min flips it back), so the output
        // reads 1,2,3,2,1,2...
        int next = this.outputPower + (this.increasing ? 1 : -1);
        if (next >= max) {
            next = max;
            this.increasing = false;
        } else if (next <= min) {
            next = min;
            this.increasing = true;
        }

        this.ticksUntilStep = this.tickInterval.getValue();
        this.setOutputPower(next);
    }

    private void setOutputPower(int power) {
        // Clamped to redstone range 0..15; an unchanged value returns early so neighbours are not
        // notified for nothing.
        power = Math.max(0, Math.min(15, power));
        if (this.outputPower == power)
            return;

        this.outputPower = power;
        this.notifyOutputChanged(this.outputFacing());
    }

    public int getOutputSignal(Direction side) {
        // Every side other than the facing one reads 0.
        return side == this.outputFacing() ? this.outputPower : 0;
    }

    protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        tag.putInt("OutputPower", this.outputPower);
        tag.putInt("TicksUntilStep", this.ticksUntilStep);
        tag.putBoolean("Increasing", this.increasing);
        super.write(tag, registries, clientPacket);
    }

    protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        // Loaded values are clamped, and a tag with no Increasing entry starts the sweep upward.
        this.outputPower = Math.max(0, Math.min(15, tag.getInt("OutputPower")));
        this.ticksUntilStep = Math.max(0, tag.getInt("TicksUntilStep"));
        this.increasing = !tag.contains("Increasing") || tag.getBoolean("Increasing");
        super.read(tag, registries, clientPacket);
    }

    /**
     * Shows the configured min/max range and the step interval in ticks.
     */
    protected void addDeviceTooltip(List<Component> tooltip) {
        tooltip.add(Component.translatable(
                "goggle.signalworks.oscillator_range",
                this.minimumStrength.getValue(),
                this.maximumStrength.getValue())
                .withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.translatable("goggle.signalworks.oscillator_interval", this.tickInterval.getValue())
                .withStyle(ChatFormatting.GRAY));
    }
}
