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

    /** The pixel is the cyan of a highlighted node. */
    private static boolean highlighted(Path shot, int x, int y) throws Exception {
        int rgb = ImageIO.read(shot.toFile()).getRGB(x, y) & 0xFFFFFF;
        return (rgb & 0xFF) > 0x80 && (rgb >> 16) < 0x40;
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
        assertTrue(highlighted(dir.resolve("search.png"), 211, 38));
    }

    /** The filter panel: 11 categories in three rows, the cost box below them; each filter highlights its nodes. */
    @Test
    void filterPanelCategoriesAndCostBoxEachFilter() throws Exception {
        Path dir = Files.createTempDirectory("tree-filter");
        HostRun.run(dir, "key O", "scroll -1", "scroll -1", "scroll -1", "scroll -1", "scroll -1", "scroll -1", "scroll -1",
                "click 240 16", "screenshot panel.png",      // zoomed out, the filter panel open
                "click 180 80", "screenshot aquatic.png", "click 250 80", "screenshot archery.png",
                "click 317 80", "screenshot mining.png", "click 317 80", // Mining again clears the category
                "click 300 102", "type 2", "screenshot cost.png");
        // The third row's buttons (y 70 to 86) show whole: no cost box over their lower part.
        BufferedImage panel = ImageIO.read(dir.resolve("panel.png").toFile());
        for (int x : new int[] {180, 250, 317}) assertEquals(0x555555, panel.getRGB(x, 84) & 0xFFFFFF);
        assertTrue(highlighted(dir.resolve("aquatic.png"), 120, 90) && !highlighted(dir.resolve("aquatic.png"), 375, 200));
        assertTrue(highlighted(dir.resolve("archery.png"), 375, 200) && !highlighted(dir.resolve("archery.png"), 170, 200));
        assertTrue(highlighted(dir.resolve("mining.png"), 170, 200) && !highlighted(dir.resolve("mining.png"), 120, 90));
        // Cost 2 or less, in every category.
        assertTrue(highlighted(dir.resolve("cost.png"), 120, 90) && highlighted(dir.resolve("cost.png"), 375, 200));
    }

    /** A click that a widget takes does not reach the node drawn beneath it. */
    @Test
    void filterButtonOverANodeTakesTheClick() throws Exception {
        String out = HostRun.run("key O",
                "click 400 230 427 206",                       // pan: speed_1 to 240,16, under the filter button
                "click 240 16", "status");
        assertEquals("10 skills [] borrowed []", points(out, 1));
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
