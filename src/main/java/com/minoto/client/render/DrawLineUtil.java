/*
 * Draws a straight 2D line between two points as one filled quad in the current pose, in a single
 * colour with alpha. The line is widened sideways along the unit normal of its direction. Blending
 * is switched on at the start and switched off again on both exit paths, including the early
 * return for a zero-length line.
 */
package com.minoto.client.render;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.renderer.GameRenderer;

import org.joml.Matrix4f;

public class DrawLineUtil {

    public static void drawLine(PoseStack poseStack, float x1, float y1, float x2, float y2, float r, float g, float b, float a) {
        Matrix4f matrix = poseStack.m_85850_().m_252922_();

        // Enable blend for transparency
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        RenderSystem.setShader(GameRenderer::m_172811_);

        BufferBuilder buffer = Tesselator.m_85913_().m_85915_();
        // This is the half-width in pose units. Each edge lies this far from the centre line, so
        // the quad is 4 units wide in total.
        float thickness = 2.0f;

        // Calculate direction vector
        float dx = x2 - x1;
        float dy = y2 - y1;
        float length = (float) Math.sqrt(dx * dx + dy * dy);

        // Identical endpoints would divide by zero when normalizing. So blending is turned off and
        // the method returns without drawing anything.
        if (length == 0) {
            RenderSystem.disableBlend();
            return;
        }

        // Normalize
        dx /= length;
        // After this step (dx, dy) has length 1. For a line from (0,0) to (10,0) it is (1,0),
        // which gives a normal (px, py) of (0,2) and puts the corners at y = 2 and y = -2.
        dy /= length;

        // Calculate normal (perpendicular) vector
        float px = -dy * thickness;
        float py = dx * thickness;

        // Use QUADS to create a rectangle strip
        buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);

        // Top-left
        buffer.m_252986_(matrix, x1 + px, y1 + py, 0).m_85950_(r, g, b, a).m_5752_();
        // Bottom-left
        buffer.m_252986_(matrix, x1 - px, y1 - py, 0).m_85950_(r, g, b, a).m_5752_();
        // Bottom-right
        buffer.m_252986_(matrix, x2 - px, y2 - py, 0).m_85950_(r, g, b, a).m_5752_();
        // Top-right
        buffer.m_252986_(matrix, x2 + px, y2 + py, 0).m_85950_(r, g, b, a).m_5752_();

        // Finishes the buffer and draws it with the shader set above, before blending is disabled.
        // The vertices were emitted in corner order so that they form one quad.
        BufferUploader.m_231202_(buffer.m_231175_());

        // Disable blend
        RenderSystem.disableBlend();
    }
}
