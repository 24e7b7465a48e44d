/*
 * Drives two players through the duel command in scripted host runs and checks the logged chat,
 * titles and status lines. The first test plays a full duel that ends in a death. The second walks
 * the refusal paths and then an early end with a refund. Each assertion is a substring check on
 * the whole output, which is passed as the failure message.
 */
package com.minoto;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import standin.HostRun;

/** Job 11: duels between two players. */
class DuelTest {
    @Test
    void deathEndsDuelPaysWinnerAndReturnsLoser() throws Exception {
        // Dev first moves to 20 64 -7 so that the loser's return spot differs from the spawn. The
        // bare /kill after three ticks in the arena makes Dev the loser.
        String out = HostRun.run("join Alex", "/tp 20 64 -7", "tick", "as Alex /myskills duel Dev 4Points",
                "/ms duel accept", "tick 3", "status", "/kill", "tick 3", "status", "as Alex status");
        assertTrue(out.contains("[chat to Dev] §eAlex からデュエルの申し込みが届きました(賭け: お互い 4pt)  [Yes]  [No]"), out);
        assertTrue(out.contains("[chat to Alex] §aデュエル開始! 相手: Dev"), out);
        // Both stand in the colosseum, wagers taken, and stay there while ticks pass.
        assertTrue(out.contains("[status] Dev health 20.0/20.0 at 10016.00 101.00 10000.00"), out);
        // Starting from 10 points, Dev has 6 left after staking 4.
        assertTrue(out.contains("[status] points 6 skills []"), out);
        assertTrue(out.contains("\"Alex\" at 9984.00 101.00 10000.00"), out);
        assertTrue(out.contains("[title Dev] §c§lLose\n[title Alex] §a§lVictory!"), out);
        // The loser respawns where he stood before the duel; no death penalty in a duel; the winner gets the pot.
        assertTrue(out.contains("[status] Dev health 20.0/20.0 at 20.00 64.00 -7.00"), out);
        assertTrue(out.contains("[status] title null stats {duel_losses=1}"), out);
        // Alex's 6 remaining points plus the 8-point pot give 14.
        assertTrue(out.contains("[status] points 14 skills []"), out);
        assertTrue(out.contains("[status] title null stats {duel_wagered_wins=1, duel_wins=1}"), out);
    }

    @Test
    void refusalsDeclineAndEnd() throws Exception {
        // The commands hit one refusal each, in order: a 0Points wager, Dev challenging himself,
        // accepting with nothing pending, ending outside a duel, a 999Points stake neither can
        // cover, then a decline.
        String out = HostRun.run("join Alex", "/myskills duel Alex 0Points", "/myskills duel Dev null",
                "as Alex /ms duel accept", "/ms duel end",
                "/myskills duel Alex 999Points", "as Alex /ms duel accept",
                "/myskills duel Alex null", "as Alex /ms duel decline",
                "/myskills duel Alex AllPoints", "as Alex /ms duel accept", "as Alex status", "/ms duel end",
                "tick", "status", "as Alex status");
        assertTrue(out.contains("[command] §c賭けの指定が不正です"), out);
        assertTrue(out.contains("[command] §c自分自身とはデュエルできません"), out);
        assertTrue(out.contains("[command] §c保留中のデュエル申し込みがありません"), out);
        assertTrue(out.contains("[command] §c現在デュエル中ではありません"), out);
        assertTrue(out.contains("[chat to Dev] §cどちらかのスキルポイントが足りず、デュエルを開始できません"), out);
        assertTrue(out.contains("[chat to Dev] §c承認されませんでした"), out);
        // AllPoints takes every point; ending the duel refunds them and sends both back.
        assertTrue(out.contains("[status] points 0 skills []"), out);
        assertTrue(out.contains("[chat to Alex] §7Dev がデュエルを中断しました(賭けたポイントは返却されます)"), out);
        // The newline in the expected text ties the position line to the points line after it.
        // Both players are back at 0.5 64 0.5 with 10 points, so the AllPoints stake was returned.
        assertTrue(out.contains("[status] Dev health 20.0/20.0 at 0.50 64.00 0.50 level 0\n[status] points 10"), out);
        assertTrue(out.contains("[status] Alex health 20.0/20.0 at 0.50 64.00 0.50 level 0\n[status] points 10"), out);
    }
}
