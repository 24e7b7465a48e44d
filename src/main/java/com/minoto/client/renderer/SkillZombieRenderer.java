/*
 * Draws SkillZombieEntity through GeckoLib's GeoEntityRenderer with a new SkillZombieModel. It
 * then adds GeckoLib's BlockAndItemGeoLayer, built around this renderer, as an extra render layer
 * over the base model pass.
 */
package com.minoto.client.renderer;

import com.minoto.client.model.SkillZombieModel;
import com.minoto.entity.SkillZombieEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.renderer.layer.BlockAndItemGeoLayer;

public class SkillZombieRenderer extends GeoEntityRenderer<SkillZombieEntity> {
    public SkillZombieRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new SkillZombieModel());
        addRenderLayer(new BlockAndItemGeoLayer(this));
    }
}
