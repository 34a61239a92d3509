/*
 * Keeps an ordered list of bounded integer settings for one block entity, on top of Create's
 * scroll-value box. The box shows the values joined by slashes and opens SignalConfigScreen when
 * clicked on the client. Each setting clamps writes to its range, runs its callback and then
 * reports to the behaviour, which marks the block entity changed and sends its data. applyValues
 * and normalizeValues set applyingValues so that these reports only raise valuesChanged. One batch
 * then syncs once, or not at all for normalizeValues. Values are saved and synced under keys built
 * from each id, so settings must be added before NBT is read.
 */
package com.dramevio.signalworks.block.behaviour;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;
import com.simibubi.create.foundation.blockEntity.behaviour.ValueBoxTransform;
import com.simibubi.create.foundation.blockEntity.behaviour.scrollValue.ScrollValueBehaviour;
import com.dramevio.signalworks.client.SignalConfigScreen;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import net.createmod.catnip.gui.ScreenOpener;
import net.createmod.catnip.platform.CatnipServices;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

public class SignalConfigBehaviour extends ScrollValueBehaviour {
    public static final BehaviourType<SignalConfigBehaviour> TYPE = new BehaviourType<>();

    /**
     * The order of addition fixes each setting's index in getValues, applyValues and
     * normalizeValues.
     */
    private final List<SignalSetting> settings = new ArrayList<>();
    /**
     * While true, settingChanged only records valuesChanged instead of syncing, so a batch is
     * reported once.
     */
    private boolean applyingValues;
    private boolean valuesChanged;

    public SignalConfigBehaviour(Component title, SmartBlockEntity blockEntity, ValueBoxTransform transform) {
        super(title, blockEntity, transform);
    }

    public SignalSetting addSetting(String id, Component settingLabel, int min, int max, int initialValue) {
        if (min > max) {
            throw new IllegalArgumentException("Minimum exceeds maximum for setting " + id);
        }
        // Ids must be unique, because storage keys and getSetting both match by id.
        if (settings.stream().anyMatch(setting -> setting.id.equals(id))) {
            throw new IllegalArgumentException("Duplicate setting " + id);
        }
        // The initial value is clamped but stored directly, so no callback runs and nothing is
        // synced. For example, a range of 0..15 with 20 starts at 15.
        SignalSetting setting = new SignalSetting(id, settingLabel, min, max, Mth.clamp(initialValue, min, max));
        settings.add(setting);
        // Returned so the caller can chain withCallback.
        return setting;
    }

    public Component getTitle() {
        return label;
    }

    public List<SignalSetting> getSettings() {
        // Immutable copy, so callers cannot add or remove settings through it.
        return List.copyOf(settings);
    }

    public SignalSetting getSetting(String id) {
        return settings.stream()
            .filter(setting -> setting.id.equals(id))
            .findFirst()
            .orElseThrow(() -> new IllegalArgumentException("Unknown setting " + id));
    }

    public List<Integer> getValues() {
        return settings.stream()
            .map(SignalSetting::getValue)
            .toList();
    }

    public boolean usesAcceleratedScrolling() {
        return settings.stream().anyMatch(SignalSetting::usesAcceleratedScrolling);
    }

    // Computes the values the settings would settle on, then restores the stored ones
    public List<Integer> normalizeValues(List<Integer> requestedValues, int changedIndex) {
        // A wrong length or an out-of-range index changes nothing and just reports the current
        // values.
        if (requestedValues.size() != settings.size() || changedIndex < 0 || changedIndex >= settings.size()) {
            return getValues();
        }
        List<Integer> previous = getValues();
        applyingValues = true;
        valuesChanged = false;
        try {
            for (int index = 0; index < settings.size(); index++) {
                if (index != changedIndex) {
                    settings.get(index).setValue(requestedValues.get(index));
                }
            }
            // The changed setting is written after all the others, so its clamp and callback run
            // last.
            settings.get(changedIndex).setValue(requestedValues.get(changedIndex));
            // Evaluated before finally restores the stored values, so the caller receives the
            // settled values.
            return getValues();
        } finally {
            for (int index = 0; index < settings.size(); index++) {
                // Assigning the field directly skips callbacks and settingChanged, so the restore
                // neither fires callbacks nor syncs.
                settings.get(index).value = previous.get(index);
            }
            applyingValues = false;
            valuesChanged = false;
        }
    }

    public boolean applyValues(List<Integer> requestedValues) {
        return applyValues(requestedValues, true);
    }

