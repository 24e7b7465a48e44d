// Stand-in for Minecraft: net.minecraft.client.renderer.entity.EntityRenderer; rendering is a no-op.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    protected final EntityRenderDispatcher f_114476_;
    protected float f_114477_ = 0.5F;

    protected EntityRenderer(EntityRendererProvider.Context context) {
        this.f_114476_ = context.getDispatcher();
    }

    /**
     * Draws nothing here; Minecraft's version draws the name tag when one shows.
     */
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) { }

    public abstract ResourceLocation m_5478_(T entity);
}
