/*
 * Sends a FissurePacket once per client tick for a "fissure" click, provided m_20096_() is true,
 * the cooldown check passes and the capability lists "fissure". It then shows a 10000L cooldown
 * and plays a sound on the player.
 */
package com.minoto.client.combat;

import com.minoto.capability.SkillProvider;
import com.minoto.client.SkillCooldownOverlay;
import com.minoto.client.keybind.KeybindManager;
import com.minoto.network.FissurePacket;
import com.minoto.network.SkillNetworking;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT)
public class FissureHandler {
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        // The player is read fresh each tick; the null check below ends any tick where f_91074_ is
        // null.
        Minecraft mc = Minecraft.m_91087_(); Player player = mc.f_91074_;
        if (player == null) return;
        if (!KeybindManager.consumeClick("fissure")) return;
        // This is the same gate as in Earth Slam and Earth Wall.
        if (!player.m_20096_()) return;
        if (!SkillCooldownOverlay.canUse(player, "fissure")) return;
        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            if (!cap.hasSkill("fissure")) return;
            SkillNetworking.sendToServer(new FissurePacket());
            SkillCooldownOverlay.show(player, "fissure", "Fissure", 10000L);
            player.m_5496_(SoundEvents.f_11993_, 1.2f, 0.6f);
        });
    }
}
