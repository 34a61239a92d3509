// Stand-in for Create's NixieTubeBlockEntity: stores a redstone strength and shows it as two digits.
package com.simibubi.create.content.redstone.nixieTube;

import com.simibubi.create.AllBlocks;

import net.createmod.catnip.data.Couple;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * This is a plain BlockEntity here, while Create's nixie tube entity is a SmartBlockEntity.
 */
public class NixieTubeBlockEntity extends net.minecraft.world.level.block.entity.BlockEntity {
    private int redstoneStrength;
    private Couple<String> displayedStrings = Couple.create("", "");

    public NixieTubeBlockEntity(BlockPos pos, BlockState state) {
        super(AllBlocks.NIXIE_TUBE_ENTITY, pos, state);
    }

    public void updateRedstoneStrength(int strength) {
        redstoneStrength = strength;
    }

    public int getRedstoneStrength() {
        return redstoneStrength;
    }

    public void updateDisplayedStrings() {
        String digits = String.format("%02d", redstoneStrength);
        displayedStrings = Couple.create(digits.substring(0, 1), digits.substring(1, 2));
    }

    public Couple<String> getDisplayedStrings() {
        return displayedStrings;
    }
}
