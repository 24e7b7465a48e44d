/*
 * Draws SkillCreeperEntity through GeckoLib's GeoEntityRenderer with a new SkillCreeperModel. All
 * drawing and animation come from the base class unchanged.
 */
package com.minoto.client.renderer;

import com.minoto.client.model.SkillCreeperModel;
import com.minoto.entity.SkillCreeperEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class SkillCreeperRenderer extends GeoEntityRenderer<SkillCreeperEntity> {
    public SkillCreeperRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new SkillCreeperModel());
    }
}
