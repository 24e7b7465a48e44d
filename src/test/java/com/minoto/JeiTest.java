package com.minoto;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import standin.HostRun;

/** Job 21: the JEI plugin adds the skill info category with one entry, and one icon slot, per skill. */
class JeiTest {
    @Test
    void skillInfoCategoryHasOneEntryPerSkill() throws Exception {
        String out = HostRun.run("quit");
        int skills = com.minoto.skill.SkillRegistry.SKILLS.size();
        assertTrue(out.contains("[host] JEI category myskills:skill_info \"MySkills\": " + skills + " entries, " + skills + " slot items"), out);
    }
}
