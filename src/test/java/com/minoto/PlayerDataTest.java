package com.minoto;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import standin.HostRun;

/** Job 2: skills, points, borrowed skills and title stats survive a respawn, a quit and a new start. */
class PlayerDataTest {
    private static final String SKILLS = "points 13 skills [wind_cutter_2]";
    private static final String STATS = "stats {duel_wins=1}";

    @Test
    void dataSurvivesRespawnAndRestart() throws Exception {
        Path dir = Files.createTempDirectory("myskills-data");
        String out = HostRun.run(dir, "join Alex", "/myskills give Dev wind_cutter_2", "/xp 3",
                "/myskills duel Alex null", "as Alex /myskills duel accept", "/kill Alex", "tick", "/kill", "tick", "status", "as Alex /tp 5 64 5",
                // A skill book made at the extractor (see SkillBookTest; the death emptied the inventory), carried at quit.
                "/give minecraft:f_42517_", "/give minecraft:f_42415_ 3", "/xp 5", "/setblock 0 64 2 myskills:skill_extractor",
                "look 0 30", "tick", "use", "click 133 196", "click 169 120", "click 151 196", "click 205 120",
                "click 150 42", "tick", "click 240 125", "esc");
        assertTrue(out.contains("[host] Dev died and respawns"), out);
        // PlayerCloneEvent copied both capabilities into the new player object.
        assertTrue(out.contains("[status] " + SKILLS + " borrowed []"), out);
        assertTrue(out.contains("[status] title null " + STATS), out);
        // The client's new player got them from the respawn sync.
        assertTrue(out.contains("[status] client " + SKILLS), out);
        assertTrue(out.contains("[status] client title null " + STATS), out);
        assertTrue(out.contains("Extracted Wind Cutter II into a skill book"), out);

        // The 5 levels for the extractor added 5 points.
        String again = HostRun.run(dir, "status");
        String restored = SKILLS.replace("13", "18") + " borrowed [attack_1, attack_2, attack_3, critical_1, critical_2, critical_3, wind_cutter_1, wind_cutter_2]";
        assertTrue(again.contains("[status] " + restored), again);
        assertTrue(again.contains("[status] title null " + STATS), again);
        // The login sync hands the saved data to the client.
        assertTrue(again.contains("[status] client " + restored), again);
        assertTrue(again.contains("[status] client title null " + STATS), again);
    }
}
