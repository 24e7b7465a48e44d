package com.minoto.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.minoto.entity.BlackSlashEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * Renderer for BlackSlashEntity that turns and scales the pose stack, passes drawing to the base
 * class, then pops it.
 */
public class BlackSlashRenderer extends EntityRenderer<BlackSlashEntity> {

    public BlackSlashRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(BlackSlashEntity entity, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();
        poseStack.m_252781_(this.f_114476_.m_253208_());

        // Mirror horizontal
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F));

        // One factor on every axis keeps the proportions: 2.5 times the size in each direction.
        float scale = 2.5f;
        poseStack.m_85841_(scale, scale, scale);

        // This call comes before the pop, so the base class draws with the rotation and scale.
        super.m_7392_(entity, yaw, partialTick, poseStack, buffer, packedLight);
        poseStack.m_85849_();
    }

    private static final ResourceLocation TEXTURE = new ResourceLocation("myskills", "textures/entity/black_slash.png");

    @Override
    public ResourceLocation m_5478_(BlackSlashEntity entity) {
        return TEXTURE;
    }
}
