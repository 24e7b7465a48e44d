/*
 * Draws EarthZombieEntity through GeckoLib's GeoEntityRenderer with a new EarthZombieModel. All
 * drawing and animation come from the base class.
 */
package com.minoto.client.renderer;

import com.minoto.client.model.EarthZombieModel;
import com.minoto.entity.EarthZombieEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class EarthZombieRenderer extends GeoEntityRenderer<EarthZombieEntity> {
    public EarthZombieRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new EarthZombieModel());
    }
}
