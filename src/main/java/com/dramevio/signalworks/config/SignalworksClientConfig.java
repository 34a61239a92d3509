/*
 * Defines the client config, which holds a single boolean toggle for the goggle overlay and is
 * built once in the static block.
 */
package com.dramevio.signalworks.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class SignalworksClientConfig {
    public static final ModConfigSpec SPEC;
    public static final ModConfigSpec.BooleanValue SHOW_GOGGLE_OVERLAY;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        builder.comment("Client-side settings for Create: Signalworks.");
        SHOW_GOGGLE_OVERLAY = builder
            .comment("Show Signalworks information while wearing Create goggles.")
            .define("showGoggleOverlay", true);
        SPEC = builder.build();
    }

    public static boolean showGoggleOverlay() {
        // Returns the declared default of true until the spec is loaded, so callers can ask for
        // the setting before the config file has been read.
        return SPEC.isLoaded() ? SHOW_GOGGLE_OVERLAY.get() : SHOW_GOGGLE_OVERLAY.getDefault();
    }

    private SignalworksClientConfig() {
    }
}
