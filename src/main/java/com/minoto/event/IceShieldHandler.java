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
 * Manages ice particle emission and tick-down for Ice Shield.
 * Damage reduction and attacker slowing are handled by {@link IceShieldDamageHandler}.
 */
@Mod.EventBusSubscriber
public class IceShieldHandler {

    /** UUID → remaining shield ticks. */
    public static final Map<UUID, Integer> ACTIVE_SHIELDS = new HashMap<>();

    @SubscribeEvent
    public static void playerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        UUID id = player.m_20148_();
        // Entries are set elsewhere. IceShieldDamageHandler checks the same key, so the shield
        // ends when this countdown removes it.
        if (!ACTIVE_SHIELDS.containsKey(id)) return;

        // Emit an ice particle around the player every 5 ticks
        if (player.f_19797_ % 5 == 0) {
            ServerLevel level = (ServerLevel) player.m_9236_();
            level.m_8767_(ParticleTypes.f_175821_,
                    player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(),
                    1, 0.3, 0.4, 0.3, 0.01);
        }

        int remaining = ACTIVE_SHIELDS.get(id) - 1;
        // N stored ticks give N handled ticks of shield. A value of 1 or less is removed at once.
        if (remaining <= 0) {
            ACTIVE_SHIELDS.remove(id);
        } else {
            ACTIVE_SHIELDS.put(id, remaining);
        }
    }
}
