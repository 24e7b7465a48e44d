/*
 * Checks titles two ways. A scripted host run earns stats by casting a strike skill, picks the
 * unlocked title on the title screen and sees it beside the player's name after a restart and a
 * respawn. Direct calls into the title classes check unlock thresholds and the rank given for a
 * count of titles.
 */
package com.minoto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.minoto.title.PlayerRank;
import com.minoto.title.PlayerTitleStats;
import com.minoto.title.TitleManager;

import standin.HostRun;

/** Job 12: stats from kills and skill use unlock titles; key K opens the title screen; the chosen title shows. */
class TitlesTest {
    @Test
    void skillUsesUnlockATitleThatIsChosenAndShown() throws Exception {
        Path dir = HostRun.withKeys("thunder_strike=82");
        List<String> lines = new ArrayList<>(List.of("/myskills give Dev thunder_strike_1", "/effect myskills:not_cooltime 600",
                "/summon minecraft:villager"));
        for (int i = 0; i < 4; i++) lines.addAll(List.of("key R", "tick 10"));   // four strikes kill the villager
        lines.add("/summon minecraft:villager");
        for (int i = 0; i < 26; i++) lines.add("key R");                       // 30 sword art uses in all
        // The scroll and the click at 60 207 pick sa_1 on the title screen; status and /myskills
        // stats then print the shown title and the rank line.
        lines.addAll(List.of("status", "key K", "scroll -16", "click 60 207", "status", "/myskills stats"));
        String out = HostRun.run(dir, lines.toArray(String[]::new));
        assertTrue(out.contains("pve_kills=1") && out.contains("sword_art_count=30"), out);
        assertTrue(out.contains("[screen] TitleStatusScreen"), out);
        assertTrue(out.contains("[status] [型を覚えた者] Dev health"), out);           // sa_1, shown by TitleDisplayManager
        assertTrue(out.contains("[status] title sa_1 "), out);
        assertTrue(out.contains("ランク: §bD"), out);
        // The equipped title is shown again at the next login, and after a respawn.
        String again = HostRun.run(dir, "status", "/kill", "tick", "status");
        // Passing the same dir makes this host start from the data the first run saved, so the
        // title must come back from it.
        assertTrue(again.contains("[status] [型を覚えた者] Dev health 20.0/20.0"), again);
        assertTrue(again.substring(again.indexOf("died and respawns")).contains("[status] [型を覚えた者] Dev health"), again);
    }

    @Test
    void thresholdsIntegrationTitlesAndRanks() {
        // Stats built in memory here, with no host run.
        PlayerTitleStats stats = new PlayerTitleStats();
        stats.increment("pve_kills", 300);
        stats.increment("pvp_wins", 50);
        assertTrue(TitleManager.isUnlocked(stats, "pve_3"));
        assertFalse(TitleManager.isUnlocked(stats, "pve_4"));
        assertFalse(TitleManager.isUnlocked(stats, "int_1"));    // tier 3 in only two categories
        // 500 guard blocks bring a third category to tier 3, which unlocks int_1.
        stats.increment("guard_block_count", 500);
        assertTrue(TitleManager.isUnlocked(stats, "int_1"));
        assertFalse(TitleManager.isUnlocked(stats, "no_such_title"));
        // Edges of the ranks: 9 titles still give D and 10 give C, while 25, 50 and 80 give B, A
        // and S.
        assertEquals(List.of(PlayerRank.D, PlayerRank.C, PlayerRank.B, PlayerRank.A, PlayerRank.S),
                List.of(9, 10, 25, 50, 80).stream().map(PlayerRank::fromTitleCount).toList());
    }
}
