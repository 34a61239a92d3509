// Stand-in for Blaze3D's PoseStack: a transform matrix, rotated with JOML.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

/**
 * One matrix without push or pop, unlike Blaze3D.
 */
public class PoseStack {
    private final Matrix4f pose = new Matrix4f();

    public void mulPose(Quaternionf rotation) {
        pose.rotate(rotation);
    }

    public Matrix4f pose() {
        return pose;
    }
}
