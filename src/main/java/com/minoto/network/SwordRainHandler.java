/*
 * Casts sword rain for a player. It finds the first living entity along the player's look ray
 * within the tuned range. It then spawns eight SwordPrisonSwordEntity instances in rain mode above
 * that target, each with a random horizontal offset and a random fall delay, and plays two sounds
 * at the player. This is a plain static method, not a packet handler, and it makes no unlock or
 * cooldown check itself.
 */
package com.minoto.network;

import com.minoto.config.SkillTuning;
import com.minoto.entity.ModEntities;
import com.minoto.entity.SwordPrisonSwordEntity;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class SwordRainHandler {

    public static void cast(Player player) {
        double range = SkillTuning.getDouble("sword_rain", "range", 20.0);
        float damage = SkillTuning.getFloat("sword_rain", "damage", 25.0f);

        // Pick the first living entity whose box intersects the look ray
        LivingEntity target = null;
        Vec3 start = player.m_146892_();
        // The ray ends at start plus the look vector scaled by range, which defaults to 20.
        Vec3 end = start.m_82549_(player.m_20154_().m_82490_(range));
        // Candidates come from the player's box swept along the ray and grown by 2, so entities
        // just beside the line are included.
        for (LivingEntity entity : player.m_9236_().m_45976_(LivingEntity.class,
            player.m_20191_().m_82369_(player.m_20154_().m_82490_(range)).m_82400_(2.0))) {
            if (entity == player || entity.m_21224_()) continue;
            // Each candidate's box is grown by 0.3 and tested against the segment; the first match
            // in list order wins, and the list is not sorted by distance.
            if (entity.m_20191_().m_82400_(0.3).m_82371_(start, end).isPresent()) {
                target = entity;
                break;
            }
        }
        // With no target, no swords are spawned and no sound plays.
        if (target == null) return;

        for (int i = 0; i < 8; i++) {
            SwordPrisonSwordEntity sword = new SwordPrisonSwordEntity(ModEntities.SWORD_PRISON_SWORD.get(), player.m_9236_());
            sword.setOwnerEntity(player);
            sword.setDamage(damage);
            sword.setTarget(target);
            sword.setSwordRain(true);
            // Each sword gets its own delay from m_188503_(16), so the eight swords are staggered.
            sword.setFallDelay(player.m_217043_().m_188503_(16));
            // Offsets are the random value times 6 minus 3: a value of 0.5 puts the sword directly
            // over the target and 0 puts it 3 blocks back; all swords start 8 blocks above the
            // target's y.
            sword.m_6034_(
                target.m_20185_() + player.m_217043_().m_188500_() * 6.0 - 3.0,
                target.m_20186_() + 8.0,
                target.m_20189_() + player.m_217043_().m_188500_() * 6.0 - 3.0
            );
            player.m_9236_().m_7967_(sword);
        }

        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
            SoundEvents.f_12230_, SoundSource.PLAYERS, 1.3f, 0.6f);
        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
            SoundEvents.f_12520_, SoundSource.PLAYERS, 1.0f, 0.9f);
    }
}
