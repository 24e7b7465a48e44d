/*
 * Requests a Meteor Drop from the server when its key is pressed. The cast is allowed only if the
 * player stands on the ground, the overlay shows no active cooldown, and the capability holds the
 * skill. The ground check is the extra gate this handler has over the others. A successful press
 * sends a MeteorDropPacket, sets a 15000 cooldown and plays a low-pitched sound.
 */
package com.minoto.client.combat;

import com.minoto.capability.SkillProvider;
import com.minoto.client.SkillCooldownOverlay;
import com.minoto.client.keybind.KeybindManager;
import com.minoto.network.MeteorDropPacket;
import com.minoto.network.SkillNetworking;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class MeteorDropHandler {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null) return;
        // The click is consumed before the ground check, so a press made in the air is used up and
        // casts nothing.
        if (!KeybindManager.consumeClick("meteor_drop")) return;

        // Only usable when standing on the ground
        if (!player.m_20096_()) return;

        // Cooldown is checked only after the ground test, so an airborne press never reaches
        // canUse.
        if (!SkillCooldownOverlay.canUse(player, "meteor_drop")) return;

        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            if (!cap.hasSkill("meteor_drop")) return;
            SkillNetworking.sendToServer(new MeteorDropPacket());
            SkillCooldownOverlay.show(player, "meteor_drop", "Meteor Drop", 15000L);
            player.m_5496_(SoundEvents.f_12558_, 0.7f, 0.5f);
        });
    }
}
