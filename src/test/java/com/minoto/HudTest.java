package com.minoto;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

import standin.HostRun;

/** Job 20: the HUD lists running cooldowns and shows the combat message until its time runs out. */
class HudTest {
    /** Whether any pixel in the box is drawn and matches the colour test. */
    static boolean drawn(Path png, int x0, int y0, int x1, int y1, java.util.function.IntPredicate rgb) throws Exception {
        BufferedImage img = ImageIO.read(png.toFile());
        for (int x = x0; x < x1; x++) {
            for (int y = y0; y < y1; y++) {
                int p = img.getRGB(x, y);
                if ((p >>> 24) > 0x80 && rgb.test(p & 0xFFFFFF)) return true;
            }
        }
        return false;
    }

    @Test
    void cooldownListAndCombatMessageThatClears() throws Exception {
        Path dir = HostRun.withKeys("thunder_strike=82");
        String out = HostRun.run(dir, "/myskills give Dev guard_1", "/myskills give Dev thunder_strike_1",
                "/summon minecraft:villager", "key R",                 // Thunder Strike: 5 s cooldown
                "join Bob", "as Bob /tp 0.5 64 -1.5", "sneak on", "tick", "as Bob attack", // guarded hit: "GUARD"
                "tick", "status", "screenshot hud1.png", "tick 50", "screenshot hud2.png", "tick 11", "screenshot hud3.png");
        assertTrue(out.contains("[status] cooldowns [Thunder Strike"), out);
        java.util.function.IntPredicate light = c -> (c >> 16) > 0xC0;                 // cooldown text 0xE6E6E6
        java.util.function.IntPredicate cyan = c -> (c & 0xFF) > 0xC0 && (c >> 16) < 0x40; // message 0x00FFFF
        assertTrue(drawn(dir.resolve("hud1.png"), 8, 8, 120, 17, light));
        assertTrue(drawn(dir.resolve("hud1.png"), 150, 158, 280, 170, cyan));
        assertTrue(drawn(dir.resolve("hud2.png"), 150, 158, 280, 170, cyan));
        assertFalse(drawn(dir.resolve("hud3.png"), 150, 158, 280, 170, cyan));
    }
}
