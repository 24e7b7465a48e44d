/*
 * Draws SwordPrisonSwordEntity as the ground-display model of one fixed item stack, scaled four
 * times. Its orientation is chosen per frame from three cases: a fixed pose in sword-rain mode,
 * the direction of travel when moving, or else the owner's look direction. When none applies, only
 * the base correction is used. The pose stack is pushed and popped around the item draw, and the
 * base class then runs in untransformed space.
 */
package com.minoto.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.minoto.entity.SwordPrisonSwordEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

public class SwordPrisonSwordRenderer extends EntityRenderer<SwordPrisonSwordEntity> {
    /**
     * Shared by every sword entity. The same stack is drawn each time and is never modified here.
     */
    private static final ItemStack SWORD_STACK = new ItemStack(Items.f_42393_);

    public SwordPrisonSwordRenderer(EntityRendererProvider.Context context) { super(context); }

    @Override
    public void m_7392_(SwordPrisonSwordEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();

        // This check comes first, so a sword in rain mode ignores both its velocity and its owner.
        if (entity.isSwordRain()) {
            // Fixed orientation for sword rain
            poseStack.m_252781_(Axis.f_252436_.m_252977_(90.0F));
            poseStack.m_252781_(Axis.f_252403_.m_252977_(-90.0F));
        } else if (entity.m_20184_().m_82556_() > 0.01) {
            // Face along the direction of travel
            Vec3 velocity = entity.m_20184_();
            // Squared speed must exceed 0.01, meaning over 0.1 blocks per tick. Yaw is atan2(z,
            // x), so a velocity of (0,0,1) gives 90 degrees and a Y rotation of 0.
            float yaw = (float) Math.toDegrees(Math.atan2(velocity.f_82481_, velocity.f_82479_));
            // Pitch is taken against the horizontal speed and is positive when moving down,
            // because the vertical part is negated. Straight down gives 90 degrees.
            float pitch = (float) Math.toDegrees(Math.atan2(-velocity.f_82480_, Math.sqrt(velocity.f_82479_ * velocity.f_82479_ + velocity.f_82481_ * velocity.f_82481_)));
            poseStack.m_252781_(Axis.f_252436_.m_252977_(-yaw + 90.0F));
            poseStack.m_252781_(Axis.f_252403_.m_252977_(pitch));
        } else if (entity.getOwner() != null) {
            // Otherwise face the owner's look direction
            Vec3 look = entity.getOwner().m_20154_();
            // Uses the same angle maths as the travel case, applied to the owner's look vector. A
            // slow or stationary sword therefore points where its owner faces.
            float yaw = (float) Math.toDegrees(Math.atan2(look.f_82481_, look.f_82479_));
            float pitch = (float) Math.toDegrees(Math.atan2(-look.f_82480_, Math.sqrt(look.f_82479_ * look.f_82479_ + look.f_82481_ * look.f_82481_)));
            poseStack.m_252781_(Axis.f_252436_.m_252977_(-yaw + 90.0F));
            poseStack.m_252781_(Axis.f_252403_.m_252977_(pitch));
        }
        // Base correction for the item model
        poseStack.m_252781_(Axis.f_252529_.m_252977_(90.0F));

        // A uniform factor of four on all axes, applied after the rotations, keeps the model's
        // proportions in every orientation case.
        float scale = 4.0f;
        poseStack.m_85841_(scale, scale, scale);

        ItemRenderer itemRenderer = Minecraft.m_91087_().m_91291_();
        // Lighting comes from the entity's packed light, and the final argument is a seed of 0.
        // Any seeded variation in the model is therefore the same every frame.
        itemRenderer.m_269128_(SWORD_STACK, ItemDisplayContext.GROUND, packedLight, OverlayTexture.f_118083_, poseStack, buffer, entity.m_9236_(), 0);

        // Popped before the base call, so the base class sees the pose stack exactly as it was
        // passed in.
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    /**
     * Returns null; the sword is drawn from the item stack's model rather than from a texture
     * chosen here.
     */
    @Override public ResourceLocation m_5478_(SwordPrisonSwordEntity entity) { return null; }
}
