// Stand-in for Catnip's AngleHelper.
package net.createmod.catnip.math;

import net.minecraft.core.Direction;

public final class AngleHelper {
    /** The yaw of a direction for rendering: its Y rotation, mirrored for the east-west axis. */
    public static float horizontalAngle(Direction facing) {
        // Up and down go to the Y-rotation branch here, while Catnip's version gives 0 for them.
        return facing.getStepX() != 0 ? -facing.toYRot() : facing.toYRot();
    }

    private AngleHelper() {
    }
}
