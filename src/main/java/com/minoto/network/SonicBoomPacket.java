/*
 * Handles a payload-free client request that casts Sonic Boom on the server for the sender. It
 * first checks that the sender holds the skill and passes a 16-second cooldown, then records the
 * stat and the mastery use. It hits each living entity in a box around the caster with sound
 * damage and a root, and ends with particles and a sound. Encode and decode carry nothing, so
 * every input comes from the sender's server-side state and the tuning config. The cast runs later
 * through enqueueWork, while the packet is marked handled at once.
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
import net.minecraftforge.network.NetworkEvent;

public class SonicBoomPacket {

    public static void encode(SonicBoomPacket msg, FriendlyByteBuf buf) {}
    public static SonicBoomPacket decode(FriendlyByteBuf buf) { return new SonicBoomPacket(); }

    public static void handle(SonicBoomPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            boolean hasSkill = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                .map(c -> c.hasSkill("sonic_boom")).orElse(false);
            if (!hasSkill) return;
            // The cooldown is 16000 ms, keyed by the sender and the "sonic_boom" id. On a false
            // result nothing below runs, so stats and mastery are counted only for casts that go
            // through.
            if (!ServerCooldowns.check(player.m_20148_(), "sonic_boom", 16000L)) return;

            TitleStatsHelper.increment(player, "sword_art_count");
            MasteryHandler.recordUse(player, "sonic_boom", "Sonic Boom");

            double radius = SkillTuning.getDouble("sonic_boom", "radius", 6.0);
            // Damage is the tuned base times the mastery multiplier. For example, the default 10.0
            // with a multiplier of 1.2 gives 12.0 per target.
            float  damage = SkillTuning.getFloat("sonic_boom", "damage", 10.0f)
                    * MasteryHandler.damageMultiplier(player, "sonic_boom");

            // The area is the player's hitbox grown by radius on every side, so it is a box, not a
            // sphere. With the default 6.0, targets in the corners are also hit, as long as they
            // are within six blocks of the hitbox on each axis.
            AABB area = player.m_20191_().m_82400_(radius);
            for (Entity entity : player.m_9236_().m_45933_(player, area)) {
                // Only living entities are hit, and the caster is skipped so the blast never
                // damages its own user.
                if (!(entity instanceof LivingEntity living) || living == player) continue;
                ElementalDamage.apply(living, player, ElementType.SOUND, damage);
                RootHandler.applyRoot(living, 25); // 1.25s root
            }

            // The cast holds because this lambda only gets past the null check for a server-side
            // sender.
            ServerLevel level = (ServerLevel) player.m_9236_();
            level.m_8767_(ParticleTypes.f_235902_,
                    player.m_20185_(), player.m_20186_() + 1, player.m_20189_(), 1, 0,0,0, 0);
            // Forty particles are spread over half the radius horizontally, so the visual covers
            // the middle of the hit area rather than its edges.
            level.m_8767_(ParticleTypes.f_235898_,
                    player.m_20185_(), player.m_20186_() + 1, player.m_20189_(), 40, radius * 0.5, 0.5, radius * 0.5, 0.05);
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_215771_, SoundSource.PLAYERS, 1.0f, 1.0f);
        });
        ctx.get().setPacketHandled(true);
    }
}
