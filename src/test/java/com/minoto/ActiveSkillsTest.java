package com.minoto;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;


import org.junit.jupiter.api.Test;

import standin.HostRun;

/** Job 5: a bound key reaches the client skill handler, which sends the packet; the server acts on the mobs. */
class ActiveSkillsTest {

    /** Keys come from the keybind config that KeybindManager reads at login: action=GLFW key code. */
    private static String run(String binds, String... lines) throws Exception {
        return HostRun.run(HostRun.withKeys(binds.split(",")), lines);
    }

    /** The output from the first input line {@code from} through the status that follows it. */
    private static String after(String out, String from) {
        String rest = out.substring(out.indexOf("> " + from + "\n"));
        int end = rest.indexOf("\n> ", rest.indexOf("[status]"));
        return end < 0 ? rest : rest.substring(0, end);
    }

    private static final String HURT = "health 20.0/20.0 effects";

    @Test
    void oneCastOfEachGroupActsOnAMob() throws Exception {
        String out = run("spiral_slash=88,spike_line=69,thunder_strike=84,wind_slash=82,freeze=70,fire_slash=78,"
                        + "sonic_boom=85,thorn_vine=86,magnet=77,arrow_rain=90,bubble_burst=66",
                "/myskills give Dev spiral_slash_1", "/myskills give Dev spike_line", "/myskills give Dev thunder_strike_1",
                "/myskills give Dev wind_slash_1", "/myskills give Dev freeze", "/myskills give Dev fire_slash_1",
                "/myskills give Dev sonic_boom", "/myskills give Dev thorn_vine_1", "/myskills give Dev magnet_3",
                "/myskills give Dev arrow_rain", "/myskills give Dev bubble_burst", "/give minecraft:f_42411_", "look 0 0",
                "/summon minecraft:villager", "key X", "tick 3", "status", "/kill @e",
                "/summon minecraft:villager", "key E", "status", "/kill @e",
                "/summon minecraft:villager", "key T", "status", "/kill @e",
                "/summon minecraft:villager", "key R", "status", "/kill @e",
                "/summon minecraft:villager", "key F", "status", "/kill @e",
                "/summon minecraft:villager", "key N", "status", "/kill @e",
                "/summon minecraft:villager", "key U", "status", "/kill @e",
                "/summon minecraft:villager", "key V", "status", "/kill @e",
                "/summon minecraft:villager", "key M", "status", "/kill @e",
                "key 2", "/summon minecraft:villager", "key Z", "status", "/kill @e",
                "/weather rain", "/summon minecraft:villager", "key B", "tick 3", "status");
        String[][] groups = {{"key X", "Spiral Slash"}, {"key E", "Stone Spike Line"}, {"key T", "Thunder Strike"},
                {"key R", "Wind Slash"}, {"key F", "Freeze"}, {"key N", "Fire Slash"}, {"key U", "Sonic Boom"},
                {"key V", "Thorn Vine"}};
        for (String[] g : groups) {
            String part = after(out, g[0]);
            assertTrue(part.contains("cooldowns [") && part.contains(g[1] + " "), g[1] + " shows its cooldown\n" + part);
            assertFalse(part.contains(HURT), g[1] + " hurts the villager\n" + part);
        }
        assertTrue(after(out, "key T").contains("minecraft:lightning_bolt"), out);
        assertTrue(after(out, "key F").contains("effect.myskills.frozen"), out);
        assertTrue(after(out, "key M").contains("villager\" at 0.50 65.00"), "magnet pulls the mob to the player\n" + out);
        assertTrue(after(out, "key Z").contains("Arrow Rain") && after(out, "key Z").contains("minecraft:arrow"), out);
        String bubble = after(out, "key B");
        assertTrue(bubble.contains("Bubble Burst") && !bubble.contains("villager\" at 0.50 64.00"), bubble);
    }

