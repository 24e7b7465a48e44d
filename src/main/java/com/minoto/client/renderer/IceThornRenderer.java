/*
 * Draws IceThornEntity through GeckoLib's GeoEntityRenderer with a new IceThornModel. After the
 * superclass constructor runs, it sets the inherited field f_114477_ to zero.
 */
package com.minoto.client.renderer;

import com.minoto.client.model.IceThornModel;
import com.minoto.entity.IceThornEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class IceThornRenderer extends GeoEntityRenderer<IceThornEntity> {
    public IceThornRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new IceThornModel());
        this.f_114477_ = 0f;
    }
}
