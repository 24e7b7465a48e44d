/*
 * Handles two keys that share the "spiral_slash_1" unlock. "heaven_splitter" only sends
 * HeavenSplitterPacket. "spiral_slash" sends SpiralSlashPacket, starts a cooldown and begins a 700
 * ms particle ring around the player. The ring's state is the static spiraling flag and the
 * spiralEnd timestamp. They are set on cast and read on every later tick until the wall-clock
 * deadline passes.
 */
package com.minoto.client.combat;

import com.minoto.capability.SkillProvider;
import com.minoto.client.SkillCooldownOverlay;
import com.minoto.client.keybind.KeybindManager;
import com.minoto.network.HeavenSplitterPacket;
import com.minoto.network.SkillNetworking;
import com.minoto.network.SpiralSlashPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT)
public class SpiralSlashHandler {

    /**
     * Ring duration in milliseconds, added to System.currentTimeMillis() when a cast starts.
     */
    private static final long STOP_DELAY = 700;
    private static boolean spiraling = false;
    private static long spiralEnd = 0;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null) return;

        // Spiral particle ring around the player while the cast effect lasts
        if (spiraling) {
            // The deadline is checked before drawing, so the tick that reaches spiralEnd draws
            // nothing and clears the flag.
            if (System.currentTimeMillis() >= spiralEnd) {
                spiraling = false;
            } else {
                for (int i = 0; i < 12; i++) {
                    // Twelve points 30 degrees apart form a full circle, and the base angle
                    // advances a quarter degree per millisecond, about 250 degrees a second. For
                    // example, at a base of 90 degrees, point 0 gets cos 0 and sin 1, so it sits
                    // at offset (0, 1.2) in x and z.
                    double angle = Math.toRadians((System.currentTimeMillis() / 4.0) + (i * 30));
                    double radius = 1.2;
                    double px = player.m_20185_() + Math.cos(angle) * radius;
                    double py = player.m_20186_() + 1.0;
                    double pz = player.m_20189_() + Math.sin(angle) * radius;
                    player.m_9236_().m_7106_(ParticleTypes.f_123766_, px, py, pz, 0, 0, 0);
                    player.m_9236_().m_7106_(ParticleTypes.f_123797_,
                            px, py, pz,
                            (player.m_217043_().m_188500_() - 0.5) * 0.1,
                            0.03,
                            (player.m_217043_().m_188500_() - 0.5) * 0.1
                    );
                }
            }
        }

        // This key is read every tick before the spiral_slash key, so a press of each in the same
        // tick is handled. No cooldown display is started on this path.
        if (KeybindManager.consumeClick("heaven_splitter")) {
            boolean branchUnlocked = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                    .map(cap -> cap.hasSkill("spiral_slash_1"))
                    .orElse(false);
            if (branchUnlocked && com.minoto.client.SkillCooldownOverlay.canUse(player, "heaven_splitter")) {
                SkillNetworking.sendToServer(new HeavenSplitterPacket());
            }
        }

        // This return ends the tick, which is why the ring drawing and the heaven splitter check
        // must come before it.
        if (!KeybindManager.consumeClick("spiral_slash")) return;

        boolean unlocked = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                .map(cap -> cap.hasSkill("spiral_slash_1"))
                .orElse(false);
        if (!unlocked) return;

        // The cooldown is checked only after the unlock check passes.
        if (!SkillCooldownOverlay.canUse(player, "spiral_slash")) return;

        SkillNetworking.sendToServer(new SpiralSlashPacket());
        SkillCooldownOverlay.show(player, "spiral_slash", "Spiral Slash", 5000L);

        // The ring is armed after sending, so it first draws on the next tick and lasts until now
        // plus STOP_DELAY.
        spiraling = true;
        spiralEnd = System.currentTimeMillis() + STOP_DELAY;
    }
}
