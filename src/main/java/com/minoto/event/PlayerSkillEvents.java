/*
 * Applies the skills stored in a player's skill capability on the server: damage multipliers when
 * a player hits, damage cuts when a player is hit, and per-tick buffs, attribute values and a
 * bounce off entities below a falling player. Per-player state lives in static UUID-keyed maps.
 * The tick handler stamps the moment sneak is first pressed, and the hurt handler reads that stamp
 * to decide Just Guard and may arm a parry timestamp. The attack-bonus handler uses up that
 * timestamp on the player's next hit. Combat messages reach the client through showOverlay.
 */
package com.minoto.event;

import com.minoto.capability.SkillProvider;
import com.minoto.network.CombatOverlayPacket;
import com.minoto.network.ServerCooldowns;
import com.minoto.network.SkillNetworking;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "myskills")
public class PlayerSkillEvents {

    /**
     * Sneak state from the previous tick, kept per player so that only a false-to-true change
     * stamps LAST_GUARD_TIME.
     */
    private static final Map<UUID, Boolean> LAST_SHIFT_DOWN = new ConcurrentHashMap<>();
    /**
     * Wall-clock millis of the latest sneak press. A missing entry reads as 0, so the elapsed time
     * in onPlayerHurt is huge and Just Guard cannot fire.
     */
    private static final Map<UUID, Long> LAST_GUARD_TIME = new ConcurrentHashMap<>();
    /**
     * Millis of a Just Guard taken with parry_counter; onPlayerAttack boosts the next hit within
     * 5000 ms and then deletes the entry.
     */
    private static final Map<UUID, Long> PARRY_COUNTER_TIME = new ConcurrentHashMap<>();

    /**
     * Marks players who already bounced while airborne; cleared on the first tick m_20096_() is
     * true again, so there is one bounce per airtime.
     */
    private static final Map<UUID, Boolean> HAS_BOUNCED = new java.util.concurrent.ConcurrentHashMap<>();


