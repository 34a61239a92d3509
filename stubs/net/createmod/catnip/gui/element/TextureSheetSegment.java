// Stand-in for Catnip's TextureSheetSegment: a rectangle of a GUI texture.
package net.createmod.catnip.gui.element;

import net.minecraft.resources.ResourceLocation;

public interface TextureSheetSegment {
    ResourceLocation getLocation();

    int getStartX();

    int getStartY();

    int getWidth();

    int getHeight();
}
