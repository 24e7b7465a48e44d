/*
 * Relays fire_dash key clicks to the server: at the end of each client tick it takes a click,
 * checks the fire_dash overlay cooldown and the fire_dash_1 skill, sends FireDashPacket and shows
 * a 4000 cooldown.
 */
package com.minoto.client.movement;

import com.minoto.capability.SkillProvider;
import com.minoto.client.SkillCooldownOverlay;
import com.minoto.client.keybind.KeybindManager;
import com.minoto.network.FireDashPacket;
import com.minoto.network.SkillNetworking;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "myskills", value = Dist.CLIENT)
public class FireDashHandler {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null) return;

        if (!KeybindManager.consumeClick("fire_dash")) return;

        if (!SkillCooldownOverlay.canUse(player, "fire_dash")) return;

        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            // Only fire_dash_1 is checked, while the cooldown key is fire_dash without a suffix;
            // the 4000 duration is fixed here rather than depending on skill level.
            if (!cap.hasSkill("fire_dash_1")) return;

            SkillNetworking.sendToServer(new FireDashPacket());
            SkillCooldownOverlay.show(player, "fire_dash", "Fire Dash", 4000L);
        });
    }
}
