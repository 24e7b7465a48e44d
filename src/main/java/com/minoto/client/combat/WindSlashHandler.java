/*
 * Client keybind handler for Wind Slash. At the end of each client tick it consumes a wind_slash
 * click and checks the overlay cooldown. It then requires the wind_slash_1 skill, sends a
 * WindSlashPacket, starts a 3000 ms cooldown display and plays a sound at pitch 1.6.
 */
package com.minoto.client.combat;

import com.minoto.capability.SkillProvider;
import com.minoto.client.SkillCooldownOverlay;
import com.minoto.client.keybind.KeybindManager;
import com.minoto.network.SkillNetworking;
import com.minoto.network.WindSlashPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT)
public class WindSlashHandler {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null) return;
        // If the click were not consumed before the checks, a press made during cooldown would
        // still be waiting afterwards; as written, it is dropped.
        if (!KeybindManager.consumeClick("wind_slash")) return;
        if (!SkillCooldownOverlay.canUse(player, "wind_slash")) return;
        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            // Only tier 1 is checked, and the cooldown key "wind_slash" has no tier suffix.
            if (!cap.hasSkill("wind_slash_1")) return;
            SkillNetworking.sendToServer(new WindSlashPacket());
            // The 3000 ms cooldown exists only on this client; nothing about it is sent to the
            // server.
            SkillCooldownOverlay.show(player, "wind_slash", "Wind Slash", 3000L);
            player.m_5496_(SoundEvents.f_12230_, 1f, 1.6f);
        });
    }
}
