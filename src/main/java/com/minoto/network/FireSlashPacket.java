/*
 * Deals fire damage to living entities in a forward cone around a player who owns "fire_slash_1",
 * scaled by tier and mastery. After the skill check and a 3000 ms cooldown it records a sword-art
 * use and a mastery use, then gathers entities in a box around the player. Those whose horizontal
 * direction lies within 60 degrees of the horizontal look direction are damaged and get m_20254_
 * with a tier-based value. A particle burst and a sound follow.
 */
package com.minoto.network;

import com.minoto.capability.SkillProvider;
import com.minoto.combat.ElementType;
import com.minoto.combat.ElementalDamage;
import com.minoto.combat.MasteryHandler;
import com.minoto.config.SkillTuning;
import com.minoto.title.TitleStatsHelper;

import java.util.List;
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

public class FireSlashPacket {

    public FireSlashPacket() {}

    public static void encode(FireSlashPacket msg, FriendlyByteBuf buf) {}
    public static FireSlashPacket decode(FriendlyByteBuf buf) { return new FireSlashPacket(); }

    public static void handle(FireSlashPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            boolean hasSkill = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                    .map(cap -> cap.hasSkill("fire_slash_1")).orElse(false);
            if (!hasSkill) return;

            // 3 second cooldown
            if (!ServerCooldowns.check(player.m_20148_(), "fire_slash", 3000)) return;

            int tier = player.getCapability(SkillProvider.SKILL_CAPABILITY).map(cap -> {
                if (cap.hasSkill("fire_slash_3")) return 3;
                if (cap.hasSkill("fire_slash_2")) return 2;
                return 1;
            }).orElse(1);
            TitleStatsHelper.increment(player, "sword_art_count");
            MasteryHandler.recordUse(player, "fire_slash", "Fire Slash");

            double range = SkillTuning.getDouble("fire_slash", "range_base", 4.0) + tier * SkillTuning.getDouble("fire_slash", "range_per_tier", 0.5);
            // With defaults, tier 2 gives (3.0 + 3.0) times the mastery multiplier, and a range of
            // 4.0 + 1.0 = 5.0.
            float damage = (SkillTuning.getFloat("fire_slash", "damage_base", 3.0f) + tier * SkillTuning.getFloat("fire_slash", "damage_per_tier", 1.5f)) * MasteryHandler.damageMultiplier(player, "fire_slash");

            // Cone check: 60 degree half-angle forward cone
            double coneHalfAngle = Math.toRadians(60);
            // cos 60 degrees is 0.5, so a target counts when the dot product of the two unit
            // vectors is at least 0.5. That is a 120 degree wedge in total.
            double coneCos = Math.cos(coneHalfAngle);
            // The vertical component is zeroed before normalising, so the cone ignores pitch and
            // height differences.
            Vec3 lookVec = player.m_20154_().m_82542_(1, 0, 1).m_82541_();
            // The box is grown by range on every side and the loop never checks distance, so the
            // cone test is the only filter and entities in the box corners beyond range can still
            // be hit.
            AABB searchBox = player.m_20191_().m_82400_(range);
            List<Entity> entities = player.m_9236_().m_45933_(player, searchBox);
            for (Entity entity : entities) {
                if (!(entity instanceof LivingEntity target)) continue;
                Vec3 toTarget = target.m_20182_().m_82546_(player.m_20182_()).m_82542_(1, 0, 1);
                // A squared horizontal length under 0.01 means the target is within 0.1 blocks; it
                // is skipped before a near-zero vector would be normalised.
                if (toTarget.m_82556_() < 0.01) continue;
                toTarget = toTarget.m_82541_();
                double dot = toTarget.m_82526_(lookVec);
                if (dot < coneCos) continue;
                ElementalDamage.apply(target, player, ElementType.FIRE, damage);
                // For tiers 1 to 3 this passes 4, 5 or 6.
                target.m_20254_(3 + tier);
            }

            ServerLevel level = (ServerLevel) player.m_9236_();
            level.m_8767_(ParticleTypes.f_123744_,
                    player.m_20185_() + lookVec.f_82479_ * 2, player.m_20186_() + 1.0, player.m_20189_() + lookVec.f_82481_ * 2,
                    20, 0.6, 0.4, 0.6, 0.05);
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11705_, SoundSource.PLAYERS, 1.0F, 1.6F);
        });
        ctx.get().setPacketHandled(true);
    }
}
