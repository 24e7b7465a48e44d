package com.minoto.network;

import com.minoto.capability.SkillProvider;
import com.minoto.event.WindBarrierHandler;
import com.minoto.title.TitleStatsHelper;

import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Wind Barrier — surrounds the player in a wind shield for 5 s.
 *
 * Mechanics:
 *   - Duration:  100 ticks (5 s)
 *   - Cooldown:  18 s (shared via ServerCooldowns)
 *   - Registered in WindBarrierHandler.ACTIVE_BARRIERS, which tracks the active barrier
 */
public class WindBarrierPacket {

    /**
     * At 20 ticks per second, 100 ticks is 5 s.
     */
    private static final int DURATION_TICKS    = 100; // 5 s

    public static void encode(WindBarrierPacket msg, FriendlyByteBuf buf) { /* no data */ }

    public static WindBarrierPacket decode(FriendlyByteBuf buf) { return new WindBarrierPacket(); }

    public static void handle(WindBarrierPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sender = ctx.get().getSender();
            if (sender == null) return;

            boolean hasSkill = sender.getCapability(SkillProvider.SKILL_CAPABILITY)
                    .map(cap -> cap.hasSkill("wind_barrier")).orElse(false);
            // Without wind_barrier nothing happens and no cooldown is checked.
            if (!hasSkill) return;

            // 18_000 ms is the 18 s cooldown. A false result stops before the stat and the
            // barrier.
            if (!ServerCooldowns.check(sender.m_20148_(), "wind_barrier", 18_000L)) return;

            // The barrier counts toward sword_art_count, as the sword skills do.
            TitleStatsHelper.increment(sender, "sword_art_count");

            // Activate barrier state for WindBarrierHandler
            WindBarrierHandler.ACTIVE_BARRIERS.put(sender.m_20148_(), DURATION_TICKS);

            // put replaces any earlier entry for this player, so the countdown starts again at
            // DURATION_TICKS.
            ServerLevel level = (ServerLevel) sender.m_9236_();
            // Particles to show the barrier is active
            level.m_8767_(ParticleTypes.f_123796_,
                    sender.m_20185_(), sender.m_20186_() + 1.0, sender.m_20189_(),
                    25, 0.5, 0.7, 0.5, 0.05);
        });
        ctx.get().setPacketHandled(true);
    }
}
