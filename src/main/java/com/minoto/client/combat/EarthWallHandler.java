/*
 * Sends an EarthWallPacket once per client tick when a click on "earth_wall" arrives while
 * m_20096_() is true, the cooldown check passes and the capability lists "earth_wall". The packet
 * is built with no arguments, and it is followed by a 12000L cooldown and a sound on the player.
 */
package com.minoto.client.combat;

import com.minoto.capability.SkillProvider;
import com.minoto.client.SkillCooldownOverlay;
import com.minoto.client.keybind.KeybindManager;
import com.minoto.network.EarthWallPacket;
import com.minoto.network.SkillNetworking;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Handles Earth Wall key press; only usable on the ground.
 */
@Mod.EventBusSubscriber(value = Dist.CLIENT)
public class EarthWallHandler {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null) return;

        if (!KeybindManager.consumeClick("earth_wall")) return;
        // This check comes before canUse and the capability, so a click while m_20096_() is false
        // ends the tick with nothing sent or shown.
        if (!player.m_20096_()) return;
        if (!SkillCooldownOverlay.canUse(player, "earth_wall")) return;

        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            if (!cap.hasSkill("earth_wall")) return;
            SkillNetworking.sendToServer(new EarthWallPacket());
            // 12000L matches the value Deflect and Echo Reflect pass.
            SkillCooldownOverlay.show(player, "earth_wall", "Earth Wall", 12000L);
            player.m_5496_(SoundEvents.f_12447_, 1.2f, 0.7f);
        });
    }
}
