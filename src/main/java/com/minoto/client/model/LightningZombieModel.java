/*
 * Points GeckoLib at constant myskills geometry, texture and animation files for
 * LightningZombieEntity, making a new ResourceLocation on every call and never reading the entity
 * passed in.
 */
package com.minoto.client.model;

import com.minoto.entity.LightningZombieEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class LightningZombieModel extends GeoModel<LightningZombieEntity> {
    @Override public ResourceLocation getModelResource(LightningZombieEntity animatable) { return new ResourceLocation("myskills","geo/lightning_zombie.geo.json"); }
    @Override public ResourceLocation getTextureResource(LightningZombieEntity animatable) { return new ResourceLocation("myskills","textures/entity/lightning_zombie.png"); }
    /**
     * Uses the shared skill_zombie animation, not a lightning_zombie one.
     */
    @Override public ResourceLocation getAnimationResource(LightningZombieEntity animatable) { return new ResourceLocation("myskills","animations/skill_zombie.animation.json"); }
}
