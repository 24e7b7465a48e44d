/*
 * Sends an IceThornPacket when the ice_thorn key is pressed, the overlay reports the skill usable
 * and the player's capability holds the skill. It then shows a 2500 cooldown labelled Ice Thorn,
 * the shortest cooldown of these handlers.
 */
package com.minoto.client.combat;

import com.minoto.capability.SkillProvider;
import com.minoto.client.SkillCooldownOverlay;
import com.minoto.client.keybind.KeybindManager;
import com.minoto.network.IceThornPacket;
import com.minoto.network.SkillNetworking;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class IceThornHandler {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null) return;
        // consumeClick runs before the cooldown and skill checks, so it is called even for a press
        // that those checks then reject.
        if (!KeybindManager.consumeClick("ice_thorn")) return;
        if (!SkillCooldownOverlay.canUse(player, "ice_thorn")) return;

        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            if (!cap.hasSkill("ice_thorn")) return;
            // Only the packet and the cooldown follow a successful check; no local sound is played
            // for this skill.
            SkillNetworking.sendToServer(new IceThornPacket());
            SkillCooldownOverlay.show(player, "ice_thorn", "Ice Thorn", 2500L);
        });
    }
}
