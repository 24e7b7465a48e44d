/*
 * Handles a data-less client request on the server thread by starting an ice shield for the
 * sender. After the "ice_shield" unlock and ServerCooldowns checks, it records DURATION_TICKS in
 * IceShieldHandler.ACTIVE_SHIELDS under the player's m_20148_ key, then shows particles and plays
 * a sound.
 */
package com.minoto.network;

import com.minoto.capability.SkillCapability;
import com.minoto.capability.SkillProvider;
import com.minoto.event.IceShieldHandler;
import com.minoto.title.TitleStatsHelper;

import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.network.NetworkEvent;

public class IceShieldPacket {

    /**
     * 100 ticks is five seconds at the standard 20 ticks per second.
     */
    private static final int DURATION_TICKS = 100;

    public static void encode(IceShieldPacket msg, FriendlyByteBuf buf) {
    }

    public static IceShieldPacket decode(FriendlyByteBuf buf) {
        return new IceShieldPacket();
    }

    public static void handle(IceShieldPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            boolean unlocked = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                    .map(cap -> ((SkillCapability) cap).hasSkill("ice_shield"))
                    .orElse(false);
            if (!unlocked) return;
            if (!ServerCooldowns.check(player.m_20148_(), "ice_shield", 18000L)) return;
            TitleStatsHelper.increment(player, "sword_art_count");

            // put replaces any earlier value for the same key, so a fresh activation restarts at
            // 100 rather than adding to what remains; this entry is the only state the handler
            // leaves behind.
            IceShieldHandler.ACTIVE_SHIELDS.put(player.m_20148_(), DURATION_TICKS);

            ServerLevel level = (ServerLevel) player.m_9236_();
            level.m_8767_(ParticleTypes.f_175821_,
                    player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(),
                    25, 0.5, 0.7, 0.5, 0.05);
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11986_, SoundSource.PLAYERS, 0.9f, 1.1f);
        });
        ctx.get().setPacketHandled(true);
    }
}
