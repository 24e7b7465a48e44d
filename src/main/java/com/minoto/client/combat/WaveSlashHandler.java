/*
 * Client keybind handler for Wave Slash. At the end of each client tick it consumes a wave_slash
 * click and checks the overlay cooldown. It then works out the highest owned wave_slash tier. Any
 * tier at all sends a WaveSlashPacket and starts a 500 ms cooldown; unlike the other handlers
 * here, it plays no sound.
 */
package com.minoto.client.combat;

import com.minoto.capability.SkillProvider;
import com.minoto.client.SkillCooldownOverlay;
import com.minoto.client.keybind.KeybindManager;
import com.minoto.network.SkillNetworking;
import com.minoto.network.WaveSlashPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT)
public class WaveSlashHandler {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null) return;
        if (player == null) return;
        // The click is consumed before the cooldown check, so rapid presses within 500 ms are
        // dropped.
        if (!KeybindManager.consumeClick("wave_slash")) return;
        if (!SkillCooldownOverlay.canUse(player, "wave_slash")) return;
        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            // Level only decides whether the cast goes ahead, since 0 returns early. Tiers 1, 2
            // and 3 all send the same empty packet with the same 500 ms cooldown.
            int level = 0;
            if (cap.hasSkill("wave_slash_1")) level = 1;
            if (cap.hasSkill("wave_slash_2")) level = 2;
            if (cap.hasSkill("wave_slash_3")) level = 3;
            if (level <= 0) return;
            SkillNetworking.sendToServer(new WaveSlashPacket());
            SkillCooldownOverlay.show(player, "wave_slash", "Wave Slash", 500L);
        });
    }
}
