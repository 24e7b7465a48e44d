package com.minoto.client.combat;

import com.minoto.capability.SkillProvider;
import com.minoto.client.SkillCooldownOverlay;
import com.minoto.client.keybind.KeybindManager;
import com.minoto.network.DownSmashPacket;
import com.minoto.network.SkillNetworking;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Down Smash: while airborne, drives the player straight down; on landing
 * sends the packet, shows an impact burst and knocks nearby entities outward.
 */
@Mod.EventBusSubscriber(value = Dist.CLIENT)
public class DownSmashHandler {

    /**
     * Static, so it persists between ticks. It is set by a press while m_20096_ is false and
     * cleared on the first tick it is true. It is also cleared when the player is null, dead or
     * a different instance from the one that pressed.
     */
    private static boolean smashing = false;
    private static Player smashPlayer = null;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null) { smashing = false; smashPlayer = null; return; }
        if (player != smashPlayer || !player.m_6084_()) smashing = false;

        if (KeybindManager.consumeClick("down_smash")) {
            player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
                if (!cap.hasSkill("down_smash")) return;
                // The cooldown is only checked here but only shown on landing, so extra presses
                // during the fall pass and reapply the downward speed.
                if (!SkillCooldownOverlay.canUse(player, "down_smash")) return;
                if (!player.m_20096_()) {
                    smashing = true;
                    smashPlayer = player;
                    // The first and third components are carried over from m_20184_. Only the
                    // second is replaced, with -2.5.
                    player.m_20334_(player.m_20184_().f_82479_, -2.5, player.m_20184_().f_82481_);
                }
            });
        }

        if (smashing && player.m_20096_()) {
            // Cleared before anything else so this landing branch runs once per smash.
            smashing = false;
            SkillNetworking.sendToServer(new DownSmashPacket());
            SkillCooldownOverlay.show(player, "down_smash", "Down Smash", 4000L);
            player.m_5496_(SoundEvents.f_11913_, 1.5f, 0.8f);
            for (int i = 0; i < 16; i++) {
                player.m_9236_().m_7106_(ParticleTypes.f_123813_,
                    player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    (player.m_217043_().m_188500_() - 0.5) * 1.5,
                    player.m_217043_().m_188500_() * 0.5,
                    (player.m_217043_().m_188500_() - 0.5) * 1.5);
            }
            AABB box = player.m_20191_().m_82400_(4.0);
            for (Entity e : player.m_9236_().m_45933_(player, box)) {
                if (e instanceof LivingEntity le && le != player) {
                    double dx = le.m_20185_() - player.m_20185_();
                    double dz = le.m_20189_() - player.m_20189_();
                    double dist = Math.sqrt(dx * dx + dz * dz);
                    // Targets within 0.1 horizontally get no push, which avoids dividing by a
                    // near-zero distance.
                    if (dist <= 0.1) continue;
                    dx /= dist; dz /= dist;
                    double pow = 2.2;
                    // Example: dx 3, dz 4 gives dist 5, unit (0.6, 0.8), and velocity (1.32, 1.0,
                    // 1.76).
                    le.m_20334_(dx * pow, 1.0, dz * pow);
                    le.f_19812_ = true;
                    le.f_19864_ = true;
                }
            }
        }
    }
}
