/*
 * Registers a renderer for JudgmentSlashBeamEntity that draws nothing at all. The per-frame
 * override is empty and skips the base class, and the texture lookup returns null, so no texture
 * or model is ever requested here.
 */
package com.minoto.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.minoto.entity.JudgmentSlashBeamEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class JudgmentSlashBeamRenderer extends EntityRenderer<JudgmentSlashBeamEntity> {
    public JudgmentSlashBeamRenderer(EntityRendererProvider.Context context) { super(context); }
    @Override public void m_7392_(JudgmentSlashBeamEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {}
    @Override public ResourceLocation m_5478_(JudgmentSlashBeamEntity entity) { return null; }
}
