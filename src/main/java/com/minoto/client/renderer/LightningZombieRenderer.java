/*
 * Draws LightningZombieEntity through GeckoLib's GeoEntityRenderer with a new
 * LightningZombieModel. All drawing and animation come from the base class unchanged.
 */
package com.minoto.client.renderer;

import com.minoto.client.model.LightningZombieModel;
import com.minoto.entity.LightningZombieEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class LightningZombieRenderer extends GeoEntityRenderer<LightningZombieEntity> {
    public LightningZombieRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new LightningZombieModel());
    }
}
