/*
 * Emits full-strength pulses at randomly spaced times while its input is on. After a rising edge
 * it rolls a delay in the minimum to maximum range, counts it down, outputs 15 for the pulse
 * width, then drops to 0 and rolls the next delay. Only the brass variant adds a
 * SignalConfigBehaviour. For other variants the setting fields stay null, so the getters fall back
 * to the config delay range and a width of 2. Turning the input off clears both countdowns and the
 * output.
 */
package com.dramevio.signalworks.block.entity;

import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import com.dramevio.signalworks.block.behaviour.SignalConfigBehaviour;
import com.dramevio.signalworks.block.behaviour.TopValueBoxTransform;
import com.dramevio.signalworks.config.SignalworksConfig;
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

public class PulserBlockEntity extends AbstractSignalBlockEntity {
    private SignalConfigBehaviour.SignalSetting minimumDelay;
    private SignalConfigBehaviour.SignalSetting maximumDelay;
    private SignalConfigBehaviour.SignalSetting pulseWidth;
    /**
     * Ticks left before the next pulse starts; only counts while no pulse is active.
     */
    private int delayTicksRemaining;
    /**
     * Ticks left in the current pulse; a value above zero means the output is at 15.
     */
    private int pulseTicksRemaining;
    private int outputPower;

    public PulserBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.PULSER.get(), pos, state);
    }

    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
        // Only the brass pulser has in-world settings; the andesite pulser
        // takes its delay range from the config.
        if (!this.getBlockState().is(ModBlocks.BRASS_PULSER))
            return;

        SignalConfigBehaviour configuration = new SignalConfigBehaviour(
                Component.translatable("gui.signalworks.pulser_settings"),
                this,
                new TopValueBoxTransform());

        this.minimumDelay = configuration.addSetting(
                "pulser_minimum_delay",
                Component.translatable("gui.signalworks.minimum_delay"),
                1,
                100,
                10);

        this.maximumDelay = configuration.addSetting(
                "pulser_maximum_delay",
                Component.translatable("gui.signalworks.maximum_delay"),
                1,
                100,
                30);

        this.pulseWidth = configuration.addSetting(
                "pulser_pulse_width",
                Component.translatable("gui.signalworks.pulse_width"),
                1,
                100,
                2);

        this.minimumDelay.withCallback(this::minimumDelayChanged);
        this.maximumDelay.withCallback(this::maximumDelayChanged);
        behaviours.add(configuration);
    }

    /**
     * Keeps the brass delay range ordered, which scheduleNextPulse relies on: raising the minimum
     * past the maximum lifts the maximum to match.
     */
    private void minimumDelayChanged(int value) {
        if (this.maximumDelay != null && this.maximumDelay.getValue() < value)
            this.maximumDelay.setValue(value);
    }

    private void maximumDelayChanged(int value) {
        if (this.minimumDelay != null && this.minimumDelay.getValue() > value)
            this.minimumDelay.setValue(value);
    }

    protected void tickServer(int inputPower, int previousInputPower) {
        if (inputPower == 0) {
            this.delayTicksRemaining = 0;
            this.pulseTicksRemaining = 0;
            this.setOutputPower(0);
            return;
        }

        // On a rising edge the output starts low and a fresh delay is rolled, instead of pulsing
        // at once.
        if (previousInputPower == 0) {
            this.pulseTicksRemaining = 0;
            this.setOutputPower(0);
            this.scheduleNextPulse();
            return;
        }

        // While a pulse is active the delay is not counted; when the pulse ends, the output drops
        // and the next delay is rolled on that same tick.
        if (this.pulseTicksRemaining > 0) {
            this.pulseTicksRemaining--;
            if (this.pulseTicksRemaining == 0) {
                this.setOutputPower(0);
                this.scheduleNextPulse();
            } else {
                this.setChanged();
            }
            return;
        }

        // Trace with a delay of 10 and width 2, edge at tick T: the delay hits 0 at T+10 and the
        // output goes to 15. The pulse counter reaches 0 at T+12, so the output is high for two
        // ticks.
        if (this.delayTicksRemaining > 0) {
            this.delayTicksRemaining--;
            if (this.delayTicksRemaining > 0)
                this.setChanged();
        }

        // Reaching zero in the block above starts the pulse on the same tick, so a delay of 1
        // fires on the tick after it was scheduled.
        if (this.delayTicksRemaining == 0) {
            this.pulseTicksRemaining = this.getPulseWidth();
            this.setOutputPower(15);
        }
    }

    private void scheduleNextPulse() {
        int min = this.getMinimumDelay();
        int max = this.getMaximumDelay();
        // nextInt(max - min + 1) makes both ends reachable; a range of 10..30 gives 21 possible
        // delays. It needs max >= min so the bound stays positive.
        this.delayTicksRemaining = min + this.level.getRandom().nextInt(max - min + 1);
        this.setChanged();
    }

    private int getMinimumDelay() {
        // Andesite pulsers have no settings behaviour, so their delay range comes from config.
        return this.minimumDelay == null ? SignalworksConfig.andesitePulserMinDelay() : this.minimumDelay.getValue();
    }

    /**
     * Same null fallback as the minimum, reading the config maximum instead.
     */
    private int getMaximumDelay() {
        return this.maximumDelay == null ? SignalworksConfig.andesitePulserMaxDelay() : this.maximumDelay.getValue();
    }

    /**
     * Pulse width falls back to 2 ticks when no settings behaviour was added.
     */
    private int getPulseWidth() {
        return this.pulseWidth == null ? 2 : this.pulseWidth.getValue();
    }

    /**
     * Not clamped, since tickServer only ever passes 0 or 15.
     */
    private void setOutputPower(int power) {
        if (this.outputPower == power)
            return;

        this.outputPower = power;
        this.notifyOutputChanged(this.outputFacing());
    }

    public int getOutputSignal(Direction side) {
        return side == this.outputFacing() ? this.outputPower : 0;
    }

    protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        tag.putInt("DelayTicksRemaining", this.delayTicksRemaining);
        tag.putInt("PulseTicksRemaining", this.pulseTicksRemaining);
        tag.putInt("OutputPower", this.outputPower);
        super.write(tag, registries, clientPacket);
    }

    protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        this.delayTicksRemaining = Math.max(0, tag.getInt("DelayTicksRemaining"));
        this.pulseTicksRemaining = Math.max(0, tag.getInt("PulseTicksRemaining"));
        // Any stored positive value loads as 15, keeping the output strictly on or off.
        this.outputPower = tag.getInt("OutputPower") > 0 ? 15 : 0;
        super.read(tag, registries, clientPacket);
    }

    /**
     * For variants without settings, the range shown is the one read from config.
     */
    protected void addDeviceTooltip(List<Component> tooltip) {
        tooltip.add(Component.translatable(
                "goggle.signalworks.pulser_range",
                this.getMinimumDelay(),
                this.getMaximumDelay())
                .withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.translatable("goggle.signalworks.pulse_width", this.getPulseWidth())
                .withStyle(ChatFormatting.GRAY));
    }
}
