/*
 * Summons the mod's monsters, mostly with ForgeData tags that select a variant, and checks names,
 * health, boss bars, chat and drops in the host output. The boss test also kills a seeded vanilla
 * zombie and expects the boss to take its place. The skeleton test counts volley arrows. The
 * creeper test cuts the output between command echoes so that each phase is checked on its own.
 */
package com.minoto;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import standin.HostRun;

/** Job 17: skill zombies by type, elemental zombies, the boss zombie's revival, bar and drop, skeleton volleys. */
class MonstersTest {

    @Test
    void skillZombieTypesAndTheBossRevival() throws Exception {
        // Each mob stands at its own spot, so its status line can be matched by coordinates as
        // well as by name.
        String out = HostRun.run(
                "/summon myskills:skill_zombie 0.5 64 12.5 {\"ForgeData\":{\"SkillType\":\"legend\"}}",
                "/summon myskills:skill_zombie 12.5 64 0.5 {\"ForgeData\":{\"SkillType\":\"elite\",\"EliteSkill\":\"omni\"}}",
                "/summon myskills:skill_zombie -11.5 64 0.5 {\"ForgeData\":{\"SkillType\":\"cross\"}}",
                "/summon myskills:ice_zombie 0.5 64 -12.5", "tick", "status", "tick 19", "/kill @e", "tick",
                // A zombie carrying the boss seed comes back as the boss when it dies.
                "/summon minecraft:zombie 0.5 64 8.5 {\"ForgeData\":{\"BossSeed\":1b}}", "/kill @e", "tick", "status",
                "/kill @e", "/tp 0.5 64 8.5", "tick 12", "status");
        assertTrue(out.contains("\"§6§lLegend Zombie\" at 0.50 64.00 12.50 health 300.0/300.0"), out);
        assertTrue(out.contains("\"§bOmni Elite Zombie\" at 12.50 64.00 0.50 health 100.0/100.0"), out);
        assertTrue(out.contains("\"Cross Zombie\" at -11.50 64.00 0.50 health 20.0/20.0"), out);
        assertTrue(out.contains("\"§bIce Zombie\""), out);
        assertTrue(out.contains("[bossbar Dev] shown: §6Legend"), out);
        assertTrue(out.contains("myskills:boss_zombie \"§4§l復活した亡者\" at 0.50 64.00 8.50 health 600.0/600.0"), out);
        assertTrue(out.contains("[bossbar Dev] shown: §4§l復活した亡者"), out);
        assertTrue(out.contains("[bossbar Dev] hidden: §4§l復活した亡者"), out);
        assertTrue(out.contains("[chat to Dev] §4復活した亡者が§f何者か§4により討伐されました!"), out);
        // Only output after the 'tick 12' echo counts, so the book must reach Dev while he stands
        // on the boss's death spot.
        assertTrue(out.substring(out.indexOf("> tick 12")).contains("Judgment Slash Book"), "the dropped book is picked up\n" + out);
    }

    @Test
    void skillSkeletonsFireTheirVolleyEveryFortyTicks() throws Exception {
        String[] lines = new String[10];
        // Concatenating the int with ".5" gives x = -12.5, -9.5, and so on up to 9.5, all in one
        // row at z 10.5.
        for (int i = 0; i < 8; i++) lines[i] = "/summon minecraft:skeleton " + (i * 3 - 12) + ".5 64 10.5 {\"ForgeData\":{\"SpawnSkillType\":\"triple\"}}";
        lines[8] = "tick 40";
        lines[9] = "status";
        String out = HostRun.run(lines);
        assertTrue(out.contains("\"Triple Skeleton\""), out);
        // Volley arrows start at the skeleton's eye; each volley is three (0.7 chance per skeleton).
        int volley = out.split("minecraft:arrow \"entity.minecraft.arrow\" at [-0-9.]+ 65.69", -1).length - 1;
        // At least one three-arrow volley is needed; with eight skeletons at 0.7 each, a failure
        // needs all eight to miss their roll.
        assertTrue(volley >= 3, out);
    }

    /** A regen creeper lives through its blast and must swell again from empty; a creeper loaded with a health keeps it. */
    @Test
    void regenCreeperSwellsAnewAfterItsBlastAndALoadKeepsHealth() throws Exception {
        String out = HostRun.run("/summon myskills:skill_creeper 0.5 64 3.5 {\"ForgeData\":{\"CreeperType\":\"regen\"}}",
                "tick 40", "status", "/tp 0.5 64 1.5", "tick 10", "status", "tick 50",
                "/summon myskills:skill_creeper 8.5 64 30.5 {SkillType:\"elite\",Health:40.0f}", "tick", "status");
        // Between the 'tick 40' and 'tick 10' echoes, the creeper has blown and lives on at half
        // health.
        String blast = out.substring(out.indexOf("> tick 40"), out.indexOf("> tick 10"));
        assertTrue(blast.contains("\"Regen Creeper\"") && blast.contains("health 10.0/20.0"), out);
        String back = out.substring(out.indexOf("> tick 10"), out.indexOf("> tick 50"));
        // Once Dev stands beside it, ten ticks must pass with no death and the creeper still
        // listed.
        assertTrue(!back.contains("died") && back.contains("\"Regen Creeper\""), "no second blast at once\n" + out);
        assertTrue(out.substring(out.indexOf("> tick 50")).contains("Dev died"), "the swell comes back\n" + out);
        // A Health tag of 40 survives the spawn even though the elite's maximum is 100.
        assertTrue(out.contains("\"§6Elite Creeper\" at 8.50 64.00 30.50 health 40.0/100.0"), out);
    }
}
