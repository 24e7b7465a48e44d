/*
 * Launches a player who owns the "ember_rise" skill upward when the client sends this empty
 * packet. The server checks the skill, then an 8000 ms cooldown through ServerCooldowns, and only
 * once both pass does it count a dash for titles, replace the vertical velocity, apply an effect,
 * and play particles and a sound at the player.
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

public class EmberRisePacket {

    public EmberRisePacket() {}

    public static void encode(EmberRisePacket msg, FriendlyByteBuf buf) {}
    public static EmberRisePacket decode(FriendlyByteBuf buf) { return new EmberRisePacket(); }

    public static void handle(EmberRisePacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The work is queued onto the server thread; getSender is null when the packet did not
        // come from a player connection, and then nothing happens.
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            boolean hasSkill = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                    .map(cap -> cap.hasSkill("ember_rise")).orElse(false);
            if (!hasSkill) return;

            // 8 second cooldown
            if (!ServerCooldowns.check(player.m_20148_(), "ember_rise", 8000)) return;
            TitleStatsHelper.increment(player, "dash_count");

            // Keeps both horizontal components of the current velocity and overwrites only the
            // vertical one with 1.6, so a running jump keeps its direction.
            player.m_20334_(player.m_20184_().f_82479_, 1.6, player.m_20184_().f_82481_);
            player.f_19864_ = true;
            // The effect lasts 100 ticks, 5 seconds, at amplifier 0.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 100, 0));

            ServerLevel level = (ServerLevel) player.m_9236_();
            level.m_8767_(ParticleTypes.f_123744_,
                    player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    30, 0.4, 0.2, 0.4, 0.08);

            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11705_, SoundSource.PLAYERS, 1.0F, 1.0F);
        });
        ctx.get().setPacketHandled(true);
    }
}
