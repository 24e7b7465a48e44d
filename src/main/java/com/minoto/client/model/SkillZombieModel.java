/*
 * Selects GeckoLib resources for SkillZombieEntity, choosing the geometry from string entries in
 * the entity's persistent data while the texture and animation stay the same for every variant.
 */
package com.minoto.client.model;

import com.minoto.entity.SkillZombieEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class SkillZombieModel extends GeoModel<SkillZombieEntity> {
    @Override
    public ResourceLocation getModelResource(SkillZombieEntity animatable) {
        // SkillType is read afresh on each call, so changing it swaps the geometry on the next
        // lookup; any value not matched by a case uses skill_zombie.geo.json.
        String type = animatable.getPersistentData().m_128461_("SkillType");
        switch (type) {
            case "sword":      return new ResourceLocation("myskills", "geo/sword_zombie.geo.json");
            case "wave":       return new ResourceLocation("myskills", "geo/wave_zombie.geo.json");
            case "cross":      return new ResourceLocation("myskills", "geo/cross_zombie.geo.json");
            case "heaven":     return new ResourceLocation("myskills", "geo/heaven_zombie.geo.json");
            case "legend":     return new ResourceLocation("myskills", "geo/legend_zombie.geo.json");
            case "elite": {
                // Only the elite case reads EliteSkill: exactly "omni" selects omni_elite, while
                // any other value, including null since the literal sits on the left of equals,
                // selects prison_elite.
                String eliteSkill = animatable.getPersistentData().m_128461_("EliteSkill");
                if ("omni".equals(eliteSkill)) {
                    return new ResourceLocation("myskills", "geo/omni_elite.geo.json");
                }
                return new ResourceLocation("myskills", "geo/prison_elite.geo.json");
            }
            default: return new ResourceLocation("myskills", "geo/skill_zombie.geo.json");
        }
    }
    @Override
    public ResourceLocation getTextureResource(SkillZombieEntity animatable) {
        return new ResourceLocation("myskills", "textures/entity/skill_zombie.png");
    }
    @Override
    public ResourceLocation getAnimationResource(SkillZombieEntity animatable) {
        return new ResourceLocation("myskills", "animations/skill_zombie.animation.json");
    }
}
