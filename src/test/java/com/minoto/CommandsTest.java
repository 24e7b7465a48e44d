/*
 * Drives a scripted host run through /myskills and its /ms alias, checking the command replies,
 * chat lines, command errors, status line and tab-completion suggestions it prints. One case
 * follows Dev and a joined Alex through giving a skill, sending points, rankings, stats, progress,
 * title comparison, reload and a health report. The other sends refused requests and checks that
 * Dev's points and skills are unchanged.
 */
package com.minoto;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import standin.HostRun;

/** Job 10: /myskills and its /ms alias. */
class CommandsTest {
    @Test
    void commandsReportAndChangePlayerData() throws Exception {
        // Both players start with 10 points, and giving a skill costs Dev nothing. After sending
        // 3, Dev holds 10 - 3 = 7 and Alex holds 10 + 3 = 13, which the later asserts check.
        String out = HostRun.run("join Alex", "/myskills give Dev speed_1", "/ms points send Alex 3",
                "/myskills points top", "/myskills stats Alex", "/myskills progress", "/ms leaderboard skills",
                "/myskills titles compare Alex", "/myskills reload", "/ms health", "status",
                "suggest /myskills give Dev sp", "suggest /myskills give Dev qq", "suggest /ms leaderboard ");
        assertTrue(out.contains("[command] §aDev に「Speed I」を付与しました"), out);
        assertTrue(out.contains("[command] §aAlex にスキルポイントを 3 送りました(残り: 7)"), out);
        assertTrue(out.contains("[chat to Alex] §aDev からスキルポイントを 3 受け取りました"), out);
        // Points ranking, highest first: Alex with 13 ahead of Dev with 7.
        assertTrue(out.contains("[command] §f1. Alex §7- §a13pt\n[command] §f2. Dev §7- §a7pt"), out);
        assertTrue(out.contains("[command] §fスキルポイント: §a13  §f解放済みスキル数: §a0"), out);
        assertTrue(out.contains("[command] §fスキル解放: §a1 / 209 §7(0%)"), out);
        // Skills ranking: Dev has the one given skill and Alex has none.
        assertTrue(out.contains("[command] §f1. Dev §7- §a1\n[command] §f2. Alex §7- §a0"), out);
        assertTrue(out.contains("[chat to Dev] §fランク: §aD §7vs §cD"), out);
        assertTrue(out.contains("[command] §aスキルのチューニング設定(skill_tuning)を再読み込みしました"), out);
        assertTrue(out.contains("[command] §fオンラインプレイヤー数: §a2"), out);
        assertTrue(out.contains("[status] points 7 skills [speed_1]"), out);
        // Tab completion: skill ids for give, the categories for leaderboard.
        assertTrue(out.contains("[suggest] [speed_1, speed_2, speed_3, spike_line, spiral_slash_1, spiral_slash_2, spiral_slash_3]\n"
                + "> suggest /myskills give Dev qq\n[suggest] []\n> suggest /ms leaderboard \n[suggest] [damage, duel_wins, points, skills]"), out);
    }

    @Test
    void badRequestsAreRefusedAndChangeNothing() throws Exception {
        // speed_1 is given twice, so the second give is refused. Sending 100 exceeds the 10 held,
        // and sending to oneself is refused. An amount of 0 fails as a command error instead of a
        // reply.
        String out = HostRun.run("join Alex", "/myskills give Dev speed_1", "/myskills give Dev speed_1",
                "/myskills give Dev bogus", "/ms points send Alex 100", "/ms points send Dev 1", "/ms points send Alex 0",
                "/myskills titles compare Dev", "/ms nope", "status");
        assertTrue(out.contains("[command] §eDev は既に「Speed I」を持っています"), out);
        assertTrue(out.contains("[command] §c不明なスキルID: bogus"), out);
        assertTrue(out.contains("[command] §cスキルポイントが足りません(所持: 10)"), out);
        assertTrue(out.contains("[command] §c自分自身にはスキルポイントを送れません"), out);
        assertTrue(out.contains("> /ms points send Alex 0\n[command error]"), out);
        assertTrue(out.contains("[command] §c自分自身とは比較できません"), out);
        assertTrue(out.contains("> /ms nope\n[command error]"), out);
        // Points stay at 10 and speed_1 appears once, so none of the refused requests changed
        // Dev's data.
        assertTrue(out.contains("[status] points 10 skills [speed_1]"), out);
    }
}
