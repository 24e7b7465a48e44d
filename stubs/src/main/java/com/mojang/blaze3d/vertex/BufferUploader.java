// Stand-in for Minecraft (Mojang): com.mojang.blaze3d.vertex.BufferUploader; drawing is a no-op.
package com.mojang.blaze3d.vertex;

public class BufferUploader {
    public static void m_231202_(BufferBuilder.RenderedBuffer buffer) { }
}
