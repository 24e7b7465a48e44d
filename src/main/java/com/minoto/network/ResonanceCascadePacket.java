/*
 * Server handler for the resonance_cascade ultimate. Once the skill check, the 28-second base
 * cooldown and the ultimate counter are passed, it gathers entities in a box around the player.
 * Each living one other than the player takes SOUND elemental damage and a 50-tick root. Two
 * particle bursts and two sounds then play, centred on the player. Radius and damage come from
 * SkillTuning; the root length is fixed.
 */
package com.minoto.network;

import com.minoto.capability.SkillProvider;
import com.minoto.combat.ElementType;
import com.minoto.combat.ElementalDamage;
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
import net.minecraftforge.network.NetworkEvent;

/**
 * C2S: AoE roar pulse around the player.
 * Instantly damages and roots all living entities within range.
 */
public class ResonanceCascadePacket {

    public static void encode(ResonanceCascadePacket msg, FriendlyByteBuf buf) {}
    public static ResonanceCascadePacket decode(FriendlyByteBuf buf) {
        return new ResonanceCascadePacket();
    }

    public static void handle(ResonanceCascadePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            boolean unlocked = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                    .map(cap -> cap.hasSkill("resonance_cascade")).orElse(false);
            if (!unlocked) return;

            if (!ServerCooldowns.check(player.m_20148_(), "resonance_cascade", 28000)) return;

            TitleStatsHelper.increment(player, "ultimate_count");

            double radius = SkillTuning.getDouble("resonance_cascade", "radius", 7.0);
            float damage = SkillTuning.getFloat("resonance_cascade", "damage", 22.0f);

            // The box is built from the player's m_20191_ box and the tuned radius. The loop skips
            // the caster and anything that is not a LivingEntity, so only other living entities
            // are affected.
            AABB box = player.m_20191_().m_82400_(radius);
            for (Entity e : player.m_9236_().m_45933_(player, box)) {
                if (!(e instanceof LivingEntity target) || target == player) continue;
                // Damage goes through ElementalDamage with the SOUND element rather than a plain
                // damage source. The root then follows, for each target in turn.
                ElementalDamage.apply(target, player, ElementType.SOUND, damage);
                RootHandler.applyRoot(target, 50);
            }

            // Roar particles
            ServerLevel srv = (ServerLevel) player.m_9236_();
            srv.m_8767_(ParticleTypes.f_235902_,
                player.m_20185_(), player.m_20186_() + 1, player.m_20189_(),
                3, 0.3, 0.3, 0.3, 0);
            // The wide burst spreads by 0.7 of the radius on both horizontal axes, so the default
            // radius of 7 gives 4.9.
            srv.m_8767_(ParticleTypes.f_235898_,
                player.m_20185_(), player.m_20186_() + 1, player.m_20189_(),
                100, radius * 0.7, 1.2, radius * 0.7, 0.15);

            srv.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_215771_, SoundSource.PLAYERS, 1.8f, 0.7f);
            srv.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_215769_, SoundSource.PLAYERS, 1.2f, 1.3f);
        });
        // Marked handled immediately, even if the unlock or cooldown check inside later rejects
        // the cast.
        ctx.get().setPacketHandled(true);
    }
}
