// Stand-in for Minecraft: net.minecraft.client.renderer.entity.SkeletonRenderer, the vanilla skeleton renderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Skeleton;

/**
 * No model or layers, unlike Minecraft's humanoid mob renderer.
 */
public class SkeletonRenderer extends EntityRenderer<Skeleton> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("minecraft", "textures/entity/skeleton/skeleton.png");

    public SkeletonRenderer(EntityRendererProvider.Context context) { super(context); }

    @Override
    public ResourceLocation m_5478_(Skeleton entity) { return TEXTURE; }
}
