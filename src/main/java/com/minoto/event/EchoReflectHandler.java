package com.minoto.event;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Counts down the pending reflect window of each player and drops it once it runs out.
 */
@Mod.EventBusSubscriber
public class EchoReflectHandler {

    /** UUID → remaining reflect window (ticks). */
    public static final Map<UUID, Integer> PENDING_REFLECTS = new HashMap<>();

    @SubscribeEvent
    public static void playerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        UUID id = player.m_20148_();
        // Only players that already have an entry are counted down. This handler removes entries
        // but never creates one.
        if (!PENDING_REFLECTS.containsKey(id)) return;
        int remaining = PENDING_REFLECTS.get(id) - 1;
        // A window stored as 1 ends on the next handled tick. Zero or negative values are removed
        // rather than stored.
        if (remaining <= 0) {
            PENDING_REFLECTS.remove(id);
        } else {
            PENDING_REFLECTS.put(id, remaining);
        }
    }
}
