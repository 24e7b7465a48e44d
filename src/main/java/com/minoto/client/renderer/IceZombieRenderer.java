/*
 * Draws IceZombieEntity through GeckoLib's GeoEntityRenderer with a new IceZombieModel. All
 * drawing and animation come from the base class unchanged.
 */
package com.minoto.client.renderer;

import com.minoto.client.model.IceZombieModel;
import com.minoto.entity.IceZombieEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class IceZombieRenderer extends GeoEntityRenderer<IceZombieEntity> {
    public IceZombieRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new IceZombieModel());
    }
}
