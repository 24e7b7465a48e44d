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

/**
 * Tracks active Flame Shield sessions and ticks fire particles around the player.
 * The actual damage reduction and attacker ignition are handled by {@link FlameShieldDamageHandler}.
 */
@Mod.EventBusSubscriber
public class FlameShieldHandler {

    /** UUID → remaining shield ticks. */
    public static final Map<UUID, Integer> ACTIVE_SHIELDS = new HashMap<>();

    @SubscribeEvent
    public static void playerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        UUID id = player.m_20148_();
        // Entries are created elsewhere. This handler only counts them down, and
        // FlameShieldDamageHandler reads the same key.
        if (!ACTIVE_SHIELDS.containsKey(id)) return;

        // Emit a flame particle around the player every 4 ticks
        if (player.f_19797_ % 4 == 0) {
            // The cast relies on the ServerPlayer check above.
            ServerLevel level = (ServerLevel) player.m_9236_();
            level.m_8767_(ParticleTypes.f_123744_,
                    player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(),
                    1, 0.3, 0.4, 0.3, 0.01);
        }

        int remaining = ACTIVE_SHIELDS.get(id) - 1;
        // A shield stored with N ticks lasts N handled ticks. A value of 1 or less ends it
        // immediately.
        if (remaining <= 0) {
            ACTIVE_SHIELDS.remove(id);
        } else {
            ACTIVE_SHIELDS.put(id, remaining);
        }
    }
}