    // Send combat overlay message to a player.
    private static void showOverlay(net.minecraft.world.entity.player.Player player, String msg) {
        // Only a ServerPlayer can be sent the packet; any other Player gets nothing.
        if (player instanceof ServerPlayer serverPlayer) {
            SkillNetworking.sendToPlayer(serverPlayer, new CombatOverlayPacket(msg));
        }
    }

    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        UUID id = event.getEntity().m_20148_();
        LAST_SHIFT_DOWN.remove(id);
        LAST_GUARD_TIME.remove(id);
        PARRY_COUNTER_TIME.remove(id);
        ServerCooldowns.remove(id);
    }


    // — Attack Event (crit requires real fall, not step-down)—
    @SubscribeEvent
    public static void onAttack(net.minecraftforge.event.entity.living.LivingHurtEvent event) {
        var src = event.getSource();
        // Only hits whose m_7639_() is a Player are handled; hits with any other or no such source
        // keep their amount.
        if (!(src.m_7639_() instanceof net.minecraft.world.entity.player.Player player)) return;
        // Returns when the level's f_46443_ flag is set, the same guard used by onPlayerTick and
        // RootHandler.
        if (player.m_9236_().f_46443_) return;
        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            LivingEntity target = event.getEntity();
            float mult = 1.0f;
            float critChance = 0.0f;
            float critMult = 1.0f;
            float vampire = 0.0f;

            // Tiers are checked lowest first and each overwrites the last, so the highest owned
            // tier wins; vampire_1 plus vampire_3 gives 0.3.
            if (cap.hasSkill("vampire_1")) vampire = 0.1f;
            if (cap.hasSkill("vampire_2")) vampire = 0.2f;
            if (cap.hasSkill("vampire_3")) vampire = 0.3f;

            // Same highest-tier-wins order: holding critical_3 means a 0.4 chance at x2.5 whatever
            // lower tiers are owned.
            if (cap.hasSkill("critical_1")) {
                critChance = 0.2f;
                critMult = 1.5f;
            }
            if (cap.hasSkill("critical_2")) {
                critChance = 0.3f;
                critMult = 2.0f;
            }
            if (cap.hasSkill("critical_3")) {
                critChance = 0.4f;
                critMult = 2.5f;
            }

            // Critical hit: require real fall (fallDistance > 0, not on ground)
            if (player.f_19789_ > 0.0f && !player.m_20096_() && player.m_217043_().m_188501_() <= critChance) {
                // With no critical skill critChance stays 0, so this needs a roll of at most 0.
                mult *= critMult;
                com.minoto.title.TitleStatsHelper.increment(player, "critical_hit_count");
            }

            // Six particles spawn at the target on every handled hit, crit or not; the ServerLevel
            // cast is only reached after the f_46443_ return.
            for (int i = 0; i < 6; i++) {
                ((net.minecraft.server.level.ServerLevel) target.m_9236_()).m_8767_(
                        net.minecraft.core.particles.ParticleTypes.f_123798_,
                        target.m_20185_(),
                        target.m_20186_() + 1,
                        target.m_20189_(),
                        0,
                        (target.m_217043_().m_188500_() - 0.5) * 0.5,
                        target.m_217043_().m_188500_() * 0.5,
                        (target.m_217043_().m_188500_() - 0.5) * 0.5,
                        1.0
                );
            }

            boolean executeTriggered = false;
            float currentHP = target.m_21223_();
            float maxHP = target.m_21233_();
            // Fraction of health left: 4 of 20 gives 0.2, which still triggers execute because the
            // test is inclusive. A max of 0 yields NaN or infinity, and the test is then false.
            float hpPercent = currentHP / maxHP;
            if (cap.hasSkill("execute_1") && hpPercent <= 0.20f) {
                mult *= 1.5f;
                executeTriggered = true;
                showOverlay(player, "EXECUTE");
            }
            // Crit and execute multiply: a critical_3 crit plus execute gives 2.5 * 1.5 = 3.75
            // times the incoming amount.
            event.setAmount(event.getAmount() * mult);

            // Compares the scaled amount with the target's health at this point, not the damage
            // finally dealt.
            if (executeTriggered && target.m_21223_() - event.getAmount() <= 0) {
                com.minoto.title.TitleStatsHelper.increment(player, "execute_kill_count");
            }
            if (vampire > 0.0f) {
                // Heal is a share of the scaled amount, so 10 damage with vampire_2 heals 2; the
                // counter rises on every such hit.
                float healAmt = event.getAmount() * vampire;
                player.m_5634_(healAmt);
                com.minoto.title.TitleStatsHelper.increment(player, "vampire_heal_count");
            }
        });
    }

    // Main Player Tick Handler
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // PlayerTickEvent fires in two phases; only END is handled, so the work runs once per
        // tick.
        if (event.phase != TickEvent.Phase.END) return;
        var player = event.player;
        if (player.m_9236_().f_46443_) return;

        UUID id = player.m_20148_();
        boolean currentShiftDown = player.m_6144_();
        // True one tick in 20 by the f_19797_ counter; effects and the knockback value are only
        // rewritten on those ticks.
        boolean shouldRefresh = player.f_19797_ % 20 == 0;

        if (player.m_20096_()) {
            HAS_BOUNCED.remove(id);
        }
        // Guard timing for Just Guard
        boolean wasDown = LAST_SHIFT_DOWN.getOrDefault(id, false);
        // Only the press edge stamps the time, so holding sneak does not keep Just Guard armed.
        if (currentShiftDown && !wasDown) {
            LAST_GUARD_TIME.put(id, System.currentTimeMillis());
        }
        LAST_SHIFT_DOWN.put(id, currentShiftDown);

        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            // Speed effect
            int speedLvl = 0;
            if (cap.hasSkill("speed_1")) speedLvl = 1;
            if (cap.hasSkill("speed_2")) speedLvl = 2;
            if (cap.hasSkill("speed_3")) speedLvl = 3;
            if (speedLvl > 0 && shouldRefresh) {
                // The effect lasts 1200 ticks and is renewed every 20, so it never runs out while
                // the skill is held. The amplifier is the level minus one, so speed_3 gives
                // amplifier 2.
                player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 1200, speedLvl - 1, false, false, false));
            }

            // Mining/Night Vision
            int miningLvl = 0;
            if (cap.hasSkill("mining_1")) miningLvl = 1;
            if (cap.hasSkill("mining_2")) miningLvl = 2;
            if (cap.hasSkill("mining_3")) miningLvl = 3;
            if (miningLvl > 0 && shouldRefresh) {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19598_, 1200, miningLvl - 1, false, false, false));
                // Night vision is only granted alongside a mining tier, never on its own.
                if (cap.hasSkill("night_vision")) {
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 1200, 0, false, false, false));
                }
            }

            // Attack buff (FLAT BONUS + silent)
            double baseDamage = player.m_21051_(Attributes.f_22281_).m_22115_();
            // Attack bonuses add rather than replace: all three tiers give 1 + 2 + 4 + 6 = 13, and
            // with none the value is set back to 1. It is written only when it differs from the
            // current m_22115_() value.
            double newDamage = 1.0;
            if (cap.hasSkill("attack_1")) newDamage += 2.0;
            if (cap.hasSkill("attack_2")) newDamage += 4.0;
            if (cap.hasSkill("attack_3")) newDamage += 6.0;
            if (baseDamage != newDamage) {
                player.m_21051_(Attributes.f_22281_).m_22100_(newDamage);
            }

            // Double Jump logic
            if (cap.hasSkill("double_jump")) {
                // Zeroed on every tick while double_jump is held; the bounce below zeroes it as
                // well.
                player.f_19789_ = 0.0f;
            }

            // Defense (Resistance effect, Knockback Resistance)
            int defenseLvl = 0;
            if (cap.hasSkill("defense_1")) defenseLvl = 1;
            if (cap.hasSkill("defense_2")) defenseLvl = 2;
            if (cap.hasSkill("defense_3")) defenseLvl = 3;
            if (defenseLvl > 0 && shouldRefresh) {
                // Lasts 40 ticks and is renewed every 20, so it overlaps and does not lapse.
                player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 40, defenseLvl - 1, false, false, false));
                // The knockback value is only written on refresh ticks while a defense tier is
                // held; with no knockback_resist tier it is set to 0.0.
                if (cap.hasSkill("knockback_resist_1") || cap.hasSkill("knockback_resist_2") || cap.hasSkill("knockback_resist_3")) {
                    var attr = player.m_21051_(Attributes.f_22278_);
                    double kbResist = 0.0;
                    if (cap.hasSkill("knockback_resist_1")) kbResist = 0.10;
                    if (cap.hasSkill("knockback_resist_2")) kbResist = 0.20;
                    if (cap.hasSkill("knockback_resist_3")) kbResist = 0.30;
                    player.m_21051_(Attributes.f_22278_).m_22100_(kbResist);
                } else {
                    player.m_21051_(Attributes.f_22278_).m_22100_(0.0);
                }
            }
            // A bounce needs the skill, m_20096_() false, a negative f_82480_ velocity and no
            // bounce yet in this airtime.
            if (cap.hasSkill("bounce_jump")
                    && !player.m_20096_()
                    && player.m_20184_().f_82480_ < 0
                    && !HAS_BOUNCED.getOrDefault(player.m_20148_(), false)) {
                // The player's box is widened by 0.2 on the horizontal axes and 0.1 on the
                // vertical axis, so it reaches entities just under the feet.
                AABB box = player.m_20191_().m_82377_(0.2, 0.1, 0.2);
                List<LivingEntity> entities = player.m_9236_().m_6443_(LivingEntity.class, box,
                        e -> e != player && e.m_6084_());
                for (LivingEntity e : entities) {
                    // The player's y may sit at most 0.3 below the entity box's f_82292_ value:
                    // with 65.0, y of 64.7 or more passes.
                    if (player.m_20186_() >= e.m_20191_().f_82292_ - 0.3) {
                        // Vertical velocity becomes 0.7 and the other two components are kept. The
                        // break below limits this to one bounce and one sound per tick.
                        player.m_20334_(player.m_20184_().f_82479_, 0.7, player.m_20184_().f_82481_);
                        player.f_19789_ = 0;
                        HAS_BOUNCED.put(player.m_20148_(), true);

                        player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12387_,
                                net.minecraft.sounds.SoundSource.PLAYERS, 0.8f, 1.2f);
                        break;
                    }
                }
            }
        });
    }

    // — Player Hurt Handling: Just Guard, Guard, Shield Master (+ all title hooks)—
    @SubscribeEvent
    public static void onPlayerHurt(net.minecraftforge.event.entity.living.LivingHurtEvent event) {
        // shadowCrit is one static flag, not per player: the next hit that a player deals gets x2
        // and clears it.
        if (com.minoto.client.movement.ShadowStepData.shadowCrit
                && event.getSource().m_7639_() instanceof net.minecraft.world.entity.player.Player attacker) {
            event.setAmount(event.getAmount() * 2.0f); // x2 damage as Shadow Crit
            event.getEntity().m_9236_().m_5594_(null, event.getEntity().m_20183_(), SoundEvents.f_12313_, net.minecraft.sounds.SoundSource.PLAYERS, 1.0f, 1.0f);
            showOverlay(attacker, "SHADOW CRIT");
            com.minoto.client.movement.ShadowStepData.shadowCrit = false; // Reset after use
        }

        // From here on, only hits taken by a player are handled.
        if (!(event.getEntity() instanceof net.minecraft.world.entity.player.Player player)) return;

        UUID id = player.m_20148_();
        // With no recorded press the default 0 makes the elapsed time huge, so Just Guard fails.
        long lastGuard = LAST_GUARD_TIME.getOrDefault(id, 0L);
        long timeSinceGuard = System.currentTimeMillis() - lastGuard;
        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            // Shield Master (Passive, silent)
            if (cap.hasSkill("shield_master") && event.getAmount() > 0) {
                event.setAmount(event.getAmount() * 0.90f); // -10%
            }

            // Just Guard: sneak pressed at most 300 ms before the hit
            if (cap.hasSkill("just_guard") && timeSinceGuard <= 300) {
                event.setAmount(0f);
                player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11668_, net.minecraft.sounds.SoundSource.PLAYERS, 0.7f, 1.8f);
                if (cap.hasSkill("parry_counter")) {
                    PARRY_COUNTER_TIME.put(id, System.currentTimeMillis());
                }
                com.minoto.title.TitleStatsHelper.increment(player, "just_guard_count");
                showOverlay(player, "JUST GUARD");
                return;
            }
            // Knockback Resistance Hit counter
            if ((cap.hasSkill("knockback_resist_1") || cap.hasSkill("knockback_resist_2") || cap.hasSkill("knockback_resist_3"))
                    && event.getAmount() > 0) {
                com.minoto.title.TitleStatsHelper.increment(player, "kb_resist_hits");
            }

            // Guard: passive block w/ sneaking
            if (player.m_6144_()) {
                // guard_2 overrides guard_1; with neither, guardMult stays 1 and no sound, counter
                // or overlay happens.
                float guardMult = 1.0f;
                if (cap.hasSkill("guard_1")) guardMult = 0.8f;
                if (cap.hasSkill("guard_2")) guardMult = 0.6f;
                if (guardMult < 1.0f) {
                    event.setAmount(event.getAmount() * guardMult);
                    player.m_9236_().m_5594_(null, player.m_20183_(),
                            SoundEvents.f_12635_, net.minecraft.sounds.SoundSource.PLAYERS, 1.0f, 0.8f);
                    com.minoto.title.TitleStatsHelper.increment(player, "guard_block_count");
                    showOverlay(player, "GUARD");
                }
            }
        });
    }

    // — Counter Attack Bonus after Just Guard —
    @SubscribeEvent
    public static void onPlayerAttack(net.minecraftforge.event.entity.living.LivingHurtEvent event) {
        // Handles every hit with a player source, apart from onAttack, so both multipliers can
        // scale the same hit.
        var src = event.getSource();
        if (!(src.m_7639_() instanceof net.minecraft.world.entity.player.Player player)) return;
        UUID id = player.m_20148_();

        Long counterReady = PARRY_COUNTER_TIME.get(id);
        if (counterReady != null) {
            long diff = System.currentTimeMillis() - counterReady;
            // An armed counter older than 5000 ms is dropped without a bonus: 5000 ms still gets
            // x1.5, 5001 ms gets nothing.
            if (diff > 5000) {
                PARRY_COUNTER_TIME.remove(id);
                return;
            }
            event.setAmount(event.getAmount() * 1.5f);
            player.m_9236_().m_5594_(null, player.m_20183_(),
                    SoundEvents.f_12313_, net.minecraft.sounds.SoundSource.PLAYERS, 1.0f, 1.0f);
            com.minoto.title.TitleStatsHelper.increment(player, "parry_counter_count");
            showOverlay(player, "PARRY COUNTER");
            // Removed after use, so one Just Guard gives one boosted hit.
            PARRY_COUNTER_TIME.remove(id);
        }
    }
}
