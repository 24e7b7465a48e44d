package com.minoto;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import standin.HostRun;

/** Job 19: a data pack's skill_tuning files set cooldowns and costs at start and again on /myskills reload. */
class SkillTuningTest {

    @Test
    void tuningIsReadAtStartAndOnReloadAndReachesTheClientOverlay() throws Exception {
        Path dir = HostRun.withKeys("wind_slash=82");
        Path tuning = dir.resolve("run/world/datapacks/tune/data/myskills/skill_tuning/t.json");
        Files.createDirectories(tuning.getParent());
        Files.writeString(tuning, "{\"wind_slash\":{\"cooldownMs\":1000}}");
        // The file changes once the host has written its marker screenshot, while it waits.
        Thread edit = new Thread(() -> {
            try {
                while (!Files.exists(dir.resolve("mark.png"))) Thread.sleep(20);
                Files.writeString(tuning, "{\"wind_slash\":{\"cooldownMs\":7000},\"speed_1\":{\"cost\":5}}");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        edit.start();
        String out = HostRun.run(dir, "/myskills give Dev wind_slash_1", "key R", "status",
                "screenshot mark.png", "wait 1500", "/myskills reload", "key R", "status", "key O", "click 220 50", "status");
        edit.join(1000);
        String before = out.substring(0, out.indexOf("> screenshot"));
        assertTrue(before.matches("(?s).*cooldowns \\[Wind Slash (9\\d\\d|1000)ms].*"), out);
        // After the reload the new cooldown applies on the server and in the client's overlay.
        String after = out.substring(out.indexOf("> /myskills reload"));
        assertTrue(after.matches("(?s).*cooldowns \\[Wind Slash 6\\d\\d\\dms].*"), out);
        // Unlocking speed_1 (cost 2) in the skill tree now costs the tuned 5 points.
        assertTrue(out.substring(out.lastIndexOf("> click")).contains("[status] points 5 skills [speed_1, wind_slash_1]"), out);
    }
}
