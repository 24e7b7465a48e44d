/*
 * Casts Sword Prison for a player who owns the skill. It looks for a living entity along the
 * player's view, spawns one SwordPrisonSwordEntity beside the player, locked onto that entity if
 * one was found, and plays two cast sounds. Range and damage are read from SkillTuning on each
 * cast, with 16 and 25 as fallbacks.
 */
package com.minoto.skill;

import com.minoto.capability.SkillProvider;
import com.minoto.config.SkillTuning;
import com.minoto.entity.ModEntities;
import com.minoto.entity.SwordPrisonSwordEntity;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public class SwordPrisonProcedure
{
    public static void execute(ServerPlayer player)
    {
        boolean unlocked = player.getCapability(SkillProvider.SKILL_CAPABILITY)
            .map(cap -> cap.hasSkill("sword_prison"))
            .orElse(false);
        // Because of orElse(false), a player without the capability also counts as not unlocked.
        if (!unlocked)
            return;

        double range = SkillTuning.getDouble("sword_prison", "range", 16.0D);
        float damage = SkillTuning.getFloat("sword_prison", "damage", 25.0F);

        // Find the first living entity along the line of sight
        LivingEntity target = null;
        Vec3 start = player.m_146892_();
        Vec3 end = start.m_82549_(player.m_20154_().m_82490_(range));
        // Range sets both the search box and the end point of the sight segment, so raising it
        // widens the search and lengthens the hit test.
        for (LivingEntity entity : player.m_9236_().m_45976_(LivingEntity.class, player.m_20191_().m_82369_(player.m_20154_().m_82490_(range)).m_82400_(2.0)))
        {
            if (entity == player || entity.m_21224_())
                continue;
            // The first entity in list order that passes this test is taken; distances are not
            // compared, so a farther entity can win over a nearer one.
            if (entity.m_20191_().m_82400_(0.3).m_82371_(start, end).isPresent())
            {
                target = entity;
                break;
            }
        }

        // Spawn offset one block to the player's right
        Vec3 look = player.m_20154_();
        Vec3 right = look.m_82537_(new Vec3(0, 1, 0)).m_82541_();

        // The two branches differ only in setTarget: position, owner and damage are set either
        // way, and both sounds below play whether or not a target was found.
        if (target != null)
        {
            // Sword locked onto the target
            SwordPrisonSwordEntity sword1 = new SwordPrisonSwordEntity(ModEntities.SWORD_PRISON_SWORD.get(), player.m_9236_());
            sword1.m_6034_(player.m_20185_() + right.f_82479_ * 1.0, player.m_20188_(), player.m_20189_() + right.f_82481_ * 1.0);
            sword1.setOwnerEntity(player);
            sword1.setDamage(damage);
            sword1.setTarget(target);
            player.m_9236_().m_7967_(sword1);
        }
        else
        {
            // No target found -> sword without a target
            SwordPrisonSwordEntity sword1 = new SwordPrisonSwordEntity(ModEntities.SWORD_PRISON_SWORD.get(), player.m_9236_());
            sword1.m_6034_(player.m_20185_() + right.f_82479_ * 1.0, player.m_20188_(), player.m_20189_() + right.f_82481_ * 1.0);
            sword1.setOwnerEntity(player);
            sword1.setDamage(damage);
            player.m_9236_().m_7967_(sword1);
        }

        // Cast Sounds
        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12520_, SoundSource.PLAYERS, 1.0F, 0.7F);
        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11668_, SoundSource.PLAYERS, 0.6F, 1.5F);
    }
}
