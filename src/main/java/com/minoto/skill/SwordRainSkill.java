/*
 * Spawns twelve sword-rain swords at random points around where the player aims, 10 blocks above
 * that point. Each x and z draw is scaled by 8 and shifted by 4, so a draw of 0.75 lands 2 blocks
 * past the aim point. No unlock check is made here.
 */
package com.minoto.skill;

import com.minoto.entity.ModEntities;
import com.minoto.entity.SwordPrisonSwordEntity;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class SwordRainSkill
{
    public static void use(Player player)
    {
        HitResult hit = player.m_19907_(30, 0, false);
        Vec3 center = hit.m_82450_();

        // 12 swords spread over an 8x8 area, 10 blocks above the aimed point
        for (int i = 0; i < 12; i++)
        {
            double x = center.f_82479_ + player.m_217043_().m_188500_() * 8 - 4;
            double z = center.f_82481_ + player.m_217043_().m_188500_() * 8 - 4;
            SwordPrisonSwordEntity sword = new SwordPrisonSwordEntity(ModEntities.SWORD_PRISON_SWORD.get(), player.m_9236_());
            sword.m_6034_(x, center.f_82480_ + 10, z);
            sword.setOwnerEntity(player);
            sword.setSwordRain(true);
            player.m_9236_().m_7967_(sword);
        }
    }
}
