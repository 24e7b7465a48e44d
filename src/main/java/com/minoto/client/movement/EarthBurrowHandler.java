/*
 * Sends EarthBurrowPacket when the earth_burrow key is clicked, checked at the end of each client
 * tick; it also requires m_20096_ to be true, the overlay cooldown to allow use and the
 * earth_burrow skill, then shows a 10000 overlay cooldown.
 */
package com.minoto.client.movement;

import com.minoto.capability.SkillProvider;
import com.minoto.client.SkillCooldownOverlay;
import com.minoto.client.keybind.KeybindManager;
import com.minoto.network.EarthBurrowPacket;
import com.minoto.network.SkillNetworking;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "myskills", value = Dist.CLIENT)
public class EarthBurrowHandler {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null) return;

        if (!KeybindManager.consumeClick("earth_burrow")) return;
        // A click on a tick where m_20096_ is false still goes through consumeClick but sends
        // nothing.
        if (!player.m_20096_()) return;
        if (!SkillCooldownOverlay.canUse(player, "earth_burrow")) return;

        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            if (!cap.hasSkill("earth_burrow")) return;

            SkillNetworking.sendToServer(new EarthBurrowPacket());
            SkillCooldownOverlay.show(player, "earth_burrow", "Earth Burrow", 10000L);
        });
    }
}
