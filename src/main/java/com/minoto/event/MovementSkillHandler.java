/*
 * On the client, tracks each tick whether the local player is off the ground and pressed against a
 * wall. At the END phase it reads the player from Minecraft and clears the static jumped flag when
 * m_20096_ is true. Otherwise it tests for block collisions in the player's box widened by 0.1 on
 * x and z.
 */
package com.minoto.event;

import com.minoto.capability.SkillProvider;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "myskills", value = Dist.CLIENT)
public class MovementSkillHandler {

    /**
     * Kept in a static field so it lasts across ticks; it is cleared whenever m_20096_ reports
     * true.
     */
    private static boolean jumped = false;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Acting only on END makes the check run once per tick rather than once per phase.
        if (event.phase != TickEvent.Phase.END)
            return;

        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null)
            return;

        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {

            if (player.m_20096_()) {
                jumped = false;
                return;
            }

            // True when any block collision lies within the slightly widened bounding box
            boolean touchingWall = player.m_9236_().m_186434_(player,
                    player.m_20191_().m_82377_(0.1, 0, 0.1)).iterator().hasNext();

            if (touchingWall && !player.m_20096_()) {
            }
        });
    }
}
