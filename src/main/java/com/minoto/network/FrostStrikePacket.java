/*
 * Handles a data-less client request on the server thread by casting a frost cone for the sender.
 * After the "frost_strike_1" unlock and ServerCooldowns checks, it picks the highest owned tier
 * and scales range and damage from SkillTuning. It then gives ice damage and an effect to each
 * LivingEntity in the box whose horizontal direction lies in the cone. Particles and two sounds
 * follow however many targets were hit.
 */
package com.minoto.network;

import com.minoto.capability.SkillCapability;
import com.minoto.capability.SkillProvider;
import com.minoto.combat.ElementType;
import com.minoto.combat.ElementalDamage;
import com.minoto.combat.MasteryHandler;
import com.minoto.config.SkillTuning;
import com.minoto.title.TitleStatsHelper;

import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

public class FrostStrikePacket {

    /**
     * Nothing is written and decode builds a fresh instance, so the packet is a bare trigger and
     * every input comes from server-side state.
     */
    public static void encode(FrostStrikePacket msg, FriendlyByteBuf buf) {
    }

    public static FrostStrikePacket decode(FriendlyByteBuf buf) {
        return new FrostStrikePacket();
    }

    public static void handle(FrostStrikePacket msg, Supplier<NetworkEvent.Context> ctx) {
        // Work is queued for the server thread, while setPacketHandled runs straight after,
        // outside the lambda.
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            boolean unlocked = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                    .map(cap -> ((SkillCapability) cap).hasSkill("frost_strike_1"))
                    .orElse(false);
            if (!unlocked) return;
            // The unlock test comes first, so a player lacking the skill returns before
            // ServerCooldowns.check is reached with 3000L.
            if (!ServerCooldowns.check(player.m_20148_(), "frost_strike", 3000L)) return;

            int tier = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                    .map(cap -> {
                        SkillCapability skill = (SkillCapability) cap;
                        // Tier 3 is tested before tier 2, so a player owning several tiers gets
                        // the highest, and a missing capability falls back to 1.
                        if (skill.hasSkill("frost_strike_3")) return 3;
                        if (skill.hasSkill("frost_strike_2")) return 2;
                        return 1;
                    })
                    .orElse(1);
            TitleStatsHelper.increment(player, "sword_art_count");
            MasteryHandler.recordUse(player, "frost_strike", "Frost Strike");

            // With default tuning, tier 2 gives range 4.0 + 2 × 0.5 = 5.0 and damage 3.0 + 2 × 1.5
            // = 6.0 before the mastery multiplier.
            double range = SkillTuning.getDouble("frost_strike", "range_base", 4.0)
                    + tier * SkillTuning.getDouble("frost_strike", "range_per_tier", 0.5);
            float damage = (SkillTuning.getFloat("frost_strike", "damage_base", 3.0f)
                    + tier * SkillTuning.getFloat("frost_strike", "damage_per_tier", 1.5f))
                    * MasteryHandler.damageMultiplier(player, "frost_strike");
            double coneCos = Math.cos(Math.toRadians(60)); // 120° cone total

            Vec3 look = player.m_20154_().m_82542_(1, 0, 1).m_82541_();
            AABB box = player.m_20191_().m_82400_(range);
            for (Entity e : player.m_9236_().m_45933_(player, box)) {
                if (!(e instanceof LivingEntity target)) continue;
                Vec3 toMob = target.m_20182_().m_82546_(player.m_20182_()).m_82542_(1, 0, 1);
                double distSq = toMob.m_82556_();
                // A target within 0.1 of the player horizontally (distSq below 0.01) has no usable
                // direction to normalise, so it is skipped rather than tested against the cone.
                if (distSq < 0.01) continue;
                Vec3 dir = toMob.m_82541_();
                // Both look and toMob go through m_82542_(1, 0, 1) before normalising, and the
                // result is compared with coneCos, which is cos 60°, about 0.5.
                if (dir.m_82526_(look) < coneCos) continue;

                ElementalDamage.apply(target, player, ElementType.ICE, damage);
                // The effect lasts 40 ticks, two seconds, at amplifier 1.
                target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 1));
            }

            ServerLevel level = (ServerLevel) player.m_9236_();
            level.m_8767_(ParticleTypes.f_175821_,
                    player.m_20185_() + look.f_82479_ * 2.0, player.m_20186_() + 1.0,
                    player.m_20189_() + look.f_82481_ * 2.0,
                    20, 0.6, 0.4, 0.6, 0.05);
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11983_, SoundSource.PLAYERS, 0.8f, 1.4f);
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0f, 1.5f);
        });
        ctx.get().setPacketHandled(true);
    }
}
