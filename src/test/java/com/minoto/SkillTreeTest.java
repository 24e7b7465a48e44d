package com.minoto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

import standin.HostRun;

/** Job 3: key O opens the skill tree; clicking nodes unlocks skills through UnlockSkillPacket. */
class SkillTreeTest {
    private static String points(String out, int n) {
        String[] parts = out.split("\\[status\\] points ");
        return parts[n].lines().findFirst().orElse("");
    }

    @Test
    void treeUnlocksNodesAfterSearchZoomAndPan() throws Exception {
        Path dir = Files.createTempDirectory("tree");
        String out = HostRun.run(dir, "key O",
                "click 220 50", "status",                      // speed_1 at the centre top: cost 2
                "/myskills give Dev wave_slash_3",
                "click 300 15", "type speed", "screenshot search.png",
                "scroll -1", "scroll -1", "scroll -1", "scroll -1", "scroll -1", "scroll -1", "scroll -1",
                "click 215 85", "status",                      // zoom 0.3 brings speed_2 on screen: cost 3
                "click 400 230 200 230",                       // pan left: fire_wave comes into view
                "click 340 60", "click 340 90", "status");     // fire_wave (cost 5), then ice_wave: one wave only
        assertTrue(out.contains("[screen] SkillTreeScreen"), out);
        assertTrue(out.contains("[advancement Dev] myskills:fast_skill"), out);
        assertEquals("8 skills [speed_1] borrowed []", points(out, 1));
        assertEquals("5 skills [speed_1, speed_2, wave_slash_3] borrowed []", points(out, 2));
        assertEquals("0 skills [fire_wave, speed_1, speed_2, wave_slash_3] borrowed []", points(out, 3));
        // The search highlights the matching speed_1 node (drawn at 213,40) in cyan.
        BufferedImage shot = ImageIO.read(dir.resolve("search.png").toFile());
        int rgb = shot.getRGB(211, 38) & 0xFFFFFF;
        assertTrue((rgb & 0xFF) > 0x80 && (rgb >> 16) < 0x40, Integer.toHexString(rgb));
    }

    @Test
    void serverRefusesUnlockWithoutParentOrPoints() throws Exception {
        String out = HostRun.run("key O",
                "click 30 125", "status",                      // mining_2 without mining_1
                "click 220 50", "click 220 50", "status",      // speed_1 twice: charged once
                "join Bob", "/myskills points send Bob 7",
                "click 230 -20 230 60",                        // pan down: speed_2 to 213,-10+80
                "click 220 80", "status");                     // speed_2 costs 3, 1 point left
        assertEquals("10 skills [] borrowed []", points(out, 1));
        assertEquals("8 skills [speed_1] borrowed []", points(out, 2));
        assertEquals("1 skills [speed_1] borrowed []", points(out, 3));
    }
}
