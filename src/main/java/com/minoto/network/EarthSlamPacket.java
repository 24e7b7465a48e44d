/*
 * Runs Earth Slam on the server, gated by earth_slam_1 and a 6-second cooldown. It reads the
 * highest owned tier and four modifier skills, then records the use for mastery and title stats.
 * It then sends an earth-element shockwave around the player. A second, wider and weaker wave
 * follows when aftershock is owned. Bulwark grants the caster an effect, which bastion makes
 * longer and stronger. Both waves share one set of hit entities, so no target is damaged or pushed
 * twice per cast.
 */
package com.minoto.network;

import com.minoto.capability.SkillProvider;
import com.minoto.combat.ElementType;
import com.minoto.combat.ElementalDamage;
import com.minoto.combat.MasteryHandler;
import com.minoto.config.SkillTuning;
import com.minoto.title.TitleStatsHelper;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.network.NetworkEvent;

public class EarthSlamPacket {
    public static void encode(EarthSlamPacket msg, FriendlyByteBuf buf) {}
    public static EarthSlamPacket decode(FriendlyByteBuf buf) { return new EarthSlamPacket(); }

    public static void handle(EarthSlamPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            boolean canUse = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                    .map(cap -> cap.hasSkill("earth_slam_1")).orElse(false);
            if (!canUse) return;
            if (!ServerCooldowns.check(player.m_20148_(), "earth_slam", 6000L)) return;

            // The highest tier wins, checked from 3 down, so owning earth_slam_3 yields 3 even
            // without earth_slam_2. A missing capability falls back to 1.
            int tier = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                    .map(cap -> {
                        if (cap.hasSkill("earth_slam_3")) return 3;
                        if (cap.hasSkill("earth_slam_2")) return 2;
                        return 1;
                    }).orElse(1);
            boolean hasBulwark = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                    .map(cap -> cap.hasSkill("bulwark")).orElse(false);
            boolean hasBastion = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                    .map(cap -> cap.hasSkill("bastion")).orElse(false);
            boolean hasTremor = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                    .map(cap -> cap.hasSkill("tremor")).orElse(false);
            boolean hasAftershock = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                    .map(cap -> cap.hasSkill("aftershock")).orElse(false);
            TitleStatsHelper.increment(player, "sword_art_count");
            MasteryHandler.recordUse(player, "earth_slam", "Earth Slam");

            // With the defaults at tier 2, radius is 3.0 + 2 = 5.0 and base damage is 4 + 2*2 = 8,
            // which is then scaled by the mastery multiplier.
            double radius = SkillTuning.getDouble("earth_slam", "radius_base", 3.0) + tier;
            float baseDamage = SkillTuning.getFloat("earth_slam", "damage_base", 4f)
                    + tier * SkillTuning.getFloat("earth_slam", "damage_per_tier", 2f);
            float dmg = baseDamage
                    * MasteryHandler.damageMultiplier(player, "earth_slam");

            // Shared set so the aftershock doesn't hit the same entity twice
            Set<Entity> counted = new HashSet<>();
            // The main wave deals full damage with horizontal push 1.6.
            applyShockwave(player, radius, dmg, 1.6, hasTremor, counted);

            if (hasAftershock) {
                // The aftershock uses 1.5 times the radius (7.5 at tier 2), half the damage and
                // push 1.2. Entities already in counted from the main wave are skipped.
                applyShockwave(player, radius * 1.5, dmg * 0.5f, 1.2, hasTremor, counted);
            }

            if (hasBulwark) {
                // Bastion only matters when bulwark is owned. It upgrades the effect from 100
                // ticks at amplifier 0 to 160 ticks at amplifier 1.
                int dur = hasBastion ? 160 : 100;
                int amp = hasBastion ? 1 : 0;
                player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, dur, amp));
            }
        });
        ctx.get().setPacketHandled(true);
    }

    /**
     * Damages and knocks back each living entity in the grown box that counted does not yet hold.
     * counted.add both tests and records in one step, and the caller owns the set and passes it
     * from wave to wave.
     */
    private static void applyShockwave(ServerPlayer player, double radius, float dmg,
                                       double power, boolean hasTremor,
                                       Set<Entity> counted) {
        AABB area = player.m_20191_().m_82400_(radius);
        for (Entity e : player.m_9236_().m_45933_(player, area)) {
            if (e instanceof LivingEntity ent && ent != player && counted.add(ent)) {
                ElementalDamage.apply(ent, player,
                        ElementType.EARTH, dmg);

                double dx = ent.m_20185_() - player.m_20185_();
                double dz = ent.m_20189_() - player.m_20189_();
                double len = Math.sqrt(dx*dx + dz*dz);
                // Within 0.1 blocks horizontally the direction is undefined, so such targets take
                // damage but are not pushed.
                if (len > 0.1) {
                    dx /= len; dz /= len;
                    // The vertical lift is fixed at 0.7, whatever the power value.
                    ent.m_20334_(dx * power, 0.7, dz * power);
                    ent.f_19812_ = true;
                }
                // Tremor adds a 60-tick, amplifier 1 effect to every target hit, in either wave.
                if (hasTremor) {
                    ent.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 1));
                }
            }
        }
    }
}
