/*
 * Turns a Storm Cloud key press into a server cast request. Each END client tick it checks the
 * key, the local cooldown and skill ownership. Once all pass, it sends StormCloudPacket, shows a
 * 12_000L cooldown and plays a sound.
 */
package com.minoto.client.combat;

import com.minoto.capability.SkillProvider;
import com.minoto.client.SkillCooldownOverlay;
import com.minoto.client.keybind.KeybindManager;
import com.minoto.network.SkillNetworking;
import com.minoto.network.StormCloudPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class StormCloudHandler {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Handling only END reads the key once per tick instead of twice.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null) return;

        if (!KeybindManager.consumeClick("storm_cloud")) return;
        // The cooldown is tested first, so the capability is not looked up while the skill is
        // cooling down.
        if (!SkillCooldownOverlay.canUse(player, "storm_cloud")) return;

        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            // Nothing is sent unless the capability exists and "storm_cloud" is learned.
            if (!cap.hasSkill("storm_cloud")) return;
            SkillNetworking.sendToServer(new StormCloudPacket());
            // The cooldown starts locally at send time, not on a server response.
            SkillCooldownOverlay.show(player, "storm_cloud", "Storm Cloud", 12_000L);
            player.m_5496_(SoundEvents.f_12541_, 1.0f, 0.8f);
        });
    }
}
