// Stand-in for Create's ScrollInput: a value in [min, max) that scrolling changes by 1, or by the shift step.
package com.simibubi.create.foundation.gui.widget;

import java.util.function.Consumer;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class ScrollInput extends AbstractSimiWidget {
    protected Consumer<Integer> onScroll;
    protected int state;
    protected Component title;
    protected int min;
    protected int max = 1;
    protected int shiftStep = 5;

    public ScrollInput(int x, int y, int width, int height) {
        super(x, y, width, height);
    }

    public ScrollInput withRange(int min, int max) {
        this.min = min;
        this.max = max;
        return this;
    }

    public ScrollInput withShiftStep(int step) {
        this.shiftStep = step;
        return this;
    }

    public ScrollInput titled(MutableComponent title) {
        this.title = title;
        updateTooltip();
        return this;
    }

    public ScrollInput calling(Consumer<Integer> onScroll) {
        this.onScroll = onScroll;
        return this;
    }

    /** Sets the state, clamped into range, without calling back. */
    public ScrollInput setState(int state) {
        this.state = Math.max(min, Math.min(max - 1, state));
        updateTooltip();
        return this;
    }

    public int getState() {
        return state;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (!isMouseOver(mouseX, mouseY) || scrollY == 0) {
            return false;
        }
        int prior = state;
        setState(state + (int) Math.signum(scrollY) * (Screen.hasShiftDown() ? shiftStep : 1));
        if (state != prior) {
            onChanged();
        }
        return state != prior;
    }

    public void onChanged() {
        if (onScroll != null) {
            onScroll.accept(state);
        }
        updateTooltip();
    }

    protected void updateTooltip() {
        toolTip.clear();
        if (title != null) {
            toolTip.add(title);
        }
    }
}
