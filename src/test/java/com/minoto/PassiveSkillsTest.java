/*
 * Gives passive skills to Dev, and sometimes to a second player Foe, then stages hits, guards,
 * mining, bow shots, falls, weather and burning. It checks the resulting health, effects, counters
 * and mining log lines. Dev's health is read from each status line in order. Several checks
 * compare a run without the skill against a run with it.
 */
package com.minoto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import standin.HostRun;

/** Job 7: passive skills acting on attacks, hits taken, mining, bow shots and ticks. */
class PassiveSkillsTest {
    private static final Pattern HEALTH = Pattern.compile("\\[status] Dev health ([\\d.]+)/");

    private static List<Double> health(String out) {
        List<Double> list = new ArrayList<>();
        for (Matcher m = HEALTH.matcher(out); m.find(); ) list.add(Double.parseDouble(m.group(1)));
        return list;
    }

    /**
     * Each skill string is "player skill". Any Foe entry adds "join Foe" first, so that Foe exists
     * before its gives run.
     */
    private static String[] lines(List<String> skills, String... rest) {
        List<String> lines = new ArrayList<>();
        if (skills.stream().anyMatch(s -> s.startsWith("Foe "))) lines.add("join Foe");
        for (String s : skills) lines.add("/myskills give " + s);
        lines.addAll(List.of(rest));
        return lines.toArray(String[]::new);
    }

    /** Foe (Attack I-III, 13 damage) stands at the spawn facing +z; Dev stands 2 blocks in front. */
    private static final List<String> FOE = List.of("Foe attack_1", "Foe attack_2", "Foe attack_3");

    @Test
    void swordPassivesOnAttacksAndHitsTaken() throws Exception {
        List<String> skills = new ArrayList<>(FOE);
        for (String s : List.of("speed_1", "attack_1", "attack_2", "vampire_1", "defense_1", "guard_1", "guard_2",
                "just_guard", "parry_counter")) skills.add("Dev " + s);
        // Dev steps two blocks in front of Foe. The 400 ms wait puts the first guarded hit outside
        // the just-guard timing, while the second sneak, a tick before the hit, counts as a just
        // guard. Last, Dev turns round and hits Foe.
        String out = HostRun.run(lines(skills, "move 0.5 64 2.5", "tick 21", "status",
                "sneak on", "tick 2", "wait 400", "as Foe attack", "status",     // guard: 13 * 0.6
                "sneak off", "tick 30", "move 0.5 64 2.5", "tick", "sneak on", "tick", "as Foe attack", "status",
                "sneak off", "look 180 0", "tick 30", "move 0.5 64 2.5", "tick", "attack", "status"));
        assertTrue(out.contains("effect.minecraft.speed, ") && out.contains("effect.minecraft.resistance"), out);
        List<Double> h = health(out);
        assertEquals(20.0, h.get(0));
        // Resistance I takes a fifth off the guarded hit.
        assertEquals(20.0 - 13 * 0.6 * 0.8, h.get(1), 0.05, out);
        assertEquals(h.get(1), h.get(2), 0.01, "just guard cancels the hit: " + out);
        // The counter deals (1 + 2 + 4) x 1.5 = 10.5, which takes Foe from 20 to 9.5.
        assertTrue(out.contains("\"Foe\" at 0.50 64.00 0.50 health 9.5/20.0"), "the counter hits for (1 + 2 + 4) * 1.5: " + out);
        assertTrue(out.contains("guard_block_count=1") && out.contains("just_guard_count=1")
                && out.contains("parry_counter_count=1") && out.contains("vampire_heal_count=1"), out);
    }

    @Test
    void miningPassivesOnBrokenOres() throws Exception {
        List<String> mine = new ArrayList<>(List.of("/setblock 2 63 2 minecraft:iron_ore",
                "/setblock 3 63 2 minecraft:iron_ore", "/setblock 2 61 2 minecraft:iron_ore",
                "mine 3 63 2", "tick 21", "status", "/setblock 3 63 2 minecraft:iron_ore",
                "sneak on", "tick", "mine 2 63 2", "mine 3 63 2", "mine 2 61 2", "status"));
        // The first, non-sneaking mine gives haste and speed. After the ore is reset, sneaking
        // makes the mine at 2 63 2 take 3 63 2 as well, so mining that spot again finds air. The
        // ore at 2 61 2, two blocks below, is still there.
        String out = HostRun.run(lines(List.of("Dev mining_1", "Dev mining_dash_1", "Dev shockwave_mining"),
                mine.toArray(String[]::new)));
        assertTrue(out.contains("effect.minecraft.haste, ") && out.contains("effect.minecraft.speed, "), out);
        // Sneaking, the shockwave takes the same ore around the mined block, but not two blocks away.
        assertTrue(out.contains("> mine 3 63 2\n[host] mined minecraft:air"), out);
        assertTrue(out.contains("> mine 2 61 2\n[host] mined minecraft:iron_ore"), out);
        // The counter reads 3 although four mine commands ran.
        assertTrue(out.contains("mining_count=3"), out);

        // Bare-handed the ore would drop nothing, so nothing is smelted; with a pickaxe it is.
        List<String> smelt = new ArrayList<>();
        for (int i = 0; i < 10; i++) smelt.addAll(List.of("/setblock 2 63 2 minecraft:iron_ore", "mine 2 63 2"));
        smelt.addAll(List.of("/give minecraft:iron_pickaxe", "key 2"));
        for (int i = 0; i < 20; i++) smelt.addAll(List.of("/setblock 2 63 2 minecraft:iron_ore", "mine 2 63 2"));
        smelt.add("status");
        out = HostRun.run(lines(List.of("Dev auto_smelt_1", "Dev auto_smelt_2", "Dev auto_smelt_3"),
                smelt.toArray(String[]::new)));
        String bare = out.substring(0, out.indexOf("> /give minecraft:iron_pickaxe"));
        // While bare-handed, no mining may be canceled for smelting, since no drop exists to
        // smelt.
        assertFalse(bare.contains("[host] mining canceled"), bare);
        assertTrue(out.contains("[host] mining canceled") && out.contains("smelt_count="), out);
    }

