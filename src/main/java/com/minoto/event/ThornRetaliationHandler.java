/*
 * Keeps a short countdown per player during which ThornRetaliationDamageHandler may reflect one
 * hit. Each end-phase player tick takes one off the count, and the entry is dropped at zero.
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
public class ThornRetaliationHandler {
    /**
     * Maps a player UUID to the remaining ticks of the window. Entries are also removed early when
     * a reflect fires.
     */
    public static final Map<UUID, Integer> PENDING_RETALIATIONS = new HashMap<>();

    @SubscribeEvent
    public static void playerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        UUID id = player.m_20148_();
        if (!PENDING_RETALIATIONS.containsKey(id)) return;

        // A stored value of N lasts N end-phase ticks, and a value of 1 expires this tick.
        int ticks = PENDING_RETALIATIONS.get(id) - 1;
        if (ticks <= 0) PENDING_RETALIATIONS.remove(id);
        else PENDING_RETALIATIONS.put(id, ticks);
    }
}
