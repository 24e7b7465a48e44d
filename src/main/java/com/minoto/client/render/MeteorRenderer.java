/*
 * Pairs MeteorEntity with a renderer that draws nothing. The draw override is empty and never
 * calls the base class, and the texture lookup returns null, so this class shows no model or
 * texture.
 */
package com.minoto.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.minoto.entity.MeteorEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class MeteorRenderer extends EntityRenderer<MeteorEntity> {
    public MeteorRenderer(EntityRendererProvider.Context context) { super(context); }
    @Override public void m_7392_(MeteorEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {}
    @Override public ResourceLocation m_5478_(MeteorEntity entity) { return null; }
}
