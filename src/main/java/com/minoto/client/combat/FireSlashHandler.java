/*
 * Sends a FireSlashPacket for a "fire_slash" click when the cooldown allows it and the capability
 * holds "fire_slash_1". It then shows a 3000L cooldown and plays a sound on the player. It runs
 * once per client tick and holds no state.
 */
package com.minoto.client.combat;

import com.minoto.capability.SkillProvider;
import com.minoto.client.SkillCooldownOverlay;
import com.minoto.client.keybind.KeybindManager;
import com.minoto.network.FireSlashPacket;
import com.minoto.network.SkillNetworking;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Handles Fire Slash (tier 1) key press.
 */
@Mod.EventBusSubscriber(value = Dist.CLIENT)
public class FireSlashHandler {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null) return;

        if (!KeybindManager.consumeClick("fire_slash")) return;
        if (!SkillCooldownOverlay.canUse(player, "fire_slash")) return;

        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            // Only the skill id gets the "_1" suffix; the click and cooldown keys stay
            // "fire_slash".
            if (!cap.hasSkill("fire_slash_1")) return;
            SkillNetworking.sendToServer(new FireSlashPacket());
            // 3000L is the smallest value passed to show among these handlers, tied with Frost
            // Strike.
            SkillCooldownOverlay.show(player, "fire_slash", "Fire Slash", 3000L);
            player.m_5496_(SoundEvents.f_11705_, 1.0f, 1.6f);
        });
    }
}
