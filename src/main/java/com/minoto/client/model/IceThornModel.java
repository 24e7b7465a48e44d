/*
 * Supplies GeckoLib with constant geometry, texture and animation locations for IceThornEntity in
 * the myskills namespace, building each ResourceLocation anew and ignoring the entity argument.
 */
package com.minoto.client.model;

import com.minoto.entity.IceThornEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

// 冰刺模型
public class IceThornModel extends GeoModel<IceThornEntity> {
    @Override public ResourceLocation getModelResource(IceThornEntity animatable) { return new ResourceLocation("myskills","geo/ice_thorn.geo.json"); }
    @Override public ResourceLocation getTextureResource(IceThornEntity animatable) { return new ResourceLocation("myskills","textures/entity/ice_thorn.png"); }
    /**
     * Unlike the zombie models, uses its own ice_thorn animation file.
     */
    @Override public ResourceLocation getAnimationResource(IceThornEntity animatable) { return new ResourceLocation("myskills","animations/ice_thorn.animation.json"); }
}
