/*
 * Handles the Retaliation Flare key on the client. Each END tick it tests, in order, the key, the
 * local cooldown and skill ownership. Once all pass, it sends RetaliationFlarePacket, starts the
 * overlay cooldown and plays a cue sound. The same string is used as the key name, cooldown id and
 * skill id.
 */
package com.minoto.client.combat;

import com.minoto.capability.SkillProvider;
import com.minoto.client.SkillCooldownOverlay;
import com.minoto.client.keybind.KeybindManager;
import com.minoto.network.RetaliationFlarePacket;
import com.minoto.network.SkillNetworking;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class RetaliationFlareCastHandler {
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Limiting to END keeps the key from being read in both phases of one tick.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null) return;
        if (!KeybindManager.consumeClick("retaliation_flare")) return;
        // The cooldown is tested before the capability lookup, so a skill still cooling down skips
        // that lookup.
        if (!SkillCooldownOverlay.canUse(player, "retaliation_flare")) return;

        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            // Nothing is sent or recorded unless the capability exists and the skill is learned.
            if (!cap.hasSkill("retaliation_flare")) return;
            SkillNetworking.sendToServer(new RetaliationFlarePacket());
            // 12000L is given to the overlay right after sending, with no server confirmation.
            SkillCooldownOverlay.show(player, "retaliation_flare", "Retaliation Flare", 12000L);
            player.m_5496_(SoundEvents.f_11942_, 0.8f, 1.4f);
        });
    }
}
