package com.minoto;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import standin.HostRun;

/** Job 23: each entity's renderer runs every frame, GeckoLib models load and animate, the spike line plays on the player, frozen limbs stop. */
class ClientVisualsTest {

    private static final String[] TYPES = {"boss_zombie", "sword_wave", "wave_slash", "black_slash", "ice_thorn", "black_barrier",
            "earth_wall", "fissure", "meteor", "tornado", "inferno", "resonance_field", "overgrowth", "storm_cloud", "skill_zombie",
            "fire_zombie", "ice_zombie", "lightning_zombie", "earth_zombie", "wind_zombie", "sound_zombie", "skill_creeper",
            "skill_skeleton", "sword_prison_sword", "judgment_slash_beam", "ice_wave_crystal"};

    private static String part(String out, String from, String to) {
        int start = out.indexOf("> " + from + "\n");
        return out.substring(start, out.indexOf("> " + to + "\n", start));
    }

    @Test
    void renderersModelsPlayerAnimationAndFrozenLimbs() throws Exception {
        Path dir = HostRun.withKeys("spike_line=69");
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < TYPES.length; i++) lines.add("/summon myskills:" + TYPES[i] + " " + (i % 9 * 3 - 12) + " 64 " + (30 + i / 9 * 3));
        lines.add("/summon myskills:skill_zombie 9 64 -30 {\"ForgeData\":{\"SkillType\":\"legend\"}}");
        lines.addAll(List.of("tick 2", "screenshot shot.png", "status", "/kill @e",
                "/myskills give Dev spike_line", "look 0 0", "/summon myskills:skill_zombie 0.5 64 4.5", "tick",
                "key E", "status", "tick 20", "status", "/kill @e",
                "/tp 0.5 64 0.5", // back on the ground: the struck zombie's random skill may have launched the player
                "join Alex", "as Alex /tp 0.5 64 2.5", "as Alex /effect myskills:frozen 10", "attack", "tick", "status", "quit"));
        String out = HostRun.run(dir, lines.toArray(String[]::new));

        assertFalse(out.contains("[error]"), "every renderer runs, every model, texture and animation is found\n" + out);
        String all = part(out, "tick 2", "/kill @e");
        assertTrue(all.contains("Legend Zombie") && all.contains("animation Idle"), all);
        // The spike line's packet finds the client player by its server id; the animation ends after its 16 ticks.
        String cast = part(out, "key E", "tick 20");
        assertTrue(cast.contains("[status] animation SpikeLineAnimation"), cast);
        assertTrue(cast.contains("animation Walk"), "the struck zombie flies up: its controller picks Walk\n" + cast);
        assertTrue(part(out, "tick 20", "/kill @e").contains("[status] animation none"), out);
        // Knocked back while frozen: Alex moves, but the client keeps its limbs still.
        String frozen = out.substring(out.indexOf("[status] near player \"Alex\""));
        assertTrue(frozen.startsWith("[status] near player \"Alex\" at 0.50 64.00 2.9") && frozen.contains("frozen, 199 ticks] walk 0.00\n"), out);
    }
}
