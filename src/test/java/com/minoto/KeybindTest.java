/*
 * Binds skills on the keybind screen in one host run and reads the per-world JSON file they are
 * saved to. A second run on the same directory checks that the bindings are loaded again at login.
 * Whitespace is stripped from the JSON so the checks ignore its formatting.
 */
package com.minoto;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import standin.HostRun;

/** Job 4: key I opens KeybindScreen; bindings are saved per world and read again at login. */
class KeybindTest {
    @Test
    void bindingsAreSavedAndReadAgainAtLogin() throws Exception {
        // A fresh directory keeps out bindings saved by other runs; the second run below reuses it
        // on purpose.
        Path dir = Files.createTempDirectory("keybinds");
        // Rows are picked by y position: 50 for the first given skill, 74 for the second. The last
        // attempt puts Thunder Strike on R, which Black Barrier already holds, so its saved entry
        // stays Shift+R.
        String first = HostRun.run(dir, "/myskills give Dev black_barrier_1", "/myskills give Dev thunder_strike_1",
                "key I",
                "click 300 50", "key R",                         // Black Barrier -> R
                "click 300 74", "hold LEFT_SHIFT", "key R", "release LEFT_SHIFT", // Thunder Strike -> Shift + R
                "click 300 74", "key R",                         // Thunder Strike -> R: refused, taken
                "esc", "hold LEFT_SHIFT", "key R", "release LEFT_SHIFT", "status");
        assertTrue(first.contains("[screen] KeybindScreen"), first);
        assertTrue(first.contains("[status] cooldowns [Thunder Strike"), first);
        // The file name ties the bindings to this world, and the JSON records each key press above
        // as a number with a shift flag.
        String json = Files.readString(dir.resolve("run/config/myskills-keybinds/sp_world.json")).replaceAll("\\s", "");
        assertTrue(json.contains("\"black_barrier\":{\"key\":82,\"shift\":false}"), json);
        assertTrue(json.contains("\"thunder_strike\":{\"key\":82,\"shift\":true}"), json);

        // Next login: R still casts Black Barrier; Esc while listening unbinds it.
        String second = HostRun.run(dir, "key R", "status", "key I", "click 300 50", "key ESCAPE", "esc");
        assertTrue(second.contains("[status] cooldowns [Black Barrier"), second);
        json = Files.readString(dir.resolve("run/config/myskills-keybinds/sp_world.json")).replaceAll("\\s", "");
        assertTrue(json.contains("\"black_barrier\":{\"key\":-1,\"shift\":false}"), json);
        // After Esc unbinds Black Barrier, no entry may still hold R without shift.
        assertFalse(json.contains("\"key\":82,\"shift\":false"), json);
    }

    @Test
    void airAndGroundActionsMayShareAKey() throws Exception {
        Path dir = Files.createTempDirectory("keybinds");
        HostRun.run(dir, "/myskills give Dev wind_cutter_1", "/myskills give Dev earth_slam_1",
                "key I", "click 300 50", "key G", "click 300 74", "key G");
        String json = Files.readString(dir.resolve("run/config/myskills-keybinds/sp_world.json")).replaceAll("\\s", "");
        // Both skills sit on the same key in the file, so the screen does not treat an air action
        // and a ground action as a clash.
        assertTrue(json.contains("\"wind_cutter\":{\"key\":71,\"shift\":false}"), json);
        assertTrue(json.contains("\"earth_slam\":{\"key\":71,\"shift\":false}"), json);
    }
}
