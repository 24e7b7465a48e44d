/*
 * Each client tick, an ice_slide key press sends an IceSlidePacket to the server. This happens
 * when a local player exists, the cooldown allows it and the capability holds "ice_slide_1".
 * Afterwards a 4000 ms cooldown display is started locally under the key "ice_slide".
 */
package com.minoto.client.movement;

import com.minoto.capability.SkillProvider;
import com.minoto.client.SkillCooldownOverlay;
import com.minoto.client.keybind.KeybindManager;
import com.minoto.network.IceSlidePacket;
import com.minoto.network.SkillNetworking;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "myskills", value = Dist.CLIENT)
public class IceSlideHandler {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // START phase events return at once, leaving one pass per tick.
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null) return;
        if (!KeybindManager.consumeClick("ice_slide")) return;
        if (!SkillCooldownOverlay.canUse(player, "ice_slide")) return;

        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            // The capability check needs tier "ice_slide_1", while the key and cooldown use the
            // plain name "ice_slide".
            if (!cap.hasSkill("ice_slide_1")) return;

            SkillNetworking.sendToServer(new IceSlidePacket());
            SkillCooldownOverlay.show(player, "ice_slide", "Ice Slide", 4000L);
        });
    }
}
