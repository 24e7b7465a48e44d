package com.minoto;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import standin.HostRun;

/** Job 21: the JEI plugin adds the skill info category with one entry, and one icon slot, per skill. */
class JeiTest {
    @Test
    void skillInfoCategoryHasOneEntryPerSkill() throws Exception {
        Path dir = Files.createTempDirectory("jei");
        String out = HostRun.run(dir, "jei speed_1", "screenshot jei.png");
        int skills = com.minoto.skill.SkillRegistry.SKILLS.size();
        assertTrue(out.contains("[host] JEI category myskills:skill_info \"MySkills\": " + skills + " entries, " + skills + " slot items"), out);
        assertTrue(out.contains("[screen] JEI entry speed_1, slots [item.minecraft.f_42402_]"), out);
        // The entry (180x40) sits at 123,100; the category draws "Speed I  (2pt)" at 26,4 and the description below it.
        Path shot = dir.resolve("jei.png");
        assertTrue(HudTest.drawn(shot, 149, 104, 190, 113, c -> c == 0x404040) && HudTest.drawn(shot, 210, 104, 240, 113, c -> c == 0x404040));
        assertTrue(HudTest.drawn(shot, 149, 116, 190, 125, c -> c == 0x606060));
    }
}
