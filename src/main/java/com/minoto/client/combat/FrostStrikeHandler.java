/*
 * Sends a FrostStrikePacket when "frost_strike" is clicked, the cooldown allows it and the
 * capability holds "frost_strike_1", once per client tick. Success shows a 3000L cooldown and
 * plays the sound event Freeze uses, with different float arguments.
 */
package com.minoto.client.combat;

import com.minoto.capability.SkillProvider;
import com.minoto.client.SkillCooldownOverlay;
import com.minoto.client.keybind.KeybindManager;
import com.minoto.network.FrostStrikePacket;
import com.minoto.network.SkillNetworking;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Handles Frost Strike (tier 1) key press.
 */
@Mod.EventBusSubscriber(value = Dist.CLIENT)
public class FrostStrikeHandler {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Skipping START limits the body to one run per tick.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null) return;

        if (!KeybindManager.consumeClick("frost_strike")) return;
        if (!SkillCooldownOverlay.canUse(player, "frost_strike")) return;

        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            // The tier suffix "_1" appears only in the skill id, not in the click or cooldown
            // keys.
            if (!cap.hasSkill("frost_strike_1")) return;
            SkillNetworking.sendToServer(new FrostStrikePacket());
            SkillCooldownOverlay.show(player, "frost_strike", "Frost Strike", 3000L);
            player.m_5496_(SoundEvents.f_11983_, 0.8f, 1.4f);
        });
    }
}
