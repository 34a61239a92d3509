// Stand-in for Create's AllIcons: the icons the settings screen uses.
package com.simibubi.create.foundation.gui;

public enum AllIcons {
    I_CONFIRM
}
