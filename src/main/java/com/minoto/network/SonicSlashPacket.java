/*
 * Casts Sonic Slash on the server for the sender. It deals sound damage and a short root to living
 * entities in a horizontal wedge in front of the player, and tier 1 to 3 adds range and damage.
 * The packet has no payload: the tier comes from which sonic_slash skills the player holds, and
 * base values come from SkillTuning. The gate checks run first (unlock skill, then a 3-second
 * cooldown), so stats and mastery are recorded only when the slash fires.
 */
package com.minoto.network;

import com.minoto.capability.SkillProvider;
import com.minoto.combat.ElementType;
import com.minoto.combat.ElementalDamage;
import com.minoto.combat.MasteryHandler;
import com.minoto.config.SkillTuning;
import com.minoto.event.RootHandler;
import com.minoto.title.TitleStatsHelper;

import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

public class SonicSlashPacket {

    public static void encode(SonicSlashPacket msg, FriendlyByteBuf buf) {}
    public static SonicSlashPacket decode(FriendlyByteBuf buf) { return new SonicSlashPacket(); }

    public static void handle(SonicSlashPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            boolean hasSkill = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                .map(c -> c.hasSkill("sonic_slash_1")).orElse(false);
            if (!hasSkill) return;
            // The cooldown id "sonic_slash" differs from the unlock skill "sonic_slash_1", so
            // every tier shares one timer.
            if (!ServerCooldowns.check(player.m_20148_(), "sonic_slash", 3000L)) return;

            // Tiers are checked from 3 down, so the highest one held wins. A player whose
            // capability is missing falls back to tier 1.
            int tier = player.getCapability(SkillProvider.SKILL_CAPABILITY).map(c -> {
                if (c.hasSkill("sonic_slash_3")) return 3;
                if (c.hasSkill("sonic_slash_2")) return 2;
                return 1;
            }).orElse(1);

            TitleStatsHelper.increment(player, "sword_art_count");
            MasteryHandler.recordUse(player, "sonic_slash", "Sonic Slash");

            // With the defaults, tier 3 gives a range of 4.0 + 3 × 0.5 = 5.5. Its damage is 3.0 +
            // 3 × 1.5 = 7.5 before mastery.
            double range  = SkillTuning.getDouble("sonic_slash", "range_base", 4.0)
                    + (tier * SkillTuning.getDouble("sonic_slash", "range_per_tier", 0.5));
            float  damage = (SkillTuning.getFloat("sonic_slash", "damage_base", 3.0f)
                    + (tier * SkillTuning.getFloat("sonic_slash", "damage_per_tier", 1.5f)))
                    * MasteryHandler.damageMultiplier(player, "sonic_slash");

            // Horizontal cone in front of the player
            double cone = Math.cos(Math.toRadians(60));
            // The look vector has its y set to zero and is renormalised, so aiming up or down does
            // not tilt the cone. The threshold 0.5 above is cos 60°, which gives a 120° wedge.
            Vec3 look = player.m_20154_().m_82542_(1,0,1).m_82541_();

            // The box only narrows the search. It also holds entities behind the player, which the
            // cone test then drops.
            AABB area = player.m_20191_().m_82400_(range);
            for (Entity entity : player.m_9236_().m_45933_(player, area)) {
                if (!(entity instanceof LivingEntity target)) continue;
                Vec3 toEntity = target.m_20182_().m_82546_(player.m_20182_()).m_82542_(1,0,1);
                // Targets almost straight above or below the caster are skipped. Their horizontal
                // offset is under 0.1 blocks (squared length under 0.01), too small to give a
                // usable direction.
                if (toEntity.m_82556_() < 0.01) continue;
                Vec3 dir = toEntity.m_82541_();
                // For example, a target 45° off the look axis has a dot of about 0.71 and is hit.
                // At 70° the dot is about 0.34, so that target is skipped.
                if (dir.m_82526_(look) < cone) continue;
                ElementalDamage.apply(target, player, ElementType.SOUND, damage);
                RootHandler.applyRoot(target, 8); // ~0.4s root
            }

            ServerLevel level = (ServerLevel) player.m_9236_();
            // The particle sits two blocks ahead along the flattened look direction, at chest
            // height.
            level.m_8767_(ParticleTypes.f_235902_,
                    player.m_20185_() + look.f_82479_ * 2, player.m_20186_() + 1, player.m_20189_() + look.f_82481_ * 2,
                    1, 0.4, 0.3, 0.4, 0.0);
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_215771_, SoundSource.PLAYERS, 0.6f, 1.8f);
        });
        ctx.get().setPacketHandled(true);
    }
}
