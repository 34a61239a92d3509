/*
 * Defines the server config, which holds the andesite pulser's random delay bounds in ticks under
 * an andesite_pulser section. Callers read the bounds through the two accessors rather than the
 * raw values.
 */
package com.dramevio.signalworks.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class SignalworksConfig {
    public static final ModConfigSpec SPEC;
    public static final ModConfigSpec.IntValue ANDESITE_PULSER_MIN_DELAY;
    public static final ModConfigSpec.IntValue ANDESITE_PULSER_MAX_DELAY;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        builder.comment("Server-side settings for Create: Signalworks.");

        builder.push("andesite_pulser");
        ANDESITE_PULSER_MIN_DELAY = builder
            .comment("Minimum random delay between pulses, in ticks.")
            .defineInRange("minimumDelay", 10, 1, 20 * 60);
        ANDESITE_PULSER_MAX_DELAY = builder
            .comment("Maximum random delay between pulses, in ticks.")
            .defineInRange("maximumDelay", 30, 1, 20 * 60);
        builder.pop();

        SPEC = builder.build();
    }

    public static int andesitePulserMinDelay() {
        // The two accessors put the pair in order, so a config of minimum 40 and maximum 15 still
        // yields 15 and 40.
        return Math.min(ANDESITE_PULSER_MIN_DELAY.get(), ANDESITE_PULSER_MAX_DELAY.get());
    }

    public static int andesitePulserMaxDelay() {
        return Math.max(ANDESITE_PULSER_MIN_DELAY.get(), ANDESITE_PULSER_MAX_DELAY.get());
    }

    private SignalworksConfig() {
    }
}
