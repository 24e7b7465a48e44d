/*
 * Hands GeckoLib the geometry, texture and animation locations for EarthZombieEntity under the
 * myskills namespace; each method ignores the entity it gets and returns a newly built
 * ResourceLocation.
 */
package com.minoto.client.model;

import com.minoto.entity.EarthZombieEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

// 腐地尸模型
public class EarthZombieModel extends GeoModel<EarthZombieEntity> {
    @Override public ResourceLocation getModelResource(EarthZombieEntity animatable) { return new ResourceLocation("myskills","geo/earth_zombie.geo.json"); }
    @Override public ResourceLocation getTextureResource(EarthZombieEntity animatable) { return new ResourceLocation("myskills","textures/entity/earth_zombie.png"); }
    /**
     * Reuses the shared skill_zombie animation file instead of an earth_zombie one.
     */
    @Override public ResourceLocation getAnimationResource(EarthZombieEntity animatable) { return new ResourceLocation("myskills","animations/skill_zombie.animation.json"); }
}
