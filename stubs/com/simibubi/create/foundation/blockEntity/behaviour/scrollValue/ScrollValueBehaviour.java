// Stand-in for Create's ScrollValueBehaviour: a labelled value in a value box.
package com.simibubi.create.foundation.blockEntity.behaviour.scrollValue;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.ValueBoxTransform;
import com.simibubi.create.foundation.blockEntity.behaviour.ValueSettingsBehaviour;

import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.BlockHitResult;

public abstract class ScrollValueBehaviour extends BlockEntityBehaviour implements ValueSettingsBehaviour {
    public Component label;
    protected int value;
    private final ValueBoxTransform slotPositioning;

    protected ScrollValueBehaviour(Component label, SmartBlockEntity blockEntity, ValueBoxTransform slot) {
        super(blockEntity);
        this.label = label;
        this.slotPositioning = slot;
    }

    @Override
    public ValueBoxTransform getSlotPositioning() {
        return slotPositioning;
    }

    /**
     * Always the plain number in this stub; Create's applies the formatter set through
     * withFormatter.
     */
    public String formatValue() {
        return String.valueOf(value);
    }

    @Override
    public void onShortInteract(Player player, InteractionHand hand, Direction side, BlockHitResult hitResult) {
    }
}
