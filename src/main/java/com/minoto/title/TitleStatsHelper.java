/*
 * Adds to a player's title counters through the title capability and, when the throttle check
 * passes, pushes the stats to that player's client.
 */
package com.minoto.title;

import com.minoto.network.ServerCooldowns;
import com.minoto.network.SkillNetworking;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/**
 * 称号統計をカウントするヘルパー。
 */
public class TitleStatsHelper {

    public static void increment(Player player, String statKey) {
        increment(player, statKey, 1);
    }

    public static void increment(Player player, String statKey, int amount) {
        // Returns early for a null player or when m_9236_().f_46443_ is true, so counters change
        // only when that flag is false.
        if (player == null || player.m_9236_().f_46443_) return;
        player.getCapability(TitleProvider.TITLE_CAPABILITY).ifPresent(cap ->
                ((PlayerTitleStats) cap).increment(statKey, amount));
        // 称号統計をクライアントへ同期（500ms スロットル）
        if (player instanceof ServerPlayer sp) {
            if (ServerCooldowns.check(sp.m_20148_(), "title_sync_throttle", 500L)) {
                SkillNetworking.syncTitlesToClient(sp);
            }
        }
    }
}
