// Stand-in for Catnip's ScreenOpener.
package net.createmod.catnip.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public final class ScreenOpener {
    public static void open(Screen screen) {
        // This only sets the screen, whereas Catnip's opener also keeps a history for stepping
        // back.
        Minecraft.getInstance().setScreen(screen);
    }

    private ScreenOpener() {
    }
}
