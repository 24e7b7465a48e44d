/*
 * Draws WindZombieEntity through GeckoLib's GeoEntityRenderer with a new WindZombieModel. All
 * drawing and animation come from the base class unchanged.
 */
package com.minoto.client.renderer;

import com.minoto.client.model.WindZombieModel;
import com.minoto.entity.WindZombieEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class WindZombieRenderer extends GeoEntityRenderer<WindZombieEntity> {
    public WindZombieRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new WindZombieModel());
    }
}
