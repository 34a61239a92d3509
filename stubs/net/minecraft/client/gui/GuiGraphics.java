// Stand-in for Minecraft's GuiGraphics: accepts draw calls and draws nothing (a renderer is not rebuilt).
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    public void drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
    }

    public void drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
    }

    public void blit(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
    }

    public void fill(int minX, int minY, int maxX, int maxY, int color) {
    }

    public void fillGradient(int minX, int minY, int maxX, int maxY, int colorFrom, int colorTo) {
    }
}
