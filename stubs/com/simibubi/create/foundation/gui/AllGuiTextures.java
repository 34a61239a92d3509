// Stand-in for Create's AllGuiTextures: the texture rectangles the settings screen draws.
package com.simibubi.create.foundation.gui;

import net.createmod.catnip.gui.element.TextureSheetSegment;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public enum AllGuiTextures implements TextureSheetSegment {
    THRESHOLD_SWITCH("threshold_switch", 0, 0, 182, 103),
    VALUE_SETTINGS_BAR("value_settings", 8, 0, 16, 8),
    VALUE_SETTINGS_BAR_BG("value_settings", 0, 0, 8, 10),
    VALUE_SETTINGS_MILESTONE("value_settings", 0, 10, 7, 8),
    VALUE_SETTINGS_CURSOR_LEFT("value_settings", 0, 18, 3, 14),
    VALUE_SETTINGS_CURSOR("value_settings", 3, 18, 10, 14),
    VALUE_SETTINGS_CURSOR_RIGHT("value_settings", 13, 18, 3, 14),
    BRASS_FRAME_TL("value_settings", 32, 0, 4, 4),
    BRASS_FRAME_TR("value_settings", 36, 0, 4, 4),
    BRASS_FRAME_BL("value_settings", 32, 4, 4, 4),
    BRASS_FRAME_BR("value_settings", 36, 4, 4, 4),
    BRASS_FRAME_LEFT("value_settings", 40, 0, 3, 4),
    BRASS_FRAME_RIGHT("value_settings", 43, 0, 3, 4),
    BRASS_FRAME_TOP("value_settings", 32, 8, 4, 3),
    BRASS_FRAME_BOTTOM("value_settings", 32, 11, 4, 3);

    private final ResourceLocation location;
    private final int startX;
    private final int startY;
    private final int width;
    private final int height;

    AllGuiTextures(String sheet, int startX, int startY, int width, int height) {
        this.location = ResourceLocation.fromNamespaceAndPath("create", "textures/gui/" + sheet + ".png");
        this.startX = startX;
        this.startY = startY;
        this.width = width;
        this.height = height;
    }

    @Override
    public ResourceLocation getLocation() {
        return location;
    }

    @Override
    public int getStartX() {
        return startX;
    }

    @Override
    public int getStartY() {
        return startY;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    public void render(GuiGraphics graphics, int x, int y) {
        graphics.blit(location, x, y, startX, startY, width, height);
    }
}
