/*
 * Holds the pending deflect timers shared with DeflectDamageHandler and counts each one down once
 * per server player tick, dropping it when it runs out.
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
public class DeflectHandler {
    /**
     * Maps a player's UUID to the ticks left on their deflect; DeflectDamageHandler removes an
     * entry early when a hit uses it.
     */
    public static final Map<UUID, Integer> PENDING_DEFLECTS = new HashMap<>();

    @SubscribeEvent
    public static void playerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        UUID id = player.m_20148_();
        if (!PENDING_DEFLECTS.containsKey(id)) return;
        // Example: an entry of 3 becomes 2, then 1, and is removed on the third END tick; an entry
        // of 1 or lower is removed on the first.
        int ticks = PENDING_DEFLECTS.get(id) - 1;
        if (ticks <= 0) {
            PENDING_DEFLECTS.remove(id);
        } else {
            PENDING_DEFLECTS.put(id, ticks);
        }
    }
}
