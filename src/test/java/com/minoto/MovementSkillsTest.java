/*
 * Runs scripted moves with and without the movement skills and reads Dev's health and position
 * from each status line in order. A shared script triggers a back jump, a W double tap, a jump in
 * the air and a sneak while airborne. Run with no skills, the same script becomes the negative
 * case. The other tests bind keys on the keybind screen, build a wall or summon a villager for the
 * targeted steps.
 */
package com.minoto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import standin.HostRun;

/** Job 6: movement skills driven by keys, jumps, sneaking and looks. */
class MovementSkillsTest {
    /**
     * Each coordinate is one space-free token, so the three \S+ groups give x, y and z.
     */
    private static final Pattern STATUS = Pattern.compile("\\[status] Dev health ([\\d.]+)/\\S+ at (\\S+) (\\S+) (\\S+)");

    /** Each status line of Dev as {health, x, y, z}. */
    private static List<double[]> states(String out) {
        List<double[]> list = new ArrayList<>();
        for (Matcher m = STATUS.matcher(out); m.find(); ) {
            list.add(new double[] {Double.parseDouble(m.group(1)), Double.parseDouble(m.group(2)),
                    Double.parseDouble(m.group(3)), Double.parseDouble(m.group(4))});
        }
        return list;
    }

    /**
     * The four statuses come after: the back jump (S held while jumping), two quick W presses, a
     * second jump in the air, and a sneak while airborne. The long ticks between them let each
     * move finish and Dev land.
     */
    private static final String[] MOVES = {"look 0 0", "tick 2",
            "hold S", "key SPACE", "release S", "tick 40", "status",
            "key W", "tick", "key W", "tick 20", "status",
            "jump", "tick 2", "jump", "tick 3", "status", "tick 60",
            "jump", "tick 2", "key LEFT_SHIFT", "tick 2", "status", "tick 40"};

    private static String[] withSkills(String... skills) {
        List<String> lines = new ArrayList<>();
        for (String s : skills) lines.add("/myskills give Dev " + s);
        lines.addAll(List.of(MOVES));
        return lines.toArray(String[]::new);
    }

    @Test
    void backJumpDodgeDoubleJumpAndAirDash() throws Exception {
        String out = HostRun.run(withSkills("back_jump", "forward_dodge", "double_jump", "air_dash_1"));
        List<double[]> s = states(out);
        // Facing +z from z 0.5, a back jump must carry Dev past z -5.
        assertTrue(s.get(0)[3] < -5, "back jump launches away from the look: " + out);
        assertTrue(s.get(1)[3] - s.get(0)[3] > 2, "double-tapped W dodges forward: " + out);
        assertTrue(s.get(2)[2] > 66, "the second jump in the air lifts again: " + out);
        assertTrue(s.get(3)[3] - s.get(2)[3] > 2, "sneak in the air dashes along the look: " + out);
        assertTrue(out.contains("[status] cooldowns [Air Dash"), out);
        assertTrue(out.contains("dash_count=1"), out);
    }

    @Test
    void nothingMovesWithoutTheSkillsOrOutsideTheirTiming() throws Exception {
        List<double[]> none = states(HostRun.run(withSkills()));
        // With no skills, z never leaves the spawn's 0.5 at any of the four statuses.
        for (double[] s : none) assertEquals(0.5, s[3], 1e-6);
        // The third status follows two jumps; without double jump, Dev stays below 65.5.
        assertTrue(none.get(2)[2] < 65.5, "a plain jump only");

        // Presses more than 300 ms apart are no double tap and no double jump; sneaking on the ground is no air dash.
        String out = HostRun.run("/myskills give Dev forward_dodge", "/myskills give Dev double_jump",
                "/myskills give Dev air_dash_1", "look 0 0", "tick 2",
                "key W", "tick", "wait 400", "key W", "tick 20", "status",
                "jump", "tick 2", "wait 400", "jump", "tick 3", "status", "tick 60",
                "key LEFT_SHIFT", "tick 2", "status");
        List<double[]> s = states(out);
        assertEquals(0.5, s.get(0)[3], 1e-6, out);
        assertTrue(s.get(1)[2] < 65.5, out);
        assertEquals(0.5, s.get(2)[3], 1e-6, out);
        // Air Dash never went on cooldown, so the sneak on the ground did not fire it.
        assertTrue(out.contains("[status] cooldowns []"), out);
    }

