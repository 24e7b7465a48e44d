/*
 * Maps WindZombieEntity to constant myskills geometry, texture and animation locations for
 * GeckoLib, returning a new ResourceLocation per call without reading the entity.
 */
package com.minoto.client.model;

import com.minoto.entity.WindZombieEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class WindZombieModel extends GeoModel<WindZombieEntity> {
    @Override public ResourceLocation getModelResource(WindZombieEntity animatable) { return new ResourceLocation("myskills","geo/wind_zombie.geo.json"); }
    @Override public ResourceLocation getTextureResource(WindZombieEntity animatable) { return new ResourceLocation("myskills","textures/entity/wind_zombie.png"); }
    /**
     * Reuses the skill_zombie animation file like the other zombie models.
     */
    @Override public ResourceLocation getAnimationResource(WindZombieEntity animatable) { return new ResourceLocation("myskills","animations/skill_zombie.animation.json"); }
}
