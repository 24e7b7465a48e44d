/*
 * Launches the sender upward on the server once the "updraft" skill and cooldown checks pass. The
 * motion keeps its first and third components, and the second is set to 1.6. The handler adds to
 * dash_count, applies a 100-tick effect, and plays particles and a sound at the player's position.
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

public class UpdraftPacket {

    public static void encode(UpdraftPacket msg, FriendlyByteBuf buf) {}

    public static UpdraftPacket decode(FriendlyByteBuf buf) {
        return new UpdraftPacket();
    }

    public static void handle(UpdraftPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            boolean hasSkill = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                .map(cap -> cap.hasSkill("updraft"))
                .orElse(false);
            if (!hasSkill) return;

            // A false cooldown result returns before the stat, the motion and the effect, so a
            // rejected request changes nothing.
            if (!ServerCooldowns.check(player.m_20148_(), "updraft", 8000)) return;

            // The stat counted here is dash_count, not the sword_art_count used by the attack
            // packets.
            TitleStatsHelper.increment(player, "dash_count");

            // Launch upward, keeping the current horizontal momentum
            player.m_20334_(player.m_20184_().f_82479_, 1.6, player.m_20184_().f_82481_);
            player.f_19864_ = true;
            // The effect lasts 100 ticks at amplifier 0.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 100, 0));

            ServerLevel level = (ServerLevel) player.m_9236_();
            // 30 particles are spread 0.4, 0.2, 0.4 with speed 0.08 at the player's position.
            level.m_8767_(ParticleTypes.f_123796_,
                player.m_20185_(), player.m_20186_(), player.m_20189_(),
                30, 0.4, 0.2, 0.4, 0.08);
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12230_, SoundSource.PLAYERS, 1.0f, 1.0f);
        });
        ctx.get().setPacketHandled(true);
    }
}