    @Test
    void boundKeysTeleportLaunchAndRespectCooldownAndGround() throws Exception {
        // Rows at y 52, 76 and 100 follow registry order, not the order given, so earth burrow
        // gets X, gale step B and updraft N.
        String out = HostRun.run("/myskills give Dev earth_burrow", "/myskills give Dev gale_step_1",
                "/myskills give Dev updraft",
                // Bind them on the keybind screen: rows in registry order.
                "key I", "click 300 52", "key X", "click 300 76", "key B", "click 300 100", "key N", "esc",
                "look 0 0", "tick 2",
                "key B", "tick", "status",          // gale step: 9 blocks ahead
                "key B", "tick", "status",          // on cooldown: stays
                "key N", "tick 5", "status",        // updraft launches
                "key X", "tick", "status",          // earth burrow is ground-only
                "tick 200", "status",               // slow falling: lands unhurt
                "key X", "tick", "status");         // earth burrow: 12 blocks ahead
        List<double[]> s = states(out);
        // Gale step moves z from 0.5 to 9.5; the second press, on cooldown, leaves it there.
        assertEquals(9.5, s.get(0)[3], 1e-6, out);
        assertEquals(9.5, s.get(1)[3], 1e-6, out);
        assertTrue(s.get(2)[2] > 68, out);
        assertEquals(9.5, s.get(3)[3], 0.01, out);
        // After 200 ticks, Dev is back on the ground at y 64 with full health from the updraft's
        // slow falling.
        assertEquals(64.0, s.get(4)[2], 1e-6, out);
        assertEquals(20.0, s.get(4)[0], 1e-6, out);
        // Earth burrow moves z 12 blocks, from 9.5 to 21.5. The press made while Dev was airborne
        // did nothing.
        assertEquals(21.5, s.get(5)[3], 0.01, out);
        assertTrue(out.contains("dash_count=2") && out.contains("sword_art_count=1"), out);
    }

    /** A dash stops short of a wall in its way instead of ending inside it. */
    @Test
    void galeStepStopsShortOfAWall() throws Exception {
        String out = HostRun.run(HostRun.withKeys("gale_step=66"), "/myskills give Dev gale_step_1",
                "/setblock 0 64 6 minecraft:stone", "/setblock 0 65 6 minecraft:stone", "look 0 0", "tick 2",
                "key B", "tick", "status");
        // Stone at z 6, in the rows for both the feet and the head, cuts the 9-block step short,
        // and Dev stops at 5.5 rather than inside the wall.
        assertEquals(5.5, states(out).get(0)[3], 1e-6, out);
    }

    @Test
    void shadowStepLandsBehindTheLookedAtMobWhileSneaking() throws Exception {
        String out = HostRun.run("/myskills give Dev shadow_step_1", "look 0 0", "tick 2",
                "sneak on", "use", "tick", "status",                         // nothing looked at
                "/summon minecraft:villager 0.5 64 3.5",
                "sneak off", "use", "tick", "status",                        // not sneaking
                "sneak on", "use", "tick", "status");
        List<double[]> s = states(out);
        // The second status follows the cast made without sneaking, with the villager in view; z
        // stays 0.5.
        assertEquals(0.5, s.get(1)[3], 1e-6, out);
        // The villager stands at z 3.5, and two blocks back along the facing is 1.5.
        assertEquals(1.5, s.get(2)[3], 0.05, "two blocks behind the villager facing +z: " + out);
        assertTrue(out.contains("shadow_step_count=1"), out);
        // Splitting on "[Shadow Step" counts its cooldown entries. Exactly one means only the
        // sneaking cast with a target went off.
        assertEquals(1, out.split("\\[Shadow Step").length - 1, out);
    }

    /** Shadow step 3's crit doubles the next hit that the player deals, here a bare hand's 1. */
    @Test
    void shadowStepThreeDoublesThePlayersNextHit() throws Exception {
        String out = HostRun.run("/myskills give Dev shadow_step_3", "look 0 0", "tick 2",
                "/summon minecraft:villager 0.5 64 3.5", "sneak on", "use", "tick", "sneak off", "attack", "status");
        // A bare hand's 1, doubled to 2, takes the villager from 20 to 18.
        assertTrue(out.contains("villager\" at 0.50 64.00 3.50 health 18.0/20.0"), out);
    }
}