    @Test
    void archeryPassivesOnADrawnBow() throws Exception {
        // Two villagers stand in line along the look, at z 8.5 and 10.5. The bow is drawn for 16
        // ticks and the arrows get 10 ticks to fly.
        String[] shot = {"/give minecraft:f_42411_", "/summon minecraft:villager 0.5 64 8.5",
                "/summon minecraft:villager 0.5 64 10.5", "look 0 0", "key 2", "tick", "use 16", "tick 10", "status"};
        String out = HostRun.run(lines(List.of("Dev quick_draw_1", "Dev power_shot_1", "Dev piercing_arrow_1",
                "Dev arrow_speed_1", "Dev snipe"), shot));
        // The count of "near minecraft:arrow" lines in the status must be three when quick draw
        // and power shot are both held.
        assertEquals(3, out.split("near minecraft:arrow").length - 1, "quick draw lets a 16-tick draw fire the power shot: " + out);
        assertTrue(out.contains("snipe_hit_count=2"), "one arrow pierces both villagers, standing still: " + out);
        assertTrue(out.contains("bow_shot_count=1"), out);

        out = HostRun.run(lines(List.of("Dev power_shot_1"), shot));
        assertFalse(out.contains("near minecraft:arrow"), "without quick draw 16 ticks is no full draw: " + out);
        assertTrue(out.contains("10.50 health 20.0/20.0"), "a plain arrow stops in the first villager: " + out);
    }

    @Test
    void elementPassives() throws Exception {
        String[] fall = {"/tp 0.5 84 0.5", "tick 60", "status"};
        // Falling from y 84 without skills leaves Dev below 5 health; featherfall or silent step
        // on its own keeps 20.
        assertTrue(health(HostRun.run(fall)).get(0) < 5);
        assertEquals(20.0, health(HostRun.run(lines(List.of("Dev featherfall"), fall))).get(0));
        assertEquals(20.0, health(HostRun.run(lines(List.of("Dev silent_step"), fall))).get(0));

        String out = HostRun.run(lines(List.of("Dev permafrost", "Dev photosynthesis"), "/effect minecraft:slowness 10",
                "tick", "status", "join Foe", "/myskills give Foe attack_1", "tick 41", "as Foe attack",
                "status", "tick 40", "status"));
        // Permafrost removes the slowness given just before, so no slowness entry is listed.
        assertFalse(out.contains("slowness,"), out);
        List<Double> h = health(out);
        // The second reading is taken right after Foe's hit and the third forty ticks later; the 1
        // point gained comes from photosynthesis.
        assertEquals(h.get(1) + 1, h.get(2), 0.01, "sunlight heals 1 every 40 ticks: " + out);

        // The fire zombie's burst sets Dev alight; with cinder skin the flames do no harm after it is gone.
        String[] burn = {"/summon myskills:fire_zombie 0.5 64 2.5", "tick 20", "/kill @e", "status", "tick 100", "status"};
        // Without cinder skin, the reading taken 100 ticks after the zombie dies is lower than the
        // one taken at its death.
        h = health(HostRun.run(burn));
        assertTrue(h.get(1) < h.get(0), "burning hurts: " + h);
        h = health(HostRun.run(lines(List.of("Dev cinder_skin"), burn)));
        assertEquals(h.get(0), h.get(1), "cinder skin: " + h);
    }

    @Test
    void aquaticPassivesInRain() throws Exception {
        String out = HostRun.run(lines(List.of("Dev water_breathing", "Dev aquatic_speed_1", "Dev aquatic_speed_2",
                "Dev aquatic_speed_3", "Dev ocean_blessing_1", "Dev sea_hunter_1", "Dev bubble_shield",
                "Foe attack_1", "Foe attack_2"), "tick", "status", "/weather rain", "tick", "status",
                "move 0.5 64 2.5", "tick", "as Foe attack", "status",
                "/summon minecraft:villager 0.5 64 4.5", "look 0 0", "tick", "attack"));
        assertTrue(out.contains("dolphins_grace x3") && out.contains("conduit_power") && out.contains("water_breathing, "), out);
        // Regeneration must first appear after the rain command's echo, so the status before the
        // rain has none.
        assertTrue(out.indexOf("regeneration") > out.indexOf("> /weather rain"), "ocean blessing only in water or rain: " + out);
        // Foe's 7 is cut by a fifth to 5.6, which leaves Dev at 14.4.
        assertTrue(out.contains("Dev health 14.4/20.0"), "bubble shield takes 7 down to 5.6: " + out);
        // A bare hand's 1 x 1.2 in rain = 1.2, leaving the villager at 18.8.
        assertTrue(out.contains("villager\" at 0.50 64.00 4.50 health 18.8/20.0"), "sea hunter: 1 * 1.2 in rain: " + out);
    }
}
