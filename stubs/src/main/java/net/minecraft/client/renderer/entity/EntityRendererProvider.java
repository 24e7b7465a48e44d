// Stand-in for Minecraft: net.minecraft.client.renderer.entity.EntityRendererProvider, a renderer factory.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    /**
     * Makes its own dispatcher, unlike Minecraft's constructor-fed Context.
     */
    class Context {
        private final EntityRenderDispatcher dispatcher = new EntityRenderDispatcher();

        public EntityRenderDispatcher getDispatcher() { return dispatcher; }
    }
}
