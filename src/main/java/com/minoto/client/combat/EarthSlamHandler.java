/*
 * Sends an EarthSlamPacket when the "earth_slam" key is clicked while m_20096_() is true, the
 * cooldown allows it and the capability holds "earth_slam_1". On success it shows a 6000L
 * cooldown, plays a sound and spawns a ring of particles around the player.
 */
package com.minoto.client.combat;

import com.minoto.capability.SkillProvider;
import com.minoto.client.SkillCooldownOverlay;
import com.minoto.client.keybind.KeybindManager;
import com.minoto.network.EarthSlamPacket;
import com.minoto.network.SkillNetworking;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Handles Earth Slam (tier 1) key press; only usable on the ground.
 */
@Mod.EventBusSubscriber(value = Dist.CLIENT)
public class EarthSlamHandler {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null) return;

        if (!KeybindManager.consumeClick("earth_slam")) return;
        if (!player.m_20096_()) return;
        if (!SkillCooldownOverlay.canUse(player, "earth_slam")) return;

        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            // The skill id is "earth_slam_1", unlike the plain "earth_slam" used for the click and
            // cooldown keys.
            if (!cap.hasSkill("earth_slam_1")) return;
            SkillNetworking.sendToServer(new EarthSlamPacket());
            SkillCooldownOverlay.show(player, "earth_slam", "Earth Slam", 6000L);
            player.m_5496_(SoundEvents.f_11913_, 1.2f, 0.6f);
            // Twenty points stepping 18 degrees cover 0 to 342 degrees and close the circle
            // evenly. For i = 5 the angle is 90 degrees, so cos is 0 and sin is 1, and that
            // particle sits dist along +z from the player.
            for (int i = 0; i < 20; i++) {
                double angle = Math.toRadians(i * 18);
                // The radius is 1.5 plus the value of m_188500_(), read anew for each point of the
                // ring.
                double dist  = 1.5 + player.m_217043_().m_188500_();
                player.m_9236_().m_7106_(ParticleTypes.f_123797_,
                    player.m_20185_() + Math.cos(angle) * dist,
                    player.m_20186_() + 0.1,
                    player.m_20189_() + Math.sin(angle) * dist,
                    0, 0.05, 0);
            }
        });
    }
}
