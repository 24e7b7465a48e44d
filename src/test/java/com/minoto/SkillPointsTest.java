/*
 * Runs the host with scripted commands and reads the points it prints. Levels add points, a death
 * can take a share of them when the server config turns that on, and a librarian sells a voucher
 * that adds points.
 */
package com.minoto;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import standin.HostRun;

/** Job 14: skill points from levels, the death penalty and the librarian's voucher. */
class SkillPointsTest {
    private static final String LIBRARIAN = "/summon minecraft:villager 0.5 64 3.5 {\"VillagerData\":{\"profession\":\"minecraft:librarian\",\"level\":5}}";

    @Test
    void levelsDeathAndVoucherChangePoints() throws Exception {
        Path dir = Files.createTempDirectory("myskills-points");
        Path config = dir.resolve("run/world/serverconfig/myskills-server.toml");
        Files.createDirectories(config.getParent());
        // The config sets a 50 percent death loss and a 7-point voucher; it is placed under dir
        // because run() starts the host there.
        Files.writeString(config, "[death_penalty]\nenabled = true\npercent = 50\n\n[villager_trade]\npointsGranted = 7\n");
        String out = HostRun.run(dir, "/xp 3", "/xp -1", "status", "/kill", "tick", "status", "/kill", "tick",
                LIBRARIAN, "look 0 20", "trade 0", "/give minecraft:f_42616_ 5", "trade 0", "status");
        // Losing the third level with /xp -1 takes no points back.
        assertTrue(out.contains("level 2\n[status] points 13 "), out);
        // With percent 50 the loss rounds down: 13 loses 6 and leaves 7, then 7 loses 3 and leaves
        // 4, so the voucher later brings 11.
        assertTrue(out.contains("[chat to Dev] §c死亡によりスキルポイントを 6 失いました"), out);
        assertTrue(out.contains("level 0\n[status] points 7 "), out);
        assertTrue(out.contains("[chat to Dev] §c死亡によりスキルポイントを 3 失いました"), out);
        assertTrue(out.contains("[host] trade needs 4 minecraft:f_42616_"), out);
        assertTrue(out.contains("[chat to Dev] §bスキルポイントを 7 手に入れた!\n[host] traded for Skill Point Voucher"), out);
        assertTrue(out.contains("[status] points 11 "), out);
    }

    @Test
    void defaultsKeepPointsOnDeathAndOnlyLibrariansSellVouchers() throws Exception {
        String out = HostRun.run("/xp 2", "/kill", "tick", "/summon minecraft:villager 0.5 64 3.5",
                "look 0 20", "/give minecraft:f_42616_ 5", "trade 0", "status");
        assertFalse(out.contains("失いました"), out);
        assertTrue(out.contains("> trade 0\n[error]"), out);
        // 10 starting points plus 2 levels, which the death leaves alone.
        assertTrue(out.contains("[status] points 12 "), out);
    }
}
