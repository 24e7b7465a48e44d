/*
 * Each client tick, a lightning_flash key press sends a LightningFlashPacket to the server. This
 * needs a local player, an open "lightning_flash" cooldown and the "lightning_flash" skill. A 4000
 * ms cooldown display then starts on the client.
 */
package com.minoto.client.movement;

import com.minoto.capability.SkillProvider;
import com.minoto.client.SkillCooldownOverlay;
import com.minoto.client.keybind.KeybindManager;
import com.minoto.network.LightningFlashPacket;
import com.minoto.network.SkillNetworking;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "myskills", value = Dist.CLIENT)
public class LightningFlashHandler {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Handled only in the END phase so one tick yields one check.
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null) return;
        if (!KeybindManager.consumeClick("lightning_flash")) return;
        if (!SkillCooldownOverlay.canUse(player, "lightning_flash")) return;

        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            // If the capability is absent, ifPresent skips this block and no packet or cooldown
            // results.
            if (!cap.hasSkill("lightning_flash")) return;

            SkillNetworking.sendToServer(new LightningFlashPacket());
            SkillCooldownOverlay.show(player, "lightning_flash", "Lightning Flash", 4000L);
        });
    }
}
