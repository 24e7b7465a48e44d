/*
 * Performs Wind Slash entirely on the server as an instant area hit rather than a spawned
 * projectile. After checking wind_slash_1 and a 3 s cooldown, it picks the highest owned tier,
 * records stats and mastery, and derives range and damage from SkillTuning. It then queries
 * entities in a box around the player grown by range. Living entities inside a cone of 60° on each
 * side of lookDir take wind elemental damage and knockback. Finally it shows particles and plays a
 * sound.
 */
package com.minoto.network;

import com.minoto.capability.SkillProvider;
import com.minoto.config.SkillTuning;

import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.network.NetworkEvent;

/**
 * Wind Slash — a horizontal arc that launches all enemies in front of the player.
 *
 * Mechanics:
 *   - Range:  4 blocks base, +0.5 per skill tier
 *   - Arc:  120° cone in front of the player
 *   - Damage: 3.0 base, +1.5 per skill tier, scaled by mastery
 *   - Knockback: forward launch with a slight upward lift
 */
public class WindSlashPacket {

    public static void encode(WindSlashPacket msg, FriendlyByteBuf buf) { /* no data */ }

    public static WindSlashPacket decode(FriendlyByteBuf buf) { return new WindSlashPacket(); }

    public static void handle(WindSlashPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            boolean hasSkill = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                    .map(cap -> cap.hasSkill("wind_slash_1")).orElse(false);
            if (!hasSkill) return;

            if (!ServerCooldowns.check(player.m_20148_(), "wind_slash", 3000L)) return;

            // Tier determines range and damage
            int tier = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                    .map(cap -> {
                        // The checks run from the top tier down, so the highest owned tier wins; a
                        // capability holding only wind_slash_1 falls through to 1.
                        if (cap.hasSkill("wind_slash_3")) return 3;
                        if (cap.hasSkill("wind_slash_2")) return 2;
                        return 1;
                    }).orElse(1);

            com.minoto.title.TitleStatsHelper.increment(player, "sword_art_count");
            com.minoto.combat.MasteryHandler.recordUse(player, "wind_slash", "Wind Slash");

            double rangeBase    = SkillTuning.getDouble("wind_slash", "range_base",    4.0);
            double rangePerTier = SkillTuning.getDouble("wind_slash", "range_per_tier", 0.5);
            double range = rangeBase + tier * rangePerTier; // 4.5 / 5.0 / 5.5
            float  damageBase   = SkillTuning.getFloat("wind_slash", "damage_base",     3.0f);
            float  damagePerTier = SkillTuning.getFloat("wind_slash", "damage_per_tier", 1.5f);
            // With default tuning, tier 1 gives 3.0 + 1.5 = 4.5, tier 2 gives 6.0 and tier 3 gives
            // 7.5, each then multiplied by the mastery factor.
            float  damage = (damageBase + tier * damagePerTier)
                    * com.minoto.combat.MasteryHandler.damageMultiplier(player, "wind_slash");

            // Cone half-angle: 60°
            double halfAngleRad = Math.toRadians(60.0);
            // cos 60° is 0.5, so a target passes when the dot product of its direction with
            // lookDir is at least 0.5. A target 45° off-axis (about 0.71) is hit; one 90° to the
            // side (0) is not.
            double dot_min = Math.cos(halfAngleRad);

            net.minecraft.world.phys.Vec3 lookDir = player.m_20154_().m_82542_(1,0,1).m_82541_();
            // Only this box limits reach. The cone test checks angle, not distance, so entities
            // near the box corners, farther out than range, can still be hit.
            net.minecraft.world.phys.AABB box = player.m_20191_().m_82400_(range);

            for (Entity e : player.m_9236_().m_45933_(player, box)) {
                if (!(e instanceof LivingEntity le)) continue;

                net.minecraft.world.phys.Vec3 toTarget = le.m_20182_()
                        .m_82546_(player.m_20182_()).m_82542_(1,0,1);
                // Targets at almost the same horizontal spot as the player are skipped, so the
                // direction used for the cone test and the knockback is well defined.
                if (toTarget.m_82556_() < 0.01) continue;

                net.minecraft.world.phys.Vec3 norm = toTarget.m_82541_();
                if (norm.m_82526_(lookDir) < dot_min) continue; // outside cone

                com.minoto.combat.ElementalDamage.apply(le, player,
                        com.minoto.combat.ElementType.WIND, damage);

                // Horizontal forward launch + slight up
                le.m_20334_(norm.f_82479_ * 1.4, 0.35, norm.f_82481_ * 1.4);
                le.f_19812_ = true;
            }

            // Visual: particles in front of the player
            ServerLevel level = (ServerLevel) player.m_9236_();
            // The particle burst is centred two blocks ahead along lookDir and one block above the
            // player's y.
            level.m_8767_(ParticleTypes.f_123796_,
                    player.m_20185_() + lookDir.f_82479_ * 2,
                    player.m_20186_() + 1.0,
                    player.m_20189_() + lookDir.f_82481_ * 2,
                    20, 0.6, 0.4, 0.6, 0.05);
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12230_, SoundSource.PLAYERS, 1.0f, 1.6f);
        });
        ctx.get().setPacketHandled(true);
    }
}
