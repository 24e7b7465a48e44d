/*
 * Counts down each server player's pending flare on player ticks and removes it at zero;
 * RetaliationFlareDamageHandler removes it sooner when the player is hit.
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
public class RetaliationFlareHandler {

    public static final Map<UUID, Integer> PENDING_FLARES = new HashMap<>();

    @SubscribeEvent
    public static void playerTick(TickEvent.PlayerTickEvent e) {
        if (!(e.player instanceof ServerPlayer sp)) return;
        UUID id = sp.m_20148_();
        if (!PENDING_FLARES.containsKey(id)) return;

        // There is no phase check, so both tick phases decrement. A stored 1 is removed on the
        // next call without being written back.
        int ticks = PENDING_FLARES.get(id) - 1;
        if (ticks <= 0) {
            PENDING_FLARES.remove(id);
            return;
        }

        PENDING_FLARES.put(id, ticks);
    }
}
