package com.minoto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import standin.HostRun;

/** Job 13: advancements for the first unlock and for milestones, each granted once. */
class AdvancementTest {
    @Test
    void firstUnlockAndMilestonesGrantOnce() throws Exception {
        Path dir = Files.createTempDirectory("myskills-adv");
        // Speed I sits at (0, -80) in the skill tree: the node's top left is at (213, 40) on the 427x240 screen.
        String out = HostRun.run(dir, "key O", "click 222 48", "esc", "/xp 95", "tick 100", "tick 100");
        assertTrue(out.contains("> click 222 48\n[advancement Dev] myskills:fast_skill"), out);
        assertTrue(out.contains("[advancement Dev] myskills:first_sword"), out);
        assertTrue(out.contains("[advancement Dev] myskills:points_100"), out);
        assertFalse(out.contains("myskills:points_500"), out);
        assertEquals(1, out.split("myskills:first_sword", -1).length - 1, out);

        // Saved with the player: the next start grants nothing again.
        String again = HostRun.run(dir, "tick 100", "status");
        assertTrue(again.contains("[status] points 103 skills [speed_1]"), again);
        assertFalse(again.contains("[advancement"), again);
    }
}
