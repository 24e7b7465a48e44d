/*
 * Sends EmberRisePacket on an ember_rise key click, checked once per client tick at the END phase,
 * provided the ember_rise overlay cooldown permits and the player has the ember_rise skill; the
 * overlay then counts 8000.
 */
package com.minoto.client.movement;

import com.minoto.capability.SkillProvider;
import com.minoto.client.SkillCooldownOverlay;
import com.minoto.client.keybind.KeybindManager;
import com.minoto.network.EmberRisePacket;
import com.minoto.network.SkillNetworking;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "myskills", value = Dist.CLIENT)
public class EmberRiseHandler {
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null) return;
        if (!KeybindManager.consumeClick("ember_rise")) return;
        if (!SkillCooldownOverlay.canUse(player, "ember_rise")) return;
        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            // The overlay cooldown starts only after the packet is sent, so a player without the
            // skill never gets a cooldown shown, and nothing here waits on the server's reply.
            if (!cap.hasSkill("ember_rise")) return;
            SkillNetworking.sendToServer(new EmberRisePacket());
            SkillCooldownOverlay.show(player, "ember_rise", "Ember Rise", 8000L);
        });
    }
}
