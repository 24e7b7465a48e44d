/*
 * Pairs TornadoEntity with a renderer that draws nothing. The per-frame override is empty and
 * skips the base class, and the texture lookup returns null, so the entity gets no visible model
 * from this class.
 */
package com.minoto.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.minoto.entity.TornadoEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class TornadoRenderer extends EntityRenderer<TornadoEntity> {
    public TornadoRenderer(EntityRendererProvider.Context context) { super(context); }
    @Override public void m_7392_(TornadoEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {}
    @Override public ResourceLocation m_5478_(TornadoEntity entity) { return null; }
}
