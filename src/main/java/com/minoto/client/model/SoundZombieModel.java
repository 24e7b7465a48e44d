/*
 * Gives GeckoLib fixed myskills geometry, texture and animation locations for SoundZombieEntity,
 * creating a new ResourceLocation for each call and leaving the entity argument unused.
 */
package com.minoto.client.model;

import com.minoto.entity.SoundZombieEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

// 音波尸模型
public class SoundZombieModel extends GeoModel<SoundZombieEntity> {
    @Override public ResourceLocation getModelResource(SoundZombieEntity animatable) { return new ResourceLocation("myskills","geo/sound_zombie.geo.json"); }
    @Override public ResourceLocation getTextureResource(SoundZombieEntity animatable) { return new ResourceLocation("myskills","textures/entity/sound_zombie.png"); }
    /**
     * Animation is the shared skill_zombie file, not a sound_zombie one.
     */
    @Override public ResourceLocation getAnimationResource(SoundZombieEntity animatable) { return new ResourceLocation("myskills","animations/skill_zombie.animation.json"); }
}
