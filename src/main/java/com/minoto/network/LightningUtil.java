/*
 * Helpers for the lightning skill handlers: picking the nearest living entity along the player's
 * view ray, and spawning a lightning bolt entity at a point, which the other handlers use as a
 * strike visual.
 */
package com.minoto.network;

import java.util.Optional;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class LightningUtil {

    /**
     * Builds a segment of length maxRange from the eye along the look vector and clips it against
     * each candidate's box grown by 0.3. Candidates must be living and pass m_6084_. It keeps the
     * one whose entry point has the smallest squared distance from the eye, and returns null when
     * the ray crosses none.
     */
    public static LivingEntity findTarget(ServerPlayer player, double maxRange) {
        Vec3 eye     = player.m_20299_(1.0f);
        Vec3 look    = player.m_20252_(1.0f);
        Vec3 end     = eye.m_82549_(look.m_82490_(maxRange));
        LivingEntity best  = null;
        double       bestD = Double.MAX_VALUE;

        // Closest living entity whose slightly enlarged box the view ray crosses
        AABB searchBox = new AABB(eye, end).m_82400_(1.5);
        for (Entity e : player.m_9236_().m_45933_(player, searchBox)) {
            if (!(e instanceof LivingEntity le) || !le.m_6084_()) continue;
            AABB bb = le.m_20191_().m_82400_(0.3);
            Optional<Vec3> hit = bb.m_82371_(eye, end);
            if (hit.isPresent()) {
                double d = eye.m_82557_(hit.get());
                if (d < bestD) { bestD = d; best = le; }
            }
        }
        return best;
    }

    public static void strikeVisual(ServerLevel level, Vec3 pos) {
        LightningBolt bolt = EntityType.f_20465_.m_20615_(level);
        // If no bolt entity can be created, nothing is spawned.
        if (bolt == null) return;
        bolt.m_6027_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        bolt.m_20874_(true);
        level.m_7967_(bolt);
    }
}
