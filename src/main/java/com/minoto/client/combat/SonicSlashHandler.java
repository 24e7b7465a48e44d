/*
 * Handles the Sonic Slash key. Each END tick it checks the key and the cooldown under
 * "sonic_slash", then skill ownership under "sonic_slash_1". If all pass, it sends
 * SonicSlashPacket, starts a short cooldown and plays a sound.
 */
package com.minoto.client.combat;

import com.minoto.capability.SkillProvider;
import com.minoto.client.SkillCooldownOverlay;
import com.minoto.client.keybind.KeybindManager;
import com.minoto.network.SkillNetworking;
import com.minoto.network.SonicSlashPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class SonicSlashHandler {
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Running only in END means one key read per tick.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null) return;
        if (!KeybindManager.consumeClick("sonic_slash")) return;
        // The cooldown is looked up under "sonic_slash", the same id passed to show below.
        if (!SkillCooldownOverlay.canUse(player, "sonic_slash")) return;

        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            // Ownership is tested under "sonic_slash_1", not the key and cooldown id. Renaming
            // either string changes which skill gates the cast.
            if (!cap.hasSkill("sonic_slash_1")) return;
            SkillNetworking.sendToServer(new SonicSlashPacket());
            // 3_000L is the shortest cooldown among these handlers and is started locally at send
            // time.
            SkillCooldownOverlay.show(player, "sonic_slash", "Sonic Slash", 3_000L);
            player.m_5496_(SoundEvents.f_215771_, 0.6f, 1.8f);
        });
    }
}
