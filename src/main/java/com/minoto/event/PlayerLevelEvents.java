/*
 * Grants one skill point per experience level gained and sends the player a SyncSkillsPacket with
 * the updated unlocked skills and point total.
 */
package com.minoto.event;

import com.minoto.capability.SkillProvider;
import com.minoto.network.SkillNetworking;
import com.minoto.network.SyncSkillsPacket;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerXpEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "myskills")
public class PlayerLevelEvents {

    @SubscribeEvent
    public static void onLevelUp(PlayerXpEvent.LevelChange event) {
        if (!(event.getEntity() instanceof ServerPlayer player))
            return;
        // Losses and zero changes return early, so points are never removed; a jump of 3 levels at
        // once adds 3 points.
        if (event.getLevels() <= 0)
            return; // Only trigger on gaining levels

        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            cap.addPoints(event.getLevels());
            // The packet is built after addPoints, so it carries the new point total.
            SkillNetworking.sendToPlayer(player,
                    new SyncSkillsPacket(cap.getUnlockedSkills(), cap.getSkillPoints()));
        });
    }
}
