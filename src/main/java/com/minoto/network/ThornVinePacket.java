/*
 * Runs a short forward cone attack on the server. The sender must hold "thorn_vine_1" and pass a
 * cooldown, and the highest owned tier from 1 to 3 then scales range and damage. Every living
 * entity inside both the search box and the cone takes nature damage and a 15-tick root. Three
 * block displays, particles and a sound mark the strike. MasteryHandler.recordUse runs before
 * damageMultiplier is read, and both use the key "thorn_vine".
 */
package com.minoto.network;

import com.minoto.capability.SkillProvider;
import com.minoto.combat.ElementType;
import com.minoto.combat.ElementalDamage;
import com.minoto.combat.MasteryHandler;
import com.minoto.config.SkillTuning;
import com.minoto.event.RootHandler;
import com.minoto.title.TitleStatsHelper;
import com.minoto.visual.NatureDisplayUtil;

import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

public class ThornVinePacket {

    public static void encode(ThornVinePacket msg, FriendlyByteBuf buf) {}

    public static ThornVinePacket decode(FriendlyByteBuf buf) {
        return new ThornVinePacket();
    }

    // Short range narrow cone, 3s cooldown, snare effect
    public static void handle(ThornVinePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            boolean hasSkill = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                .map(cap -> cap.hasSkill("thorn_vine_1"))
                .orElse(false);
            if (!hasSkill) return;

            if (!ServerCooldowns.check(player.m_20148_(), "thorn_vine", 3000)) return;

            // Tiers are tested from the highest down, so holding thorn_vine_3 yields 3 even
            // without thorn_vine_2. A missing capability falls back to 1, although the hasSkill
            // check above already needs it.
            int tier = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                .map(cap -> {
                    if (cap.hasSkill("thorn_vine_3")) return 3;
                    if (cap.hasSkill("thorn_vine_2")) return 2;
                    return 1;
                }).orElse(1);

            TitleStatsHelper.increment(player, "sword_art_count");
            MasteryHandler.recordUse(player, "thorn_vine", "Thorn Vine");

            // Tier 1 also adds the per-tier amount. With defaults, tier 1 gives range 4.5 and
            // damage 4.5, and tier 3 gives range 5.5 and damage 7.5, both damages before the
            // mastery multiplier.
            double range = SkillTuning.getDouble("thorn_vine", "range_base", 4.0)
                         + tier * SkillTuning.getDouble("thorn_vine", "range_per_tier", 0.5);
            float dmg = (SkillTuning.getFloat("thorn_vine", "damage_base", 3f)
                       + tier * SkillTuning.getFloat("thorn_vine", "damage_per_tier", 1.5f))
                      * MasteryHandler.damageMultiplier(player, "thorn_vine");

            // coneDot is 0.5, and it is the threshold every target's m_82526_ result against look
            // must reach.
            double coneDot = Math.cos(Math.toRadians(60)); // narrow 120-degree cone
            // look and each toTarget both pass through m_82542_(1, 0, 1) and m_82541_, so they are
            // compared on the same terms.
            Vec3 look = player.m_20154_().m_82542_(1, 0, 1).m_82541_();

            AABB area = player.m_20191_().m_82400_(range);
            for (Entity e : player.m_9236_().m_45933_(player, area)) {
                if (!(e instanceof LivingEntity target)) continue;

                Vec3 toTarget = target.m_20182_().m_82546_(player.m_20182_()).m_82542_(1, 0, 1);
                // The check runs before m_82541_, so it is never applied to a near-zero vector
                // from an entity standing on the player.
                if (toTarget.m_82556_() < 0.01) continue; // skip self-overlap
                Vec3 toTargetNorm = toTarget.m_82541_();
                if (toTargetNorm.m_82526_(look) < coneDot) continue;

                // Each entity that passes gets the same dmg, with no cap on the number of targets
                // and no falloff by distance.
                ElementalDamage.apply(target, player, ElementType.NATURE, dmg);

                // Snare: root for 15 ticks
                RootHandler.applyRoot(target, 15);
            }

            ServerLevel level = (ServerLevel) player.m_9236_();
            // Thorn vine stripe — 3 cubes stretched toward the direction of facing
            for (int i = 1; i <= 3; i++) {
                // Displays sit at one third, two thirds and the full range along look. With range
                // 5.0 that is about 1.67, 3.33 and 5.0 blocks, and each display is passed 20 as
                // its last argument.
                double dist = range * (i / 3.0);
                double vx = player.m_20185_() + look.f_82479_ * dist;
                double vz = player.m_20189_() + look.f_82481_ * dist;
                NatureDisplayUtil.spawnBlockDisplay(level, Blocks.f_50191_.m_49966_(),
                        new Vec3(vx, player.m_20186_(), vz), 20);
            }
            // The particle cloud centres two blocks ahead along look whatever the range, with 15
            // particles.
            level.m_8767_(ParticleTypes.f_123748_,
                player.m_20185_() + look.f_82479_ * 2, player.m_20186_() + 1, player.m_20189_() + look.f_82481_ * 2,
                15, 0.6, 0.4, 0.6, 0.05);
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11988_, SoundSource.PLAYERS, 1.0f, 0.8f);
        });
        ctx.get().setPacketHandled(true);
    }
}
