/*
 * Counts down each player's barrier time once per server player tick, at the END phase. Entries
 * are added outside this file, and a present key is what BlackBarrierDamageHandler treats as an
 * active barrier.
 */
package com.minoto.event;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class BlackBarrierHandler {

    /**
     * Shared static state: player id to ticks left, in a plain HashMap.
     */
    public static final Map<UUID, Integer> ACTIVE_BARRIERS = new HashMap<>();

    @SubscribeEvent
    public static void playerTick(TickEvent.PlayerTickEvent event) {

        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        if (!(event.player instanceof ServerPlayer player)) {
            return;
        }

        UUID id = player.m_20148_();

        if (!ACTIVE_BARRIERS.containsKey(id)) {
            return;
        }

        // A stored n lasts n ticks: 1 becomes 0 and is removed, and a stored 0 or less is removed
        // on its first tick.
        int time = ACTIVE_BARRIERS.get(id) - 1;

        if (time <= 0) {
            ACTIVE_BARRIERS.remove(id);
        } else {
            ACTIVE_BARRIERS.put(id, time);
        }
    }
}
