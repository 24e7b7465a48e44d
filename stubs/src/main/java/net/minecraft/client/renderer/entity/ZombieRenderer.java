// Stand-in for Minecraft: net.minecraft.client.renderer.entity.ZombieRenderer, the vanilla zombie renderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Zombie;

/**
 * No model or layers, unlike Minecraft's humanoid mob renderer.
 */
public class ZombieRenderer extends EntityRenderer<Zombie> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("minecraft", "textures/entity/zombie/zombie.png");

    public ZombieRenderer(EntityRendererProvider.Context context) { super(context); }

    @Override
    public ResourceLocation m_5478_(Zombie entity) { return TEXTURE; }
}
