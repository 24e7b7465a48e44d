/*
 * Tracks active bark-skin shields as remaining tick counts per player UUID, drawing particles and
 * counting down on each server player tick. BarkSkinDamageHandler reads the same map to decide
 * whether to reduce damage.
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
public class BarkSkinHandler {
    /**
     * The value is the remaining tick count, and an entry stays only while that count is positive
     * after the last decrement. This plain HashMap is shared by both handlers.
     */
    public static final Map<UUID, Integer> ACTIVE_SHIELDS = new HashMap<>();

    @SubscribeEvent
    public static void playerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) return;
        UUID id = player.m_20148_();
        if (!ACTIVE_SHIELDS.containsKey(id)) return;

        // On every fourth tick, one particle spawns 1 block above the feet.
        if (player.f_19797_ % 4 == 0) {
            ServerLevel level = (ServerLevel) player.m_9236_();
            level.m_8767_(ParticleTypes.f_123748_, player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 1, 0.3, 0.4, 0.3, 0.01);
        }

        // Decrements once per END phase. An entry of 3 survives as 2 and then 1 and is removed on
        // the third tick, which ends the damage reduction.
        int ticks = ACTIVE_SHIELDS.get(id) - 1;
        if (ticks <= 0) {
            ACTIVE_SHIELDS.remove(id);
        } else {
            ACTIVE_SHIELDS.put(id, ticks);
        }
    }
}
