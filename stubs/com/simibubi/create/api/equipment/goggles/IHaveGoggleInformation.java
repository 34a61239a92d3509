// Stand-in for Create's IHaveGoggleInformation: a block entity that adds lines to the goggle overlay.
package com.simibubi.create.api.equipment.goggles;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public interface IHaveGoggleInformation {
    /**
     * Abstract here; Create's default returns false.
     */
    boolean addToGoggleTooltip(List<Component> tooltip, boolean isPlayerSneaking);

    ItemStack getIcon(boolean isPlayerSneaking);
}
