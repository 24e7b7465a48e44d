// Stand-in for Minecraft (Mojang): com.mojang.blaze3d.vertex.VertexConsumer; vertices go nowhere.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
    default VertexConsumer m_85950_(float r, float g, float b, float a) { return this; }

    default void m_5752_() { }
}
