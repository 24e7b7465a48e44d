/*
 * Draws FireZombieEntity through GeckoLib's GeoEntityRenderer with a new FireZombieModel. All
 * drawing and animation come from the base class unchanged.
 */
package com.minoto.client.renderer;

import com.minoto.client.model.FireZombieModel;
import com.minoto.entity.FireZombieEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class FireZombieRenderer extends GeoEntityRenderer<FireZombieEntity> {
    public FireZombieRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new FireZombieModel());
    }
}
