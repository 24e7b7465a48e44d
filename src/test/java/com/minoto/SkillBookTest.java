package com.minoto;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import standin.HostRun;

/** Jobs 15 and 16: the unlock books, and the skill extractor that makes a skill_book which lends its skill. */
class SkillBookTest {

    @Test
    void eachBookUnlocksItsSkillWhenUsed() throws Exception {
        String out = HostRun.run("key 2",
                "/give myskills:omni_slash_book", "use", "/give myskills:sword_prison_book", "use",
                "/give myskills:sword_rain_book", "use", "/give myskills:judgment_slash_book", "use", "status");
        assertTrue(out.contains("[chat to Dev] Omni Slash Unlocked!"), out);
        assertTrue(out.contains("[chat to Dev] §4Judgment Slash Unlocked!"), out);
        // Each book costs one point and is used up.
        assertTrue(out.contains("[status] points 6 skills [judgment_slash, omni_slash, sword_prison, sword_rain]"), out);
        assertTrue(out.contains("[status] inventory [0: 1 item.minecraft.f_42615_]"), out);
        // The client's use unlocks on its side too, so the client's screens see the skills.
        assertTrue(out.contains("[status] client points 6 skills [judgment_slash, omni_slash, sword_prison, sword_rain]"), out);
    }

    /** Screen at 427x240: list row 0 at y 42, book slot 169 120, diamond slot 205 120, hotbar 1 at 151 196, Extract 240 125. */
    @Test
    void extractorChargesBookDiamondsAndLevelsAndTheBookLendsItsChain() throws Exception {
        String out = HostRun.run("/myskills give Dev wind_cutter_2", "/give minecraft:f_42517_", "/give minecraft:f_42415_ 3",
                "/xp 5", "/setblock 0 64 2 myskills:skill_extractor", "look 0 30", "tick", "use",
                "click 151 196", "click 169 120", "click 169 196", "click 205 120", "click 150 42", "tick",
                // The diamonds are taken back out before the button's next frame: the server refuses.
                "click 205 120", "click 240 125", "click 205 120", "tick", "click 240 125", "status",
                "esc", "tick 20", "status",
                // Used in the air, the book casts its skill as its key would.
                "/setblock 0 64 2 minecraft:air", "look 0 0", "/summon minecraft:villager 0.5 64 3.5", "key 2", "tick",
                "jump", "use", "tick 3", "status", "/kill", "tick 2", "status");
        assertTrue(out.contains("[screen] SkillExtractorScreen"), out);
        assertTrue(out.contains("[actionbar Dev] Not enough diamonds"), out);
        assertTrue(out.contains("[actionbar Dev] Extracted Wind Cutter II into a skill book"), out);
        assertTrue(out.contains("level 0\n[status] points 15 skills [wind_cutter_2] borrowed []"), out);
        assertTrue(out.contains("[status] inventory [0: 1 item.minecraft.f_42615_, 1: 1 Skill Book - Wind Cutter II]"), out);
        String cast = out.substring(out.indexOf("> jump"), out.indexOf("> /kill"));
        assertTrue(cast.contains("cooldowns [Wind Cutter") && cast.matches("(?s).*villager\" at [-0-9. ]+ health 1[0-9.]+/20.0.*"), cast);
        // Carried, the book lends its skill and every ancestor; after death without it, nothing.
        String carried = out.substring(out.indexOf("> tick 20"));
        assertTrue(carried.contains("skills [wind_cutter_2] borrowed [attack_1, attack_2, attack_3, critical_1, critical_2, critical_3, wind_cutter_1, wind_cutter_2]"), out);
        assertTrue(out.substring(out.indexOf("> /kill")).contains("skills [wind_cutter_2] borrowed []"), out);
    }
}
