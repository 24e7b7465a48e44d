/*
 * Gives FissureEntity a renderer with no visible output. The draw override is empty and never
 * reaches the base class, and the texture lookup always answers null, so nothing here asks for a
 * texture.
 */
package com.minoto.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.minoto.entity.FissureEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class FissureRenderer extends EntityRenderer<FissureEntity> {
    public FissureRenderer(EntityRendererProvider.Context context) { super(context); }
    @Override public void m_7392_(FissureEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {}
    @Override public ResourceLocation m_5478_(FissureEntity entity) { return null; }
}
