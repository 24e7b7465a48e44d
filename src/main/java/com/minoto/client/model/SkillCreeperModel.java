/*
 * Tells GeckoLib which myskills geometry, texture and animation files draw a SkillCreeperEntity;
 * the three methods return constant paths, ignore the entity and build a fresh ResourceLocation
 * each time.
 */
package com.minoto.client.model;

import com.minoto.entity.SkillCreeperEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class SkillCreeperModel extends GeoModel<SkillCreeperEntity> {
    @Override
    public ResourceLocation getModelResource(SkillCreeperEntity animatable) {
        return new ResourceLocation("myskills", "geo/skill_creeper.geo.json");
    }
    @Override
    public ResourceLocation getTextureResource(SkillCreeperEntity animatable) {
        return new ResourceLocation("myskills", "textures/entity/skill_creeper.png");
    }
    @Override
    public ResourceLocation getAnimationResource(SkillCreeperEntity animatable) {
        // Borrows the skill_zombie animation file instead of a creeper one.
        return new ResourceLocation("myskills", "animations/skill_zombie.animation.json");
    }
}
