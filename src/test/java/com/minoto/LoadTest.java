package com.minoto;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import standin.HostRun;

/** Job 1: the mod loads, registers its content and logs the player in. */
class LoadTest {
    @Test
    void modLoadsAndPlayerLogsIn() throws Exception {
        String out = HostRun.run("/myskills version", "status");
        assertTrue(out.contains("[host] loaded myskills"), out);
        assertTrue(out.contains("[host] spawn placements [skill_creeper]"), out);
        assertTrue(out.contains("MySkills §fv1.0.0"), out);
        assertTrue(out.contains("[status] points 10"), out);
    }

    @Test
    void registeredContentWorksAndGuideBookComesOnce() throws Exception {
        Path dir = Files.createTempDirectory("myskills-load");
        String out = HostRun.run(dir, "/summon myskills:boss_zombie 5 64 5", "/effect myskills:frozen 5",
                "/give myskills:skill_extractor", "/setblock 2 64 2 myskills:skill_extractor", "status", "/kill", "tick");
        // StartupValidation ran at server start and found the registries consistent.
        assertTrue(out.contains("TitleRegistry整合性チェックOK (103個の称号)"), out);
        assertTrue(out.contains("SkillRegistry整合性チェックOK (209個のスキル)"), out);
        assertTrue(out.contains("[command] summoned myskills:boss_zombie"), out);
        assertTrue(out.contains("[status] effects [effect.myskills.frozen, 100 ticks]"), out);
        assertTrue(out.contains("[status] inventory [0: 1 item.minecraft.f_42615_, 1: 1 Skill Extractor]"), out);
        assertTrue(out.contains("[command] set myskills:skill_extractor"), out);

        // The death dropped the book; the flag went to the new player, so the next start gives no second book.
        String again = HostRun.run(dir, "status");
        assertTrue(again.contains("[status] inventory []"), again);
    }
}
