/*
 * Draws SoundZombieEntity through GeckoLib's GeoEntityRenderer with a new SoundZombieModel. All
 * drawing and animation come from the base class unchanged.
 */
package com.minoto.client.renderer;

import com.minoto.client.model.SoundZombieModel;
import com.minoto.entity.SoundZombieEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class SoundZombieRenderer extends GeoEntityRenderer<SoundZombieEntity> {
    public SoundZombieRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new SoundZombieModel());
    }
}
