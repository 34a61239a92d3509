// Stand-in for Create's IconButton: an 18x18 button showing an icon.
package com.simibubi.create.foundation.gui.widget;

import com.simibubi.create.foundation.gui.AllIcons;

import net.minecraft.network.chat.Component;

public class IconButton extends AbstractSimiWidget {
    /** The icon is only drawn, and nothing is drawn here. */
    public IconButton(int x, int y, AllIcons icon) {
        super(x, y, 18, 18);
    }

    public void setToolTip(Component text) {
        toolTip.clear();
        toolTip.add(text);
    }
}
