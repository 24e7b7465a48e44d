/*
 * Requests Judgment Storm from the server when its key is pressed. The skill must be off cooldown
 * on the overlay and present in the player's capability. A successful cast sets a 28000 cooldown,
 * tied with Maelstrom as the longest of these handlers, and plays a loud sound cue.
 */
package com.minoto.client.combat;

import com.minoto.capability.SkillProvider;
import com.minoto.client.SkillCooldownOverlay;
import com.minoto.client.keybind.KeybindManager;
import com.minoto.network.JudgmentStormPacket;
import com.minoto.network.SkillNetworking;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class JudgmentStormHandler {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Skipping the START phase stops a single tick from running the key, cooldown and packet
        // logic twice.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null) return;
        if (!KeybindManager.consumeClick("judgment_storm")) return;
        // The cooldown check runs after the click is consumed and before the capability is read,
        // so a press during cooldown sends nothing.
        if (!SkillCooldownOverlay.canUse(player, "judgment_storm")) return;

        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            if (!cap.hasSkill("judgment_storm")) return;
            SkillNetworking.sendToServer(new JudgmentStormPacket());
            SkillCooldownOverlay.show(player, "judgment_storm", "Judgment Storm", 28000L);
            // Uses the same sound event as the Lightning Burst handler, but at volume 1.4 instead
            // of 1.0.
            player.m_5496_(SoundEvents.f_12521_, 1.4f, 1.0f);
        });
    }
}
