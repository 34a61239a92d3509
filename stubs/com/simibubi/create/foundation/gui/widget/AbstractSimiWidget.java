// Stand-in for Create's AbstractSimiWidget: a widget with a tooltip and a click callback.
package com.simibubi.create.foundation.gui.widget;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public abstract class AbstractSimiWidget extends AbstractWidget {
    protected final List<Component> toolTip = new ArrayList<>();
    private Runnable callback = () -> { };

    protected AbstractSimiWidget(int x, int y, int width, int height) {
        super(x, y, width, height);
    }

    @SuppressWarnings("unchecked")
    public <T extends AbstractSimiWidget> T withCallback(Runnable callback) {
        this.callback = callback;
        return (T) this;
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        callback.run();
    }
}
