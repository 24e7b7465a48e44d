/*
 * Casts elemental skills at summoned mobs and compares each mob's health after a status with
 * values worked out from base damage and multipliers. The run helper always prepends the shared
 * binding steps, so every test can press L, C and N. A regex then collects the health of one mob
 * type, in output order.
 */
package com.minoto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import standin.HostRun;

/** Job 9: elemental skills hit summoned mobs through affinity, weather, combos and mastery. */
class ElementalDamageTest {
    private static final String[] BIND = {
            "/myskills give Dev lightning_burst", "/myskills give Dev cyclone_strike", "/myskills give Dev flame_nova",
            "key I", "click 330 52", "key L", "click 330 76", "key C", "click 330 100", "key N", "esc"};

    private static String run(String... lines) throws Exception {
        List<String> all = new ArrayList<>(List.of(BIND));
        all.addAll(List.of(lines));
        return HostRun.run(all.toArray(String[]::new));
    }

    /** The health of every {@code minecraft:<type>} line, in order. */
    private static List<Float> health(String out, String type) {
        List<Float> all = new ArrayList<>();
        Matcher m = Pattern.compile("near minecraft:" + type + " \"[^\"]*\" at [-0-9. ]+ health ([0-9.]+)/").matcher(out);
        while (m.find()) all.add(Float.parseFloat(m.group(1)));
        return all;
    }

    @Test
    void affinityComboWeatherAndMasteryChangeTheDamage() throws Exception {
        List<String> lines = new ArrayList<>(List.of(
                "/summon minecraft:ghast 0.5 64 0.5", "key N", "status", "/kill @e",    // fire 10 on a ghast: 6
                "/summon minecraft:ghast 0.5 64 0.5", "/summon minecraft:villager 0.5 64 0.5",
                "key C", "status",                          // wind 10: ghast 15, villager 10
                "tick 12", "key L", "status", "/kill @e",   // lightning 5 after wind: +1 from the combo
                "/weather thunder", "/effect myskills:not_cooltime 600", "/summon minecraft:villager 0.5 64 0.5",
                "tick", "key L", "status", "/kill @e",      // wet in a thunderstorm: 5 x 1.5 x 1.3
                "/weather clear", "tick 12"));
        // The two earlier lightning casts plus these 47 make 49, so the cast just below is the
        // fiftieth, the first at mastery level 1.
        lines.addAll(Collections.nCopies(47, "key L"));     // the 50th use reaches mastery level 1
        lines.addAll(List.of("/summon minecraft:villager 0.5 64 0.5", "key L", "status", "/kill @e",
                "/execute in minecraft:the_nether run tp 0.5 64 0.5", "tick",
                "/summon minecraft:villager 0.5 64 0.5", "key N", "status")); // fire 10 in the hot nether: x1.2
        String out = run(lines.toArray(String[]::new));
        // Ghast: fire 10 is dealt as 6, which leaves 14; wind 10 is dealt as 15, which leaves 5.
        assertEquals(List.of(14.0f, 5.0f), health(out, "ghast"), out);
        // Villager: wind 10 leaves 10. Lightning 5 plus the combo's 1 leaves 4. 5 x 1.5 x 1.3 =
        // 9.75 leaves 10.25, shown as 10.3. 5 x 1.02 = 5.1 leaves 14.9. Fire 10 x 1.2 = 12 leaves
        // 8.
        assertEquals(List.of(10.0f, 4.0f, 10.3f, 14.9f, 8.0f), health(out, "villager"), out);
        assertTrue(out.contains("Lightning Burst の熟練度が Lv.1 になりました!(ダメージ +2%)"), out);
    }

    @Test
    void noComboForTheSameElementOrAfterTheWindow() throws Exception {
        String out = run("/effect myskills:not_cooltime 600", "/summon minecraft:villager 0.5 64 0.5", "tick",
                "key L", "tick 12", "key L", "status", "/kill @e",  // lightning twice: 5 + 5, no bonus
                "/summon minecraft:villager 0.5 64 0.5",
                "key C", "wait 4100", "tick 12", "key L", "status"); // wind, then lightning 4.1 s later
        // Two plain lightning hits of 5 leave 10. Once the 4.1 s wait has passed, wind 10 and
        // lightning 5 get no combo bonus and leave 5.
        assertEquals(List.of(10.0f, 5.0f), health(out, "villager"), out);
    }
}
