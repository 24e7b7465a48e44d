/*
 * Sends a NaturesWrathPacket for the local player when the natures_wrath key is pressed and both
 * the cooldown overlay and the skill capability allow it. It then shows a 16000 cooldown under the
 * display name Nature's Wrath and plays a sound at volume 1.2 and pitch 0.6.
 */
package com.minoto.client.combat;

import com.minoto.capability.SkillProvider;
import com.minoto.client.SkillCooldownOverlay;
import com.minoto.client.keybind.KeybindManager;
import com.minoto.network.NaturesWrathPacket;
import com.minoto.network.SkillNetworking;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class NaturesWrathHandler {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Returning on START means each tick processes at most one click for this skill.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null) return;
        if (!KeybindManager.consumeClick("natures_wrath")) return;
        // The overlay is checked before the capability lookup, so a skill on cooldown never
        // reaches the capability at all.
        if (!SkillCooldownOverlay.canUse(player, "natures_wrath")) return;

        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            if (!cap.hasSkill("natures_wrath")) return;
            SkillNetworking.sendToServer(new NaturesWrathPacket());
            SkillCooldownOverlay.show(player, "natures_wrath", "Nature's Wrath", 16000L);
            // The sound event matches Overgrowth's, but it plays louder here, at 1.2 against 1.0.
            player.m_5496_(SoundEvents.f_11988_, 1.2f, 0.6f);
        });
    }
}
