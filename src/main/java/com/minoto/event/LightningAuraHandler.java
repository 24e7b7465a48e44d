/*
 * Counts down each player's aura on the server once per player tick, at the END phase.
 * LightningAuraDamageHandler treats a player as aura-active only while their UUID is present here.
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
public class LightningAuraHandler {

    /** UUID → remaining aura ticks. */
    public static final Map<UUID, Integer> ACTIVE_AURAS = new HashMap<>();

    @SubscribeEvent
    public static void playerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        UUID id = player.m_20148_();
        if (!ACTIVE_AURAS.containsKey(id)) return;
        // Example: an entry of 1 becomes 0 and is removed, so a starting value of n lasts n ticks.
        int remaining = ACTIVE_AURAS.get(id) - 1;
        if (remaining <= 0) {
            ACTIVE_AURAS.remove(id);
        } else {
            ACTIVE_AURAS.put(id, remaining);
        }
    }
}
