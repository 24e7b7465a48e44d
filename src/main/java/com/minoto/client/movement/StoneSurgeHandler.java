/*
 * On a stone_surge key press, a grounded player who is off cooldown and holds the skill is
 * launched forward along their facing. The launch uses horizontal speed 1.4 and a 0.2 lift. The
 * client then sends a StoneSurgePacket, starts an 8000 ms cooldown display, plays a sound and
 * throws 12 block particles backward. The motion is set locally before the server is told.
 */
package com.minoto.client.movement;

import com.minoto.capability.SkillProvider;
import com.minoto.client.SkillCooldownOverlay;
import com.minoto.client.keybind.KeybindManager;
import com.minoto.network.SkillNetworking;
import com.minoto.network.StoneSurgePacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "myskills", value = Dist.CLIENT)
public class StoneSurgeHandler {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null) return;
        if (!KeybindManager.consumeClick("stone_surge")) return;
        // Tested after the key check, so a press made in the air is not acted on and no cooldown
        // starts.
        if (!player.m_20096_()) return;
        if (!SkillCooldownOverlay.canUse(player, "stone_surge")) return;

        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            if (!cap.hasSkill("stone_surge")) return;

            // Converts yaw from degrees to radians.
            float yawRad = player.m_146908_() * ((float) Math.PI / 180F);
            // At yaw 0 the direction is (0, 1), along +Z; at yaw 90 degrees, −sin gives −1 and cos
            // gives 0, so it is (−1, 0).
            double dirX = -Math.sin(yawRad);
            double dirZ = Math.cos(yawRad);

            // Replaces the whole motion vector, dropping prior momentum; at yaw 0 it becomes (0,
            // 0.2, 1.4).
            player.m_20334_(dirX * 1.4, 0.2, dirZ * 1.4);
            player.f_19812_ = true;

            SkillNetworking.sendToServer(new StoneSurgePacket());
            SkillCooldownOverlay.show(player, "stone_surge", "Stone Surge", 8000L);

            player.m_5496_(SoundEvents.f_11993_, 1F, 0.9F);
            // Each particle starts within ±0.4 blocks of the feet, 0.1 up, and moves opposite the
            // dash at 0.3 with a 0.15 rise.
            for (int i = 0; i < 12; i++) {
                player.m_9236_().m_7106_(
                        new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50546_.m_49966_()),
                        player.m_20185_() + (player.m_217043_().m_188500_() - 0.5) * 0.8,
                        player.m_20186_() + 0.1,
                        player.m_20189_() + (player.m_217043_().m_188500_() - 0.5) * 0.8,
                        -dirX * 0.3,
                        0.15,
                        -dirZ * 0.3
                );
            }
        });
    }
}
