package com.minoto;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import standin.HostRun;

/** Job 1: the mod loads, registers its content and logs the player in. */
class LoadTest {
    @Test
    void modLoadsAndPlayerLogsIn() throws Exception {
        String out = HostRun.run("/myskills version", "status");
        assertTrue(out.contains("[host] loaded myskills"), out);
        assertTrue(out.contains("MySkills §fv1.0.0"), out);
        assertTrue(out.contains("[status] points 10"), out);
    }
}
