/*
 * Places Create's value box at the centre of the block, just above its bottom, turned to the
 * block's horizontal facing when it has one, laid flat and drawn at half size.
 */
package com.dramevio.signalworks.block.behaviour;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.simibubi.create.foundation.blockEntity.behaviour.ValueBoxTransform;

import net.createmod.catnip.math.AngleHelper;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.Vec3;

public class TopValueBoxTransform extends ValueBoxTransform {
    /**
     * Block-local coordinates: centred on X and Z and 0.1625 of a block above the bottom face.
     */
    private static final Vec3 LOCATION = new Vec3(0.5, 0.1625, 0.5);

    @Override
    public Vec3 getLocalOffset(LevelAccessor levelAccessor, BlockPos pos, BlockState state) {
        return LOCATION;
    }

    @Override
    public void rotate(LevelAccessor levelAccessor, BlockPos pos, BlockState state, PoseStack ms) {
        // Blocks without HORIZONTAL_FACING skip this turn and keep the default orientation.
        if (state.hasProperty(BlockStateProperties.HORIZONTAL_FACING)) {
            ms.mulPose(Axis.YP.rotationDegrees(AngleHelper.horizontalAngle(state.getValue(BlockStateProperties.HORIZONTAL_FACING))));
        }
        // Applied after the facing turn, this tilts the box 90 degrees about X so it lies flat
        // instead of standing upright.
        ms.mulPose(Axis.XP.rotationDegrees(90));
    }

    @Override
    public float getScale() {
        return 0.5F;
    }
}