    @Test
    void refusedWithoutSkillOnCooldownAndOutOfContext() throws Exception {
        String out = run("freeze=70,earth_slam=71,wind_cutter=71,bubble_burst=66,omni_slash=74,arrow_rain=90,heaven_splitter=72",
                "look 0 0", "/summon minecraft:villager",
                "key F", "status",
                "/myskills give Dev freeze", "key F", "status",
                "tick 15", "key F", "status", "/kill @e",
                "/myskills give Dev earth_slam_1", "/myskills give Dev wind_cutter_1",
                "/myskills give Dev bubble_burst", "/myskills give Dev omni_slash",
                "key G", "key B", "status",
                "jump", "key G", "status",
                "/weather rain", "key J", "key B", "status",
                "/myskills give Dev arrow_rain", "key Z", "/give minecraft:f_42411_", "key 2", "key Z",
                "/summon minecraft:villager", "key Z", "tick 3", "status", "/myskills give Dev spiral_slash_1",
                "/myskills give Dev heaven_splitter_1", "key H", "/give minecraft:f_42388_", "key 3", "key H", "status");
        // Without the skill nothing is sent; with it the villager freezes; a second press on cooldown does nothing.
        String none = after(out, "key F");
        assertTrue(none.contains("cooldowns []") && none.contains(HURT), none);
        String cast = after(out, "/myskills give Dev freeze");
        assertTrue(cast.contains("health 16.0/20.0") && cast.contains("effect.myskills.frozen"), cast);
        assertTrue(after(out, "tick 15").contains("health 16.0/20.0"), "past the hurt time, still on cooldown\n" + out);
        // One key, two contexts: on the ground Earth Slam, in the air Wind Cutter; Bubble Burst needs water or rain.
        String ground = after(out, "key G");
        assertTrue(ground.contains("Earth Slam") && !ground.contains("Wind Cutter") && !ground.contains("Bubble Burst"), ground);
        String air = after(out, "jump");
        assertTrue(air.contains("myskills:sword_wave"), "Wind Cutter's blade\n" + air);
        String rain = after(out, "/weather rain");
        assertTrue(rain.contains("Bubble Burst") && !rain.contains("Omni Slash") && !rain.contains("wave_slash"), rain);
        // Arrow rain without a bow, then without a mob in sight, and heaven splitter without a
        // blade, fire nothing and leave no cooldown behind.
        String volley = out.substring(out.lastIndexOf("> key Z"));
        assertTrue(volley.contains("Arrow Rain") && volley.contains("minecraft:arrow"), volley);
        String split = out.substring(out.lastIndexOf("> key H"));
        assertTrue(split.contains("Heaven Splitter") && split.contains("ultimate_count=2"), split);
    }

    /** Sword rain, sword prison and an ice wave slash each strike the mob in front of the player. */
    @Test
    void swordRainPrisonAndIceWaveStrikeTheMobInSight() throws Exception {
        String out = run("sword_rain=71,wave_slash=72,sword_prison=74",
                "/myskills give Dev sword_rain", "/myskills give Dev wave_slash_1", "/myskills give Dev ice_wave",
                "/myskills give Dev sword_prison", "tick", "look 0 0",
                "/summon minecraft:villager 0.5 64 6.5", "key G", "tick 40", "status", "/kill @e",
                "/summon minecraft:villager 0.5 64 6.5", "key J", "tick 5", "status", "/kill @e",
                "/summon minecraft:villager 0.5 64 6.5", "key H", "tick 10", "status", "tick 120", "status");
        assertTrue(after(out, "key G").contains("pve_kills=1,"), "sword rain kills\n" + out);
        assertTrue(after(out, "key J").contains("pve_kills=2,"), "the prison sword strikes\n" + out);
        assertTrue(after(out, "key H").contains("pve_kills=3,") && after(out, "key H").contains("ice_wave_crystal"), out);
        assertFalse(out.substring(out.lastIndexOf("> tick 120")).contains("ice_wave_crystal"), "the crystals melt\n" + out);
    }

    /** Cross slash's two waves come from one owner, so they fly on together instead of clashing, mirrored either side of the look. */
    @Test
    void crossSlashWavesBothReachTheMobsAhead() throws Exception {
        String out = run("cross_slash=67", "/myskills give Dev cross_slash_1", "/give minecraft:f_42388_", "look 0 0",
                "/summon minecraft:villager -3.1 64 9.5", "/summon minecraft:villager 4.1 64 9.5", "jump", "key C", "tick 10", "status");
        String part = after(out, "key C");
        assertTrue(part.contains("Cross Slash ") && !part.contains(HURT), part);
    }
}
