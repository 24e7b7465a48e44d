/*
 * Performs an air dash on the client at the end of each client tick, when the key read into
 * shiftDown goes from up to down or requestFromBook was called. Static flags allow one dash until
 * m_20096_ next reports true, remember the key's last state, and count down a tick cooldown sized
 * by the highest air_dash skill held; a dash changes the player's motion, shows the cooldown
 * overlay and reports dash_count to the server.
 */
package com.minoto.client.movement;

import com.minoto.capability.SkillProvider;
import com.minoto.client.SkillCooldownOverlay;
import com.minoto.network.SkillNetworking;
import com.minoto.network.SkillUsageReportPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "myskills", value = Dist.CLIENT)
public class AirDashHandler {

    private static boolean dashed = false;
    private static boolean lastShiftDown = false;
    private static int cooldown = 0;

    /** 由技能书调用，强制触发一次空中冲刺 */
    private static boolean bookRequest = false;

    public static void requestFromBook() { bookRequest = true; }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null) return;

        // The book request is cleared every tick before any check, so one arriving while m_20096_
        // is true, or during cooldown, is dropped rather than kept.
        boolean fromBook = bookRequest;
        bookRequest = false;

        // Counts down even on ticks where m_20096_ is true.
        if (cooldown > 0) cooldown--;

        boolean shiftDown = mc.f_91066_.f_92090_.m_90857_();

        if (player.m_20096_()) {
            dashed = false;
            lastShiftDown = shiftDown;
            return;
        }

        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            int airDashLevel = 0;
            if (cap.hasSkill("air_dash_1")) airDashLevel = 1;
            if (cap.hasSkill("air_dash_2")) airDashLevel = 2;
            // Later checks overwrite earlier ones, so holding air_dash_1 and air_dash_3 gives
            // level 3.
            if (cap.hasSkill("air_dash_3")) airDashLevel = 3;
            if (airDashLevel <= 0) { lastShiftDown = shiftDown; return; }

            boolean shiftPressed = shiftDown && !lastShiftDown && cap.ownsSkill("air_dash_1");

            if ((shiftPressed || fromBook) && !dashed && (cooldown <= 0 || SkillCooldownOverlay.isImmune(player))) {
                Vec3 look = player.m_20154_();
                player.m_20334_(look.f_82479_ * 1.8, look.f_82480_ * 0.15, look.f_82481_ * 1.8);
                player.f_19812_ = true;
                player.f_19802_ = 10;
                player.m_5496_(SoundEvents.f_11852_, 1.0F, 1.3F);

                switch (airDashLevel) {
                    case 1 -> cooldown = 100;
                    case 2 -> cooldown = 80;
                    case 3 -> cooldown = 40;
                }
                // Ticks are multiplied by 50 for the overlay, e.g. level 2 gives 80 × 50 = 4000.
                SkillCooldownOverlay.show(player, "air_dash", "Air Dash", cooldown * 50L);
                dashed = true;
                SkillNetworking.sendToServer(
                        new SkillUsageReportPacket("dash_count"));
            }
            lastShiftDown = shiftDown;
        });
    }
}
