/*
 * Each client tick, a gale_step key press becomes a GaleStepPacket sent to the server. This
 * happens only when a local player exists, SkillCooldownOverlay allows the skill and the
 * capability holds "gale_step_1". The client then starts a 4000 ms cooldown display itself, keyed
 * "gale_step", without waiting for a server reply.
 */
package com.minoto.client.movement;

import com.minoto.capability.SkillProvider;
import com.minoto.client.SkillCooldownOverlay;
import com.minoto.client.keybind.KeybindManager;
import com.minoto.network.GaleStepPacket;
import com.minoto.network.SkillNetworking;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "myskills", value = Dist.CLIENT)
public class GaleStepHandler {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Client ticks fire in both START and END phases; filtering to END runs the logic once per
        // tick.
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null) return;
        // The key check comes before the cooldown and skill checks, so a press made during
        // cooldown or without the skill ends here for this tick.
        if (!KeybindManager.consumeClick("gale_step")) return;
        if (!SkillCooldownOverlay.canUse(player, "gale_step")) return;

        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            if (!cap.hasSkill("gale_step_1")) return;

            SkillNetworking.sendToServer(new GaleStepPacket());
            // The overlay key matches the one given to canUse, so this display is what blocks the
            // next press for 4000 ms.
            SkillCooldownOverlay.show(player, "gale_step", "Gale Step", 4000L);
        });
    }
}
