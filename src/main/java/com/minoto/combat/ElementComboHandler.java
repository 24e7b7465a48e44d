/*
 * Turns two different elemental hits in a row on one entity into a combo on the server.
 * ElementalDamage.apply calls applyElement after each hit. applyElement keeps one attunement per
 * target in a shared static map. When a different element arrives before the entry expires, it
 * removes the entry and calls triggerCombo. triggerCombo sorts the pair and deals bonus damage,
 * then calls applyEffect and spawnFx in that order.
 */
package com.minoto.combat;

import com.minoto.config.SkillTuning;
import com.minoto.event.RootHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;

/**
 * Records each hit's element and, if the previous hit on the same target was a different
 * element still within {@link #WINDOW_MILLIS}, triggers a combo effect.
 *
 * <p>Hit one element and then another within the window to trigger a combo;
 * hit the same element twice in a row and nothing happens (the attunement is just refreshed).
 */
public class ElementComboHandler {
    /**
     * The window is measured with System.currentTimeMillis, so it is wall-clock time and does not
     * depend on the tick rate.
     */
    private static final long WINDOW_MILLIS = 4000L;

    private record Attunement(ElementType element, long expiresAtMillis) {}

    /**
     * The map holds one entry per target, keyed by its m_20148_ value. It is static, so every
     * level and attacker shares it.
     */
    private static final Map<UUID, Attunement> ATTUNEMENTS = new HashMap<>();
    /**
     * The counter is reset to 0 when it reaches SWEEP_INTERVAL, so every 50th call runs the purge.
     */
    private static int callsSinceSweep = 0;
    private static final int SWEEP_INTERVAL = 50;

    /**
     * With FIRE then ICE: FIRE at t=0 stores expiry 4000. ICE at t=3000 finds FIRE live and
     * different, so the combo fires. If ICE came at t=4000 instead, the check 4000 > 4000 fails
     * and ICE simply replaces the entry.
     */
    public static void applyElement(LivingEntity target, ServerPlayer attacker, ElementType element) {
        // The method returns when the target level's f_46443_ flag is set. Nothing below runs on
        // that path, including the ServerLevel cast in spawnFx.
        if (target.m_9236_().f_46443_) return;
        long now = System.currentTimeMillis();

        // Periodically remove expired entries so this map can't grow without bound.
        if (++callsSinceSweep >= SWEEP_INTERVAL) {
            callsSinceSweep = 0;
            ATTUNEMENTS.values().removeIf(a -> a.expiresAtMillis() <= now);
        }

        Attunement existing = ATTUNEMENTS.get(target.m_20148_());
        // A combo needs an entry that exists, has not expired and holds a different element. The
        // same element again falls through and only refreshes the expiry.
        if (existing != null && existing.expiresAtMillis() > now && existing.element() != element) {
            // The entry is removed before the combo and the second element is not stored. A third
            // element right after therefore starts a fresh attunement and does not chain.
            ATTUNEMENTS.remove(target.m_20148_());
            triggerCombo(target, attacker, existing.element(), element);
            return;
        }
        // This line is reached on a first hit, an expired entry or a repeated element. put
        // overwrites any old entry with expiry now + 4000.
        ATTUNEMENTS.put(target.m_20148_(), new Attunement(element, now + WINDOW_MILLIS));
    }

    private static void triggerCombo(LivingEntity target, ServerPlayer attacker, ElementType first, ElementType second) {
        // Sorting by ordinal makes the pair order-free: FIRE then ICE and ICE then FIRE both give
        // comboId combo_fire_ice.
        ElementType low  = first.ordinal() < second.ordinal() ? first  : second;
        ElementType high = first.ordinal() < second.ordinal() ? second : first;
        String comboId = "combo_" + low.name().toLowerCase() + "_" + high.name().toLowerCase();

        float bonusDamage = SkillTuning.getFloat(comboId, "damage", defaultDamage(low, high));
        // The bonus is dealt straight through m_6469_, not through ElementalDamage.apply. So no
        // type-chart or weather multiplier applies, and applyElement is not called again.
        target.m_6469_(attacker.m_269291_().m_269075_(attacker), bonusDamage);

        applyEffect(target, attacker, low, high);
        spawnFx(target, low, high);
    }

