/*
 * Roots living entities for a number of ticks. applyRoot records the duration and the current
 * rotation. On each living tick where the level's f_46443_ flag is false, the entity's motion is
 * zeroed, that rotation is restored and the count drops until both map entries are removed and the
 * flags set by applyRoot are reset. Both maps are keyed by entity UUID and emptied together.
 */
package com.minoto.event;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class RootHandler {

    private static final Map<UUID, Integer> ROOTED = new HashMap<>();
    private static final Map<UUID, float[]> FROZEN_ROT = new HashMap<>();

    public static void applyRoot(LivingEntity target, int ticks) {
        // Overlapping roots keep the longer time rather than adding: 20 left plus a new 10 stays
        // 20, while a new 40 becomes 40.
        ROOTED.merge(target.m_20148_(), ticks, Math::max);
        // putIfAbsent keeps the rotation from the first root, so a refresh does not change the
        // frozen facing.
        FROZEN_ROT.putIfAbsent(target.m_20148_(),
                new float[]{ target.m_146908_(), target.m_146909_(), target.m_6080_() });

        // Set to true here and reset to false when the countdown ends, like mob.m_21557_ below.
        target.m_20242_(true);
        target.m_5810_();
        if (target instanceof Mob mob) mob.m_21557_(true);
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent e) {
        LivingEntity le = e.getEntity();
        if (le.m_9236_().f_46443_) return;

        UUID id = le.m_20148_();
        Integer t = ROOTED.get(id);
        if (t == null) return;

        // Freeze
        le.m_20334_(0.0, 0.0, 0.0);
        le.f_19812_ = true;

        float[] rot = FROZEN_ROT.get(id);
        if (rot != null) {
            le.m_146922_(rot[0]);
            le.m_146926_(rot[1]);
            le.m_5616_(rot[2]);
            le.f_19859_ = rot[0];
            le.f_19860_ = rot[1];
            le.f_20886_ = rot[2];
        }

        // The count drops before the test, so applyRoot(target, 1) freezes for one tick and ends
        // on that same tick.
        if (--t <= 0) {
            ROOTED.remove(id);
            FROZEN_ROT.remove(id);
            le.m_20242_(false);

            if (le instanceof Mob mob) {
                mob.m_21557_(false);
            }
        } else {
            ROOTED.put(id, t);
        }
    }
}
