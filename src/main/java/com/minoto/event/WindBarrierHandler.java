/*
 * Counts down each player's wind barrier once per end-phase player tick and emits a particle every
 * 4 ticks while it lasts. WindBarrierDamageHandler reads the same map to decide when fall damage
 * is cut.
 */
package com.minoto.event;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class WindBarrierHandler {
    /**
     * Maps a player UUID to the barrier's remaining ticks.
     */
    public static final Map<UUID, Integer> ACTIVE_BARRIERS = new HashMap<>();

    @SubscribeEvent
    public static void playerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        UUID id = player.m_20148_();
        if (!ACTIVE_BARRIERS.containsKey(id)) return;

        if (player.f_19797_ % 4 == 0) {
            ServerLevel level = (ServerLevel) player.m_9236_();
            level.m_8767_(ParticleTypes.f_123796_,
                    player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(),
                    1, 0.3, 0.4, 0.3, 0.01);
        }

        // A stored value of N keeps the barrier for N end-phase ticks. At 1 it drops to 0 and the
        // entry is removed the same tick.
        int ticks = ACTIVE_BARRIERS.get(id) - 1;
        if (ticks <= 0) ACTIVE_BARRIERS.remove(id);
        else ACTIVE_BARRIERS.put(id, ticks);
    }
}
