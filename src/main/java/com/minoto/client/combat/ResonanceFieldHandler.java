/*
 * Sends a Resonance Field cast request when its key is pressed. On each END client tick it checks
 * the key, then the local cooldown, then whether the skill is learned. It then sends
 * ResonanceFieldPacket, starts the cooldown overlay and plays a local sound. The key name,
 * cooldown id and skill id are all the same string.
 */
package com.minoto.client.combat;

import com.minoto.capability.SkillProvider;
import com.minoto.client.SkillCooldownOverlay;
import com.minoto.client.keybind.KeybindManager;
import com.minoto.network.ResonanceFieldPacket;
import com.minoto.network.SkillNetworking;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ResonanceFieldHandler {
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // The END phase guard makes this run once per tick instead of twice.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null) return;
        if (!KeybindManager.consumeClick("resonance_field")) return;
        // The cooldown is checked before the capability lookup, so a skill still on cooldown skips
        // the lookup entirely.
        if (!SkillCooldownOverlay.canUse(player, "resonance_field")) return;

        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            // A missing capability or unlearned skill sends nothing and leaves the cooldown
            // untouched.
            if (!cap.hasSkill("resonance_field")) return;
            SkillNetworking.sendToServer(new ResonanceFieldPacket());
            // The overlay gets 14000L as the cooldown length, set client-side at send time.
            SkillCooldownOverlay.show(player, "resonance_field", "Resonance Field", 14000L);
            player.m_5496_(SoundEvents.f_215750_, 1.0f, 0.8f);
        });
    }
}
