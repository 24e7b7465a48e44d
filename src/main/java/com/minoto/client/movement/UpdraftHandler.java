/*
 * Each client tick, an updraft key press sends an UpdraftPacket to the server. This needs a local
 * player, an open "updraft" cooldown and the "updraft" skill. The client then shows an 8000 ms
 * cooldown for it; any movement is left to the server side.
 */
package com.minoto.client.movement;

import com.minoto.capability.SkillProvider;
import com.minoto.client.SkillCooldownOverlay;
import com.minoto.client.keybind.KeybindManager;
import com.minoto.network.SkillNetworking;
import com.minoto.network.UpdraftPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "myskills", value = Dist.CLIENT)
public class UpdraftHandler {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // The END-phase filter makes each tick handle the key once.
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null) return;
        if (!KeybindManager.consumeClick("updraft")) return;
        if (!SkillCooldownOverlay.canUse(player, "updraft")) return;

        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            if (!cap.hasSkill("updraft")) return;

            SkillNetworking.sendToServer(new UpdraftPacket());
            SkillCooldownOverlay.show(player, "updraft", "Updraft", 8000L);
        });
    }
}
