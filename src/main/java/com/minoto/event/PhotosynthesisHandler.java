/*
 * On the server, every 40th tick of a player's tick count, a player who is not at full health and
 * has the photosynthesis skill is healed by 1.0 when both level checks for the player's position
 * pass, with three particles spawned above them.
 */
package com.minoto.event;

import com.minoto.capability.SkillProvider;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Photosynthesis skill — passive HP regeneration while standing in sunlight.
 * Requires the player to see the sky during the day. Regenerates 1 HP every 2 seconds.
 */
@Mod.EventBusSubscriber
public class PhotosynthesisHandler {

    private static final int HEAL_INTERVAL_TICKS = 40; // 2 seconds

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;

        // Only check every HEAL_INTERVAL_TICKS ticks
        if (player.f_19797_ % HEAL_INTERVAL_TICKS != 0) return;
        // Full-health players return before the capability lookup, so at max health there is no
        // sunlight check and no particles.
        if (player.m_21223_() >= player.m_21233_()) return;

        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            if (!cap.hasSkill("photosynthesis")) return;

            var level = player.m_9236_();
            // Both conditions must hold on the same interval tick; a player who stays in
            // qualifying light for 10 seconds below max health gets 5 heals.
            boolean inSunlight = level.m_45527_(player.m_20183_())
                    && level.m_46461_();

            if (inSunlight) {
                player.m_5634_(1.0f);

                // Gentle particles
                if (level instanceof ServerLevel sl) {
                    sl.m_8767_(ParticleTypes.f_123748_,
                            player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(),
                            3, 0.3, 0.4, 0.3, 0.01);
                }
            }
        });
    }
}
