/*
 * Gives BlackBarrierEntity a renderer that shows nothing. The per-frame draw override has an empty
 * body and skips the base call, and the texture lookup returns null.
 */
package com.minoto.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.minoto.entity.BlackBarrierEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class BlackBarrierRenderer extends EntityRenderer<BlackBarrierEntity> {

    public BlackBarrierRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    /**
     * The body is empty and there is no super call, so not even the base class's own drawing runs
     * for this entity.
     */
    @Override
    public void m_7392_(BlackBarrierEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
    }

    @Override
    public ResourceLocation m_5478_(BlackBarrierEntity entity) { return null; }
}
