/*
 * Casts Thorn Retaliation from its keybind on the client. At the end of each client tick it
 * consumes one click of the key, checks the local cooldown overlay and then the skill. If all
 * pass, it sends an empty ThornRetaliationPacket to the server, starts a 12000 ms cooldown display
 * and plays a local sound.
 */
package com.minoto.client.combat;

import com.minoto.capability.SkillProvider;
import com.minoto.client.SkillCooldownOverlay;
import com.minoto.client.keybind.KeybindManager;
import com.minoto.network.SkillNetworking;
import com.minoto.network.ThornRetaliationPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT)
public class ThornRetaliationCastHandler {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Acting only in the END phase runs the check once per tick rather than twice.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null) return;
        // The click is consumed before the cooldown and skill checks, so a press made during
        // cooldown is dropped, not kept for later.
        if (!KeybindManager.consumeClick("thorn_retaliation")) return;
        if (!SkillCooldownOverlay.canUse(player, "thorn_retaliation")) return;
        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            if (!cap.hasSkill("thorn_retaliation")) return;
            SkillNetworking.sendToServer(new ThornRetaliationPacket());
            // The packet carries no duration, so this 12000 ms figure only drives the client-side
            // overlay.
            SkillCooldownOverlay.show(player, "thorn_retaliation", "Thorn Retaliation", 12000L);
            player.m_5496_(SoundEvents.f_11988_, 0.8f, 1.4f);
        });
    }
}
