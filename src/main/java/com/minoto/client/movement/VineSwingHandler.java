/*
 * Each client tick, a vine_swing key press sends a VineSwingPacket to the server. This needs a
 * local player, an open "vine_swing" cooldown and the tier skill "vine_swing_1". A 4000 ms
 * cooldown display then starts locally.
 */
package com.minoto.client.movement;

import com.minoto.capability.SkillProvider;
import com.minoto.client.SkillCooldownOverlay;
import com.minoto.client.keybind.KeybindManager;
import com.minoto.network.SkillNetworking;
import com.minoto.network.VineSwingPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "myskills", value = Dist.CLIENT)
public class VineSwingHandler {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // START phase ticks are skipped so the press is read once per tick.
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null) return;
        if (!KeybindManager.consumeClick("vine_swing")) return;
        if (!SkillCooldownOverlay.canUse(player, "vine_swing")) return;

        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            // Requires the "vine_swing_1" tier rather than the plain key name.
            if (!cap.hasSkill("vine_swing_1")) return;

            SkillNetworking.sendToServer(new VineSwingPacket());
            SkillCooldownOverlay.show(player, "vine_swing", "Vine Swing", 4000L);
        });
    }
}
