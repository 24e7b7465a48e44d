package com.minoto.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.minoto.entity.WaveSlashEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * Renderer for WaveSlashEntity. The slash is drawn by its particles, so the draw override is empty.
 */
public class WaveSlashRenderer extends EntityRenderer<WaveSlashEntity> {
    public WaveSlashRenderer(EntityRendererProvider.Context context) { super(context); }
    @Override public void m_7392_(WaveSlashEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {}
    @Override public ResourceLocation m_5478_(WaveSlashEntity entity) { return null; }
}
