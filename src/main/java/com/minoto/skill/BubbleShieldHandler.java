/*
 * Cuts incoming damage for players who own Bubble Shield, at most once per 4000 ms window, and
 * sprays bubble particles at the player. The cooldown timestamp lives in the player's persistent
 * data. The damage factor comes from SkillTuning, with 0.8 as the fallback.
 */
package com.minoto.skill;

import com.minoto.capability.SkillProvider;
import com.minoto.config.SkillTuning;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "myskills")
public class BubbleShieldHandler {

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        // Applies to hits the player takes, whatever the source, at most once per cooldown.
        if (event.getEntity() instanceof Player player) {
            player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
                if (!cap.hasSkill("bubble_shield")) return;

                // Cooldown check 4s
                long lastShield = player.getPersistentData().m_128454_("BubbleShield");
                long now = System.currentTimeMillis();
                // Uses wall-clock milliseconds, so the window passes in real time whatever the
                // server's tick rate; a hit 3999 ms after the last shield is left untouched.
                if (now - lastShield < 4000) return;
                // The new timestamp is written before scaling, so every hit inside the next 4000
                // ms passes through at full damage.
                player.getPersistentData().m_128356_("BubbleShield", now);

                float multiplier = SkillTuning.getFloat(
                        "bubble_shield", "damage_multiplier", 0.8f);
                // With the default 0.8, a 10-point hit becomes 8; a tuned multiplier above 1 would
                // raise the damage instead.
                event.setAmount(event.getAmount() * multiplier);

                // Bubble particles
                for (int i = 0; i < 40; i++) {
                    if (player.m_9236_() instanceof ServerLevel serverLevel) {
                        // Each call gets its own random offsets: x and z fall in [-0.25, 0.25) and
                        // y in [0, 0.3).
                        serverLevel.m_8767_(ParticleTypes.f_123795_,
                                player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 0,
                                (Math.random() - 0.5) * 0.5, Math.random() * 0.3, (Math.random() - 0.5) * 0.5, 1.0);
                    }
                }
            });
        }
    }
}
