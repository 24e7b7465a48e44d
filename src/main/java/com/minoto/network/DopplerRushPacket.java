/*
 * Handles a payload-free doppler_rush request on the server thread. It first checks that the
 * sender owns the skill and that the 8-second cooldown allows the cast. It then counts a dash and
 * launches the player upward at 1.6 while keeping the current X and Z velocity. Finally it applies
 * a 100-tick effect and plays one particle and one sound at the player's position. Any failed
 * check returns before anything changes, and the packet is marked handled in every case.
 */
package com.minoto.network;

import com.minoto.capability.SkillProvider;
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
import net.minecraftforge.network.NetworkEvent;

public class DopplerRushPacket {
    /**
     * The message has no fields, so both methods have nothing to read or write; receiving the
     * packet is the whole request.
     */
    public static void encode(DopplerRushPacket msg, FriendlyByteBuf buf) {}
    public static DopplerRushPacket decode(FriendlyByteBuf buf) { return new DopplerRushPacket(); }

    public static void handle(DopplerRushPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            boolean canUse = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                    .map(cap -> cap.hasSkill("doppler_rush")).orElse(false);
            if (!canUse) return;
            // The 8000L is the cooldown passed for this skill. The stat increment and the launch
            // below run only when check returns true, so a rejected press changes nothing.
            if (!ServerCooldowns.check(player.m_20148_(), "doppler_rush", 8000L)) return;
            TitleStatsHelper.increment(player, "dash_count");
            // Launch straight up, keeping horizontal momentum
            player.m_20334_(player.m_20184_().f_82479_, 1.6,
                    player.m_20184_().f_82481_);
            player.f_19864_ = true;
            player.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 100, 0));
            // The sender is a ServerPlayer, so its level is cast to ServerLevel, which the
            // particle call below needs.
            ServerLevel level = (ServerLevel) player.m_9236_();
            level.m_8767_(ParticleTypes.f_235902_,
                    player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    1, 0, 0, 0, 0);
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_215771_, SoundSource.PLAYERS, 0.7f, 1.6f);
        });
        // This runs outside the queued task, so the packet is marked handled at once, even if the
        // queued work later returns early.
        ctx.get().setPacketHandled(true);
    }
}
