/*
 * Draws IceWaveCrystalEntity as a single block model stretched to 2 by 3 by 2 blocks at the
 * entity's position. The base class then runs with the pose stack already restored. The texture
 * lookup returns null; the block model supplies its own textures.
 */
package com.minoto.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.minoto.entity.IceWaveCrystalEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;

public class IceWaveCrystalRenderer extends EntityRenderer<IceWaveCrystalEntity> {
    public IceWaveCrystalRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(IceWaveCrystalEntity entity, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int light) {
        // The scale is applied from the entity origin, so the block spans 0 to 2 along x and z and
        // 0 to 3 along y; it sits off to one side rather than centred. The matching pop keeps that
        // scale from reaching later draws.
        poseStack.m_85836_();

        // No offset: the block renders from the entity's origin
        poseStack.m_252880_(0.0F, 0.0F, 0.0F);

        // Scale to 2x3x2 blocks
        poseStack.m_85841_(2.0F, 3.0F, 2.0F);

        // Render the block state
        Minecraft.m_91087_().m_91289_().m_110912_(
                Blocks.f_50354_.m_49966_(),
                poseStack,
                buffer,
                light,
                OverlayTexture.f_118083_
        );

        poseStack.m_85849_();
        // The base call comes after the pop, so it works in the untransformed entity space rather
        // than the scaled one.
        super.m_7392_(entity, yaw, partialTick, poseStack, buffer, light);
    }

    @Override
    public ResourceLocation m_5478_(IceWaveCrystalEntity entity) {
        return null; 
    }
}
