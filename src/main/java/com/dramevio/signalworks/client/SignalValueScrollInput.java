package com.dramevio.signalworks.client;

import com.simibubi.create.foundation.gui.widget.ScrollInput;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * A scroll input that shows no hover tooltip.
 */
@OnlyIn(Dist.CLIENT)
public class SignalValueScrollInput extends ScrollInput {
    /** Creates a scroll input covering the supplied screen-space rectangle. */
    public SignalValueScrollInput(int x, int y, int width, int height) {
        super(x, y, width, height);
    }

    /** Keeps the tooltip empty. */
    @Override
    protected void updateTooltip() {
        // It is cleared on every update, since the row label and cursor already show the name and
        // value.
        toolTip.clear();
    }
}
