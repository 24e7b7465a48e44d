/*
 * Computes a damage multiplier from the level and the biome at the target's block position,
 * starting at 1.0. Each SkillTuning value is read only when its condition holds.
 */
package com.minoto.combat;

import com.minoto.config.SkillTuning;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;

public class WeatherElementalBonus {

    public static float multiplier(LivingEntity target, ElementType element) {
        Level level = target.m_9236_();
        BlockPos pos = target.m_20183_();
        float bonus = 1.0f;

        // Each check tests a different element, so at most one factor applies per call. For
        // example, LIGHTNING while m_46470_ holds gets 1.3 by default.
        if (element == ElementType.LIGHTNING && level.m_46470_()) {
            bonus *= SkillTuning.getFloat("weather_bonus", "lightning_thunderstorm", 1.3f);
        }
        Biome biome = level.m_204166_(pos).m_203334_();
        if (element == ElementType.ICE && biome.m_198904_(pos)) {
            bonus *= SkillTuning.getFloat("weather_bonus", "ice_cold_biome", 1.2f);
        }
        if (element == ElementType.FIRE && biome.m_47554_() >= 1.5f) {
            bonus *= SkillTuning.getFloat("weather_bonus", "fire_hot_biome", 1.2f);
        }
        return bonus;
    }
}
