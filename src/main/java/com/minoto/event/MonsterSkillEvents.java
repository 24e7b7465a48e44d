/*
 * Watches zombie spawns on a ServerLevel and may replace the zombie with a custom entity. An
 * elemental chosen by dimension, biome and height is tried first; otherwise a skill zombie is
 * made, with its SkillType taken from a stored or forced tag or from a weighted roll. A
 * replacement copies the zombie's position and angles, is added to the level, and the original
 * spawn is cancelled. Conversion spawns and the mod's own zombie classes are left alone, so those
 * zombies are not rolled again.
 */
package com.minoto.event;

import com.minoto.config.ServerConfig;
import com.minoto.entity.BossZombieEntity;
import com.minoto.entity.EarthZombieEntity;
import com.minoto.entity.FireZombieEntity;
import com.minoto.entity.IceZombieEntity;
import com.minoto.entity.LightningZombieEntity;
import com.minoto.entity.ModEntities;
import com.minoto.entity.SkillZombieEntity;
import com.minoto.entity.SoundZombieEntity;
import com.minoto.entity.WindZombieEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "myskills")
public class MonsterSkillEvents {

    @SubscribeEvent
    public static void onFinalizeSpawn(MobSpawnEvent.FinalizeSpawn event) {
        if (!(event.getLevel() instanceof ServerLevel level))
            return;

        // Spawns of type CONVERSION keep their zombie unchanged.
        if (event.getSpawnType() == MobSpawnType.CONVERSION)
            return;

        if (!(event.getEntity() instanceof Zombie zombie))
            return;

        if (zombie instanceof SkillZombieEntity || zombie instanceof BossZombieEntity
                || zombie instanceof FireZombieEntity || zombie instanceof IceZombieEntity
                || zombie instanceof LightningZombieEntity || zombie instanceof EarthZombieEntity
                || zombie instanceof WindZombieEntity || zombie instanceof SoundZombieEntity)
            return;

        // 1. Try to create specific Elementals first
        LivingEntity elemental = tryCreateElementalZombie(zombie, level);
        if (elemental != null) {
            // The elemental takes the zombie's three coordinates and two angle values before it is
            // added.
            elemental.m_7678_(zombie.m_20185_(), zombie.m_20186_(), zombie.m_20189_(), zombie.m_146908_(), zombie.m_146909_());
            level.m_7967_(elemental);
            // Cancelling stops the original zombie, so only the elemental remains.
            event.setSpawnCancelled(true);
            return;
        }

        // 2. Existing Logic for Random Skill Types
        String type = zombie.getPersistentData().m_128461_("SkillType");

        // --- FORCE OVERRIDE ---
        // An explicit ForceSkillType tag takes precedence over the stored SkillType.
        if (zombie.getPersistentData().m_128441_("ForceSkillType")) {
            type = zombie.getPersistentData().m_128461_("ForceSkillType");
        }
        // Sixty percent of untyped zombies get a type. Within that, subRoll bands give legend 1%,
        // elite 7.5%, heaven 6.5%, wave 12.5%, cross 12.5% and sword 60%. For example, subRoll 0.2
        // falls in wave, and legend ends up at about 0.6% of untyped zombies.
        if (type.isEmpty()) {
            // Weighted Random
            float roll = zombie.m_217043_().m_188501_();
            if (roll < 0.6f) { // Spawning Skill Monsters at reasonable rate
                float subRoll = zombie.m_217043_().m_188501_();
                if (subRoll < 0.01f)
                    type = "legend";
                else if (subRoll < 0.085f)
                    type = "elite";
                else if (subRoll < 0.15f)
                    type = "heaven";
                else if (subRoll < 0.275f)
                    type = "wave";
                else if (subRoll < 0.400f)
                    type = "cross";
                else
                    type = "sword";
            }
        }

        // Roll for Boss seed (chance from Config)
        if (type.isEmpty() && zombie.m_217043_().m_188501_() < ServerConfig.BOSS_SEED_CHANCE.get()) {
            // Only zombies still without a type can be marked; a marked zombie is not replaced and
            // spawns with BossSeed in its data.
            zombie.getPersistentData().m_128379_("BossSeed", true);
        }

        if (!type.isEmpty()) {
            try {
                // The cast is unchecked; if m_20615_ returns null, no cancel happens and the
                // original zombie spawns.
                SkillZombieEntity skillZombie = ((EntityType<SkillZombieEntity>) ModEntities.SKILL_ZOMBIE
                        .get()).m_20615_(level);
                if (skillZombie != null) {
                    skillZombie.m_7678_(zombie.m_20185_(), zombie.m_20186_(), zombie.m_20189_(), zombie.m_146908_(), zombie.m_146909_());
                    // All persistent data is merged first and SkillType is written after it, so
                    // the chosen type overrides the copied SkillType; a ForceSkillType tag is
                    // copied along as it is.
                    skillZombie.getPersistentData().m_128391_(zombie.getPersistentData());
                    skillZombie.getPersistentData().m_128359_("SkillType", type);

                    level.m_7967_(skillZombie);
                    event.setSpawnCancelled(true);
                }
            } catch (UnsupportedOperationException ignored) {
            }
        }
    }

    /**
     * Returns at most one elemental, from the first matching condition in this order: dimension,
     * m_46470_, biome, then height. A matched condition whose roll fails returns null without
     * trying later ones. The one roll is shared, so 0.09 at y 20 gives an earth zombie, but at y
     * -10 it gives nothing because 0.09 is not below 0.08.
     */
    private static LivingEntity tryCreateElementalZombie(Zombie zombie, ServerLevel level) {
        float roll = zombie.m_217043_().m_188501_();
        // Check Biome & Dimension
        if (level.m_46472_() == Level.f_46429_) {
            if (roll < 0.10f)
                return ModEntities.FIRE_ZOMBIE.get().m_20615_(level);
            return null;
        }

        if (level.m_46470_()) {
            if (roll < 0.08f)
                return ModEntities.LIGHTNING_ZOMBIE.get().m_20615_(level);
            return null;
        }

        BlockPos pos = zombie.m_20183_();
        Biome biome = level.m_204166_(pos).m_203334_();

        if (biome.m_198904_(pos)) {
            if (roll < 0.10f)
                return ModEntities.ICE_ZOMBIE.get().m_20615_(level);
            return null;
        }

        int y = pos.m_123342_();
        if (y < 0) {
            // Deep Underground
            if (roll < 0.08f)
                return ModEntities.SOUND_ZOMBIE.get().m_20615_(level);
            return null;
        }

        // Only y from 0 to 39 reaches here, since negative heights returned above.
        if (y < 40) {
            // Underground
            if (roll < 0.10f)
                return ModEntities.EARTH_ZOMBIE.get().m_20615_(level);
            return null;
        }

        if (y > 100) {
            // High Altitude
            if (roll < 0.08f)
                return ModEntities.WIND_ZOMBIE.get().m_20615_(level);
            return null;
        }

        // Heights from 40 to 100 inclusive get no elemental.
        return null;
    }
}
