/*
 * Each client tick, a growth_surge key press sends a GrowthSurgePacket to the server. This needs a
 * local player, an open cooldown and the "growth_surge" skill. Unlike the tiered skills, the skill
 * id is the key name itself with no suffix. The local cooldown display lasts 8000 ms.
 */
package com.minoto.client.movement;

import com.minoto.capability.SkillProvider;
import com.minoto.client.SkillCooldownOverlay;
import com.minoto.client.keybind.KeybindManager;
import com.minoto.network.GrowthSurgePacket;
import com.minoto.network.SkillNetworking;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "myskills", value = Dist.CLIENT)
public class GrowthSurgeHandler {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase passes, so the press is handled once per tick.
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null) return;
        if (!KeybindManager.consumeClick("growth_surge")) return;
        if (!SkillCooldownOverlay.canUse(player, "growth_surge")) return;

        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            if (!cap.hasSkill("growth_surge")) return;

            SkillNetworking.sendToServer(new GrowthSurgePacket());
            // Started right after sending, so a second press during the next 8000 ms fails canUse
            // before any packet is built.
            SkillCooldownOverlay.show(player, "growth_surge", "Growth Surge", 8000L);
        });
    }
}
