/*
 * Forwards an echo_step key click to the server at the end of each client tick, once the overlay
 * says the echo_step cooldown has passed, then starts a 4000 overlay cooldown.
 */
package com.minoto.client.movement;

import com.minoto.capability.SkillProvider;
import com.minoto.client.SkillCooldownOverlay;
import com.minoto.client.keybind.KeybindManager;
import com.minoto.network.EchoStepPacket;
import com.minoto.network.SkillNetworking;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "myskills", value = Dist.CLIENT)
public class EchoStepHandler {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null) return;

        if (!KeybindManager.consumeClick("echo_step")) return;
        if (!SkillCooldownOverlay.canUse(player, "echo_step")) return;

        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            // The skill looked up is echo_step_1, while the cooldown and overlay use echo_step;
            // renaming either side alone changes which one is checked, and no cooldown is shown
            // when the skill is missing.
            if (!cap.hasSkill("echo_step_1")) return;

            SkillNetworking.sendToServer(new EchoStepPacket());
            SkillCooldownOverlay.show(player, "echo_step", "Echo Step", 4000L);
        });
    }
}