    /** Out-of-the-box damage for a combo; overridable per combo via SkillTuning. */
    private static float defaultDamage(ElementType low, ElementType high) {
        // FIRE+ICE gives 12, ICE+LIGHTNING gives 10, and every other pair gives 6, including any
        // pair with SOUND or NATURE. These values are only fallbacks passed to
        // SkillTuning.getFloat.
        if (low == ElementType.FIRE  && high == ElementType.ICE)       return 12.0f;
        if (low == ElementType.ICE   && high == ElementType.LIGHTNING)  return 10.0f;
        return 6.0f;
    }

    /**
     * Each of the ten pairs drawn from EARTH, FIRE, ICE, LIGHTNING and WIND has its own branch. A
     * pair containing SOUND or NATURE matches none, so it gets only the bonus damage and spawnFx.
     */
    private static void applyEffect(LivingEntity target, ServerPlayer attacker, ElementType low, ElementType high) {
        if (low == ElementType.EARTH && high == ElementType.FIRE) {
            target.m_20254_(6);
        } else if (low == ElementType.EARTH && high == ElementType.ICE) {
            RootHandler.applyRoot(target, 20); // root for 1s
        } else if (low == ElementType.EARTH && high == ElementType.LIGHTNING) {
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 2));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 60, 1));
        } else if (low == ElementType.EARTH && high == ElementType.WIND) {
            target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 60, 0));
        } else if (low == ElementType.FIRE && high == ElementType.ICE) {
            // bonus damage only
        } else if (low == ElementType.FIRE && high == ElementType.LIGHTNING) {
            target.m_20254_(8);
        } else if (low == ElementType.FIRE && high == ElementType.WIND) {
            target.m_20254_(5); // spreads fire to nearby entities
            AABB spread = target.m_20191_().m_82400_(3.0);
            for (Entity entity : target.m_9236_().m_45933_(target, spread)) {
                // The attacker and target are skipped, so any other living entity within 3
                // blocks is set alight.
                if (entity instanceof LivingEntity nearby && nearby != target && nearby != attacker) {
                    nearby.m_20254_(3);
                }
            }
        } else if (low == ElementType.ICE && high == ElementType.LIGHTNING) {
            RootHandler.applyRoot(target, 25); // root for 1.25s
        } else if (low == ElementType.ICE && high == ElementType.WIND) {
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 3));
        } else if (low == ElementType.LIGHTNING && high == ElementType.WIND) {
            // short-range chain damage to nearby entities
            AABB chainBox = target.m_20191_().m_82400_(4.0);
            // Each other living entity in the box takes a flat 3.0 through m_6469_. These chain
            // hits are not scaled and start no attunement.
            for (Entity entity : target.m_9236_().m_45933_(target, chainBox)) {
                if (entity != attacker && entity != target && entity instanceof LivingEntity nearby) {
                    nearby.m_6469_(attacker.m_269291_().m_269075_(attacker), 3.0f);
                }
            }
        }
    }

    private static void spawnFx(LivingEntity target, ElementType low, ElementType high) {
        ServerLevel level = (ServerLevel) target.m_9236_();
        // Particles are placed one block above m_20186_, while the sound plays at the unshifted
        // position. The integer argument is 1 for the first burst and 15 for each element's burst.
        level.m_8767_(ParticleTypes.f_123813_, target.m_20185_(), target.m_20186_()+1, target.m_20189_(), 1, 0,0,0,0);
        level.m_8767_(particleFor(low),  target.m_20185_(), target.m_20186_()+1, target.m_20189_(), 15, 0.5,0.6,0.5,0.05);
        level.m_8767_(particleFor(high), target.m_20185_(), target.m_20186_()+1, target.m_20189_(), 15, 0.5,0.6,0.5,0.05);
        level.m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(),
            SoundEvents.f_11913_, SoundSource.PLAYERS, 1.0f, 1.3f);
    }

    /**
     * The switch expression has no default. Adding an ElementType constant without a case here
     * stops compilation.
     */
    private static ParticleOptions particleFor(ElementType element) {
        return switch (element) {
            case EARTH     -> ParticleTypes.f_123797_;
            case FIRE      -> ParticleTypes.f_123744_;
            case ICE       -> ParticleTypes.f_175821_;
            case LIGHTNING -> ParticleTypes.f_175830_;
            case WIND      -> ParticleTypes.f_123796_;
            case SOUND     -> ParticleTypes.f_235902_;
            case NATURE    -> ParticleTypes.f_123748_;
        };
    }
}
