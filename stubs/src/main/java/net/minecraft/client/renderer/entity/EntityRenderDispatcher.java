// Stand-in for Minecraft: net.minecraft.client.renderer.entity.EntityRenderDispatcher (camera orientation only).
package net.minecraft.client.renderer.entity;

import org.joml.Quaternionf;

public class EntityRenderDispatcher {
    public Quaternionf m_253208_() { return new Quaternionf(); }
}
