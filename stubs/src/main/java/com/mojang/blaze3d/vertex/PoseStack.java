// Stand-in for Minecraft (Mojang): com.mojang.blaze3d.vertex.PoseStack, a stack of transform matrices (JOML).
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Pose> stack = new ArrayDeque<>();

    public PoseStack() { stack.push(new Pose(new Matrix4f())); }

    public void m_85836_() { stack.push(new Pose(new Matrix4f(stack.peek().pose))); }

    /**
     * When only one pose is left, popping is ignored here, unlike Minecraft, which removes it.
     */
    public void m_85849_() { if (stack.size() > 1) stack.pop(); }

    public void m_252880_(float x, float y, float z) { stack.peek().pose.translate(x, y, z); }

    public void m_85841_(float x, float y, float z) { stack.peek().pose.scale(x, y, z); }

    public void m_252781_(Quaternionf rotation) { stack.peek().pose.rotate(rotation); }

    public Pose m_85850_() { return stack.peek(); }

    public static final class Pose {
        private final Matrix4f pose;

        Pose(Matrix4f pose) { this.pose = pose; }

        public Matrix4f m_252922_() { return pose; }
    }
}
