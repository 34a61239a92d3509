// Stand-in for Catnip's UIRenderHelper: passes texture draws on to GuiGraphics.
package net.createmod.catnip.gui;

import net.createmod.catnip.gui.element.TextureSheetSegment;
import net.minecraft.client.gui.GuiGraphics;

public final class UIRenderHelper {
    public static void drawStretched(GuiGraphics graphics, int left, int top, int width, int height, int z,
            TextureSheetSegment texture) {
        // Nothing is stretched and z is ignored here, while Catnip scales the segment to fill
        // width by height.
        graphics.blit(texture.getLocation(), left, top, texture.getStartX(), texture.getStartY(), width, height);
    }

    public static void drawCropped(GuiGraphics graphics, int left, int top, int width, int height, int z,
            TextureSheetSegment texture) {
        graphics.blit(texture.getLocation(), left, top, texture.getStartX(), texture.getStartY(),
            Math.min(width, texture.getWidth()), Math.min(height, texture.getHeight()));
    }

    private UIRenderHelper() {
    }
}
