/*
 * Gives GeckoLib the fixed geometry, texture and animation locations for FireZombieEntity in the
 * myskills namespace, building a new ResourceLocation per call without looking at the entity.
 */
package com.minoto.client.model;

import com.minoto.entity.FireZombieEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

// 腐火尸模型
public class FireZombieModel extends GeoModel<FireZombieEntity> {
    @Override public ResourceLocation getModelResource(FireZombieEntity animatable) { return new ResourceLocation("myskills","geo/fire_zombie.geo.json"); }
    @Override public ResourceLocation getTextureResource(FireZombieEntity animatable) { return new ResourceLocation("myskills","textures/entity/fire_zombie.png"); }
    /**
     * Shares the skill_zombie animation rather than a fire_zombie one.
     */
    @Override public ResourceLocation getAnimationResource(FireZombieEntity animatable) { return new ResourceLocation("myskills","animations/skill_zombie.animation.json"); }
}
