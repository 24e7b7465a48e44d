/*
 * Passes synced title counters and the equipped title to the local player's PlayerTitleStats
 * through applySync. It does nothing if there is no local player or no title capability.
 */
package com.minoto.client;

import com.minoto.title.PlayerTitleStats;
import com.minoto.title.TitleProvider;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;

/**
 * クライアント側の PlayerTitleStats に称号カウンタと装備称号を反映する。
 */
public class ClientTitleSync {
    public static void apply(java.util.Map<String, Integer> counters, String equipped) {
        Player player = Minecraft.m_91087_().f_91074_;
        if (player == null) return;
        player.getCapability(TitleProvider.TITLE_CAPABILITY).ifPresent(stats ->
            stats.applySync(counters, equipped));
    }
}
