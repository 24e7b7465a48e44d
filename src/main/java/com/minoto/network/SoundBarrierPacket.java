/*
 * Starts Sound Barrier for the sender. After the skill check and an 18-second cooldown check, it
 * records a stat, sets a 100-tick entry for the player in SoundBarrierHandler's shared
 * ACTIVE_BARRIERS map, and shows particles. The packet itself deals no damage and blocks nothing;
 * it only writes that map entry.
 */
package com.minoto.network;

import com.minoto.capability.SkillProvider;
import com.minoto.event.SoundBarrierHandler;
import com.minoto.title.TitleStatsHelper;

import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class SoundBarrierPacket {

    /**
     * 100 ticks is 5 seconds at the standard 20 ticks per second. This is the value stored for the
     * player on each cast.
     */
    private static final int DURATION_TICKS = 100;

    public static void encode(SoundBarrierPacket msg, FriendlyByteBuf buf) {}
    public static SoundBarrierPacket decode(FriendlyByteBuf buf) { return new SoundBarrierPacket(); }

    public static void handle(SoundBarrierPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            boolean hasSkill = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                .map(c -> c.hasSkill("sound_barrier")).orElse(false);
            if (!hasSkill) return;
            if (!ServerCooldowns.check(player.m_20148_(), "sound_barrier", 18000L)) return;

            TitleStatsHelper.increment(player, "sword_art_count");

            // The entry is keyed by the same player id the cooldown uses. Put replaces any entry
            // already there, so a recast resets the counter to the full duration.
            SoundBarrierHandler.ACTIVE_BARRIERS.put(player.m_20148_(), DURATION_TICKS);

            ServerLevel level = (ServerLevel) player.m_9236_();
            level.m_8767_(ParticleTypes.f_235898_,
                    player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 25, 0.5, 0.7, 0.5, 0.05);
        });
        ctx.get().setPacketHandled(true);
    }
}