    private boolean applyValues(List<Integer> requestedValues, boolean animate) {
        // A list of the wrong length changes nothing and reports false.
        if (requestedValues.size() != settings.size()) {
            return false;
        }
        applyingValues = true;
        valuesChanged = false;
        try {
            for (int index = 0; index < settings.size(); index++) {
                settings.get(index).setValue(requestedValues.get(index));
            }
        } finally {
            // Reset in finally so that a throwing callback does not leave later single changes
            // unsynced.
            applyingValues = false;
        }
        // The whole batch gets one setChanged, one sendData and one feedback sound, and only when
        // some setting actually moved.
        if (valuesChanged && animate) {
            blockEntity.setChanged();
            blockEntity.sendData();
            playFeedbackSound(this);
            return true;
        }
        return valuesChanged;
    }

    private void settingChanged() {
        if (applyingValues) {
            valuesChanged = true;
            return;
        }
        // Outside a batch, each single change is saved and sent to clients at once.
        blockEntity.setChanged();
        blockEntity.sendData();
    }

    @Override
    public BehaviourType<?> getType() {
        return TYPE;
    }

    @Override
    public boolean acceptsValueSettings() {
        // Opts out of Create's value-settings handling; the settings are edited through the screen
        // opened on a short interact instead.
        return false;
    }

    @Override
    public String formatValue() {
        // For example, values 4 and 10 show as "4/10"; with no settings the text is empty.
        return settings.stream()
            .map(setting -> Integer.toString(setting.getValue()))
            .collect(Collectors.joining("/"));
    }

    @Override
    public void onShortInteract(Player player, InteractionHand hand, Direction side, BlockHitResult hitResult) {
        // The nested supplier keeps the client-only displayScreen from being touched when this
        // runs on a server.
        CatnipServices.PLATFORM.executeOnClientOnly(() -> () -> displayScreen(player));
    }

    @OnlyIn(Dist.CLIENT)
    private void displayScreen(Player player) {
        // Only the local player's own click opens the screen.
        if (player instanceof LocalPlayer) {
            ScreenOpener.open(new SignalConfigScreen(this));
        }
    }

    @Override
    public void write(CompoundTag nbt, HolderLookup.Provider registries, boolean clientPacket) {
        // Uses the same keys for saving and for client packets; for example, an id "delay" is
        // stored as Setting_delay.
        for (SignalSetting setting : settings) {
            nbt.putInt(setting.storageKey(), setting.value);
        }
    }

    @Override
    public void read(CompoundTag nbt, HolderLookup.Provider registries, boolean clientPacket) {
        for (SignalSetting setting : settings) {
            // A missing key keeps the current value, and stored values are clamped into range. The
            // field is set directly, so no callbacks run on load.
            if (nbt.contains(setting.storageKey())) {
                setting.value = Mth.clamp(nbt.getInt(setting.storageKey()), setting.minimum, setting.maximum);
            }
        }
    }

    /**
     * Inner, not static, so setValue can report to its owning behaviour's settingChanged.
     */
    public final class SignalSetting {
        private final String id;
        private final Component label;
        private final int minimum;
        private final int maximum;
        private int value;
        private Consumer<Integer> callback = value -> {};

        private SignalSetting(String id, Component label, int minimum, int maximum, int value) {
            this.id = id;
            this.label = label;
            this.minimum = minimum;
            this.maximum = maximum;
            this.value = value;
        }

        public String getId() {
            return id;
        }

        public Component getLabel() {
            return label;
        }

        public int getMinimum() {
            return minimum;
        }

        public int getMaximum() {
            return maximum;
        }

        public int getValue() {
            return value;
        }

        public boolean usesAcceleratedScrolling() {
            // For example, 0..15 spans 15 and does not accelerate, while 1..20 spans 19 and does.
            return maximum - minimum > 15;
        }

        public SignalSetting withCallback(Consumer<Integer> callback) {
            // A null callback is rejected here rather than failing later inside setValue.
            this.callback = Objects.requireNonNull(callback);
            return this;
        }

        public void setValue(int newValue) {
            int clampedValue = Mth.clamp(newValue, minimum, maximum);
            // If clamping leaves the value unchanged, there is no callback and no sync.
            if (clampedValue == value) {
                return;
            }
            value = clampedValue;
            // The callback runs before settingChanged, so it sees the new value before the block
            // entity is marked changed or synced.
            callback.accept(clampedValue);
            settingChanged();
        }

        private String storageKey() {
            return "Setting_" + id;
        }
    }
}
