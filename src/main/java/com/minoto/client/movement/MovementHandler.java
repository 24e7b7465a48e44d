/*
 * This class implements a client-side double jump using three static fields that carry state
 * across END-phase ticks. It first clears the used double jump whenever the player is on the
 * ground. It then finds the tick on which the jump key goes down and compares its time with the
 * previous press. A second press within 300 ms, made in the air while vertical motion is below
 * 0.3, sets upward motion to 0.7 on the client.
 */
package com.minoto.client.movement;

import com.minoto.capability.SkillProvider;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "myskills", value = Dist.CLIENT)
public class MovementHandler {

    /**
     * Set true after a double jump and cleared only on ground contact, which allows one double
     * jump per airtime.
     */
    private static boolean hasDoubleJumped = false;
    /**
     * Updated on every press by a player with the skill, even when no double jump fires, so the
     * 300 ms window always counts from the latest press.
     */
    private static long lastJumpPress = 0;
    /**
     * The key state from the previous tick; jumpPressed is true only on the up-to-down edge, so
     * holding the key never retriggers.
     */
    private static boolean lastJumpDown = false;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null) return;

        if (player.m_20096_()) {
            hasDoubleJumped = false;
        }

        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            boolean jumpDown = mc.f_91066_.f_92089_.m_90857_();
            boolean jumpPressed = jumpDown && !lastJumpDown;

            if (cap.hasSkill("double_jump") && jumpPressed) {
                long now = System.currentTimeMillis();
                // Second jump press within 300 ms while airborne triggers the double jump
                if (now - lastJumpPress <= 300 && !hasDoubleJumped &&
                        !player.m_20096_() && player.m_20184_().f_82480_ < 0.3) {
                    // Keeps the current horizontal motion components and replaces only the
                    // vertical one with 0.7.
                    player.m_20334_(player.m_20184_().f_82479_, 0.7, player.m_20184_().f_82481_);
                    player.f_19789_ = 0;
                    hasDoubleJumped = true;
                }
                lastJumpPress = now;
            }

            // Stored even when the player lacks the skill, so gaining it while holding the key
            // does not count the held key as a fresh press.
            lastJumpDown = jumpDown;
        });
    }
}
