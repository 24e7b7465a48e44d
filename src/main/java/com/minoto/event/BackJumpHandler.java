/*
 * Launches the local player backward when the back and jump keys are held together on the ground
 * and the back_jump skill is owned. It runs on the client at the end of each client tick and uses
 * the static pressed flag to fire only once per key combination.
 */
package com.minoto.event;

import com.minoto.capability.SkillProvider;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "myskills", value = Dist.CLIENT)
public class BackJumpHandler {

    /**
     * Edge trigger: it is set on launch and cleared only on a grounded tick without both keys
     * held. Holding both keys, even through a landing, therefore fires just once.
     */
    private static boolean pressed = false;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null) return;

        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            if (!cap.hasSkill("back_jump")) return;
            if (!player.m_20096_()) return;

            boolean holdingBack = mc.f_91066_.f_92087_.m_90857_();
            boolean jumpPressed = mc.f_91066_.f_92089_.m_90857_();

            if (holdingBack && jumpPressed) {
                if (!pressed) {
                    Vec3 look = player.m_20154_();
                    // The velocity is the look vector negated and doubled horizontally, with a
                    // fixed 0.55 upward. Looking level along +z gives (0, 0.55, -2.0), while
                    // looking up or down shrinks the horizontal push.
                    player.m_20334_(-look.f_82479_ * 2.0, 0.55, -look.f_82481_ * 2.0);
                    player.f_19812_ = true;
                    pressed = true;
                }
            } else {
                pressed = false;
            }
        });
    }
}
