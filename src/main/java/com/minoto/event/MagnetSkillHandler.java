/*
 * Moves a target entity, looked up by id, to one block above the player when the player's magnet
 * skills allow it. It then draws a particle line from the entity's old position to the new one.
 */
package com.minoto.event;

import com.minoto.capability.SkillProvider;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid="myskills")
public class MagnetSkillHandler {
    public static void activate(Player player, int targetId) {
        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            int range = 0;
            boolean allowEntities = false;
            // Each later check overwrites the earlier ones, so the highest tier held wins:
            // magnet_1 gives 6 blocks, magnet_2 gives 10, and magnet_3 gives 16 and also allows
            // non-item entities.
            if (cap.hasSkill("magnet_1")) { range = 6; }
            if (cap.hasSkill("magnet_2")) { range = 10; }
            if (cap.hasSkill("magnet_3")) { range = 16; allowEntities = true; }
            // With no magnet skill, range stays 0 and nothing happens.
            if (range == 0 && range == 0) return;

            if (targetId < 0) return;
            Entity target = player.m_9236_().m_6815_(targetId);
            if (target == null) return;

            // Squared distances are compared to avoid a square root. At magnet_2, a target 9
            // blocks away gives 81 ≤ 100 and is pulled; one 11 blocks away gives 121 and is not.
            double sq = target.m_20280_(player);
            if (sq > (double)range * range) return;

            // Item entities are always allowed; other entities only with magnet_3
            if (!(target instanceof net.minecraft.world.entity.item.ItemEntity) && !allowEntities) return;

            net.minecraft.world.phys.Vec3 startPos = target.m_20182_();
            net.minecraft.world.phys.Vec3 endPos = player.m_20182_().m_82520_(0,1,0);

            // Any exception from the move is swallowed, and the trail is still drawn.
            try {
                target.m_6021_(endPos.f_82479_, endPos.f_82480_, endPos.f_82481_);
            } catch (Exception e) { /* ignore */ }

            Level levelRaw = player.m_9236_();
            if (levelRaw instanceof ServerLevel level) {
                // Particle trail from the old position to the player
                int points = 16;
                for (int i = 0; i <= points; i++) {
                    // With 16 segments the loop runs 17 times, so t goes 0, 1/16, …, 1 and both
                    // endpoints get a particle.
                    double t = (double) i / points;
                    double x = startPos.f_82479_ + (endPos.f_82479_ - startPos.f_82479_) * t;
                    double y = startPos.f_82480_ + (endPos.f_82480_ - startPos.f_82480_) * t;
                    double z = startPos.f_82481_ + (endPos.f_82481_ - startPos.f_82481_) * t;
                    level.m_8767_(ParticleTypes.f_123810_, x, y, z, 1, 0, 0, 0, 0);
                }
            }
        });
    }
}
