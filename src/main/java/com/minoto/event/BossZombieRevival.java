/*
 * Turns the death of an ordinary zombie whose persistent data carries a BossSeed flag into the
 * spawn of a BossZombieEntity in its place, followed by particles and a sound. The checks run in
 * order: it must be a Zombie, neither a SkillZombieEntity nor a BossZombieEntity, on a ServerLevel
 * and flagged; the first failing check ends the handler with no effect.
 */
package com.minoto.event;

import com.minoto.entity.BossZombieEntity;
import com.minoto.entity.ModEntities;
import com.minoto.entity.SkillZombieEntity;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "myskills")
public class BossZombieRevival {

    @SubscribeEvent
    public static void onZombieDeath(LivingDeathEvent event) {

        if (!(event.getEntity() instanceof Zombie zombie)) {
            return;
        }

        // 스킬 좀비와 보스좀비 자기 자신은 제외
        if (zombie instanceof SkillZombieEntity) {
            return;
        }

        // Excluding the boss stops a flagged boss's own death from spawning a replacement.
        if (zombie instanceof BossZombieEntity) {
            return;
        }

        // ServerLevel 보장
        if (!(zombie.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        // BossSeed 체크
        if (!zombie.getPersistentData().m_128471_("BossSeed")) {
            return;
        }

        // 보스좀비 생성
        BossZombieEntity boss =
                (BossZombieEntity) ((EntityType) ModEntities.BOSS_ZOMBIE.get()).m_20615_(level);

        // If the factory gives null, no boss, particles or sound appear.
        if (boss == null) {
            return;
        }

        // The boss takes the dead zombie's three coordinates and two rotation values before
        // m_7967_ adds it to the level.
        boss.m_7678_(
                zombie.m_20185_(),
                zombie.m_20186_(),
                zombie.m_20189_(),
                zombie.m_146908_(),
                zombie.m_146909_()
        );

        level.m_7967_(boss);

        // 연출
        level.m_8767_(
                ParticleTypes.f_123746_,
                zombie.m_20185_(),
                zombie.m_20186_() + 1,
                zombie.m_20189_(),
                40,
                0.5,
                0.5,
                0.5,
                0.05
        );

        // Played at the zombie's position in the HOSTILE category with volume and pitch of 1.0.
        level.m_6263_(
                null,
                zombie.m_20185_(),
                zombie.m_20186_(),
                zombie.m_20189_(),
                SoundEvents.f_12563_,
                SoundSource.HOSTILE,
                1.0F,
                1.0F
        );
    }
}
