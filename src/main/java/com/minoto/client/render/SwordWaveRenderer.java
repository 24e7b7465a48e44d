/*
 * Gives SwordWaveEntity a renderer with no visible output. The draw override is empty and never
 * calls the base class, and the texture lookup returns null, so this class requests no texture and
 * draws no model.
 */
package com.minoto.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.minoto.entity.SwordWaveEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class SwordWaveRenderer extends EntityRenderer<SwordWaveEntity> {
    public SwordWaveRenderer(EntityRendererProvider.Context context) { super(context); }
    @Override public void m_7392_(SwordWaveEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {}
    @Override public ResourceLocation m_5478_(SwordWaveEntity entity) { return null; }
}
