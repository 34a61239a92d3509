// Stand-in for Create's ValueSettingsBehaviour: a behaviour with a value box that players click.
package com.simibubi.create.foundation.blockEntity.behaviour;

import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.BlockHitResult;

public interface ValueSettingsBehaviour {
    ValueBoxTransform getSlotPositioning();

    default boolean acceptsValueSettings() {
        return true;
    }

    void onShortInteract(Player player, InteractionHand hand, Direction side, BlockHitResult hitResult);

    /** Plays Create's click sound; the stand-in host has no sound engine. */
    default void playFeedbackSound(BlockEntityBehaviour origin) {
    }
}
