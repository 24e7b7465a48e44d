/*
 * Detects a double tap of the key read into forwardDown and launches the player along the
 * horizontal look direction, optionally adding a Shock Dash. A rising edge within 300 ms of the
 * previous one triggers the dodge, and dodging blocks repeats until m_20096_ is true again. All
 * state updates, including the key's last state, happen only for players holding forward_dodge.
 */
package com.minoto.client.movement;

import com.minoto.capability.SkillProvider;
import com.minoto.client.SkillCooldownOverlay;
import com.minoto.network.ShockDashPacket;
import com.minoto.network.SkillNetworking;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "myskills", value = Dist.CLIENT)
public class ForwardDodgeHandler {

    private static long lastForwardPress = 0L;
    private static boolean lastForwardDown = false;
    private static boolean dodging = false;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null) return;

        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            if (!cap.hasSkill("forward_dodge")) return;

            if (player.m_20096_()) dodging = false;

            boolean forwardDown = mc.f_91066_.f_92085_.m_90857_();
            if (forwardDown && !lastForwardDown) {
                long now = System.currentTimeMillis();
                // Times come from the wall clock in milliseconds; lastForwardPress starts at 0 so
                // the first press never qualifies. Taps at 1000 and 1250 give 250 ≤ 300, so the
                // second tap dodges.
                if (now - lastForwardPress <= 300L && !dodging) {
                    Vec3 look = player.m_20154_();
                    // Horizontal motion is look x and z times 1.8 with a fixed vertical 0.15, e.g.
                    // look (0.6, -0.5, 0.8) gives (1.08, 0.15, 1.44).
                    player.m_20334_(look.f_82479_ * 1.8, 0.15, look.f_82481_ * 1.8);
                    player.f_19812_ = true;
                    dodging = true;

                    // 闪光冲刺
                    if (cap.hasSkill("shock_dash_1") && SkillCooldownOverlay.canUse(player, "shock_dash")) {
                        SkillNetworking.sendToServer(new ShockDashPacket());
                        SkillCooldownOverlay.show(player, "shock_dash", "Shock Dash", 5000L);
                        player.m_9236_().m_5594_(player, player.m_20183_(),
                                SoundEvents.f_12317_,
                                SoundSource.PLAYERS, 1.0F, 0.8F);
                    }
                }
                lastForwardPress = now;
            }

            lastForwardDown = forwardDown;
        });
    }
}
