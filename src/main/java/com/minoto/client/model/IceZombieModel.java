/*
 * Returns the fixed myskills geometry, texture and animation locations that GeckoLib needs to draw
 * an IceZombieEntity; the entity argument is never read and each call builds a new
 * ResourceLocation.
 */
package com.minoto.client.model;

import com.minoto.entity.IceZombieEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class IceZombieModel extends GeoModel<IceZombieEntity> {
    @Override public ResourceLocation getModelResource(IceZombieEntity animatable) { return new ResourceLocation("myskills","geo/ice_zombie.geo.json"); }
    @Override public ResourceLocation getTextureResource(IceZombieEntity animatable) { return new ResourceLocation("myskills","textures/entity/ice_zombie.png"); }
    /**
     * Animation comes from the shared skill_zombie file.
     */
    @Override public ResourceLocation getAnimationResource(IceZombieEntity animatable) { return new ResourceLocation("myskills","animations/skill_zombie.animation.json"); }
}
