/*
 * Client keybind handler for Thunder Strike. At the end of each client tick it takes one
 * thunder_strike click. It checks the overlay cooldown and the thunder_strike_1 skill, then sends
 * a ThunderStrikePacket, starts a 5000 ms cooldown display and plays a sound.
 */
package com.minoto.client.combat;

import com.minoto.capability.SkillProvider;
import com.minoto.client.SkillCooldownOverlay;
import com.minoto.client.keybind.KeybindManager;
import com.minoto.network.SkillNetworking;
import com.minoto.network.ThunderStrikePacket;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT)
public class ThunderStrikeHandler {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null) return;
        // The click is consumed before any check, so a press during cooldown or without the skill
        // is used up and lost.
        if (!KeybindManager.consumeClick("thunder_strike")) return;
        if (!SkillCooldownOverlay.canUse(player, "thunder_strike")) return;
        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            // Owning only thunder_strike_1 is enough; no higher tier is looked at here.
            if (!cap.hasSkill("thunder_strike_1")) return;
            SkillNetworking.sendToServer(new ThunderStrikePacket());
            // The cooldown is set only after the packet has been sent, so any press during the
            // next 5000 ms fails at canUse.
            SkillCooldownOverlay.show(player, "thunder_strike", "Thunder Strike", 5000L);
            player.m_5496_(SoundEvents.f_12521_, 1f, 1.2f);
        });
    }
}
