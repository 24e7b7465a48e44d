// Stand-in for Minecraft (Mojang): com.mojang.blaze3d.vertex.BufferBuilder; counts vertices, draws nothing.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

public class BufferBuilder implements VertexConsumer {
    private int vertices;

    /**
     * Unlike Minecraft's, begin never throws when already building.
     */
    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) { vertices = 0; }

    public VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z) {
        vertices++;
        return this;
    }

    public RenderedBuffer m_231175_() { return new RenderedBuffer(vertices); }

    public record RenderedBuffer(int vertexCount) { }
}
