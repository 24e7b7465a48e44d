package com.minoto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import standin.HostRun;

/** Job 8: shields cast by a key change or return the damage while they last. */
class ShieldsTest {
    /** Every health printed for the entity named {@code name}, in order. */
    private static List<Float> health(String out, String name) {
        List<Float> all = new ArrayList<>();
        Matcher m = Pattern.compile("\"" + name + "\" at [-0-9. ]+ health ([0-9.]+)/|" + name + " health ([0-9.]+)/").matcher(out);
        while (m.find()) all.add(Float.parseFloat(m.group(1) != null ? m.group(1) : m.group(2)));
        return all;
    }

    @Test
    void shieldsReturnOrSoftenMeleeHitsUntilTheyEnd() throws Exception {
        String out = HostRun.run(
                "/myskills give Dev lightning_aura", "/myskills give Dev bark_skin", "/myskills give Dev thorn_retaliation",
                "key I", "click 330 52", "key L", "click 330 76", "key B", "click 330 100", "key T", "esc",
                "join Bob", "move 0.5 64 2.5", "tick",
                "key T", "as Bob attack", "status",                               // thorn: hit returned to Bob
                "tick 12", "key T", "move 0.5 64 2.5", "tick", "as Bob attack",   // on cooldown: no thorn, Dev hit
                "tick 12", "key B", "move 0.5 64 2.5", "tick", "as Bob attack",   // bark: +0.5 heal, 1 -> 0.6
                "tick 12", "key L", "move 0.5 64 2.5", "tick", "as Bob attack", "status", // aura: 3 back + slowness
                "tick 60", "move 0.5 64 2.5", "tick", "as Bob attack", "status", // bark and aura last 100 ticks
                "tick 40", "move 0.5 64 2.5", "as Bob move 0.5 64 0.5", "tick", "as Bob attack", "status"); // all worn off
        assertEquals(List.of(20.0f, 20.0f, 19.0f, 18.9f, 18.8f, 18.8f, 18.7f, 18.7f, 17.7f, 17.7f), health(out, "Dev"), out);
        assertEquals(List.of(19.0f, 16.0f, 13.0f, 13.0f), health(out, "Bob"), out);
        assertTrue(out.contains("health 16.0/20.0 effects [effect.minecraft.slowness x2"), out);
    }

    @Test
    void deflectReturnsAnArrowAndWindBarrierSoftensIt() throws Exception {
        String out = HostRun.run(
                "/myskills give Dev wind_barrier", "/myskills give Dev deflect",
                "key I", "click 330 52", "key W", "click 330 76", "key D", "esc",
                "/summon minecraft:skeleton 0.5 64 8.5 {\"ForgeData\":{\"SpawnSkillType\":\"plain\"}}",
                "tick 36", "key D", "tick 15", "status",   // the skeleton's first arrow goes back to it
                "tick 24", "key W", "tick 15", "status");  // the second hits Dev at a quarter
        List<Float> dev = health(out, "Dev");
        assertEquals(20.0f, dev.get(0), out);
        assertTrue(dev.get(1) >= 19.0f && dev.get(1) < 20.0f, out);
        assertTrue(out.matches("(?s).*minecraft:skeleton \"[^\"]*\" at [-0-9. ]+ health 1[0-9.]+/20.0.*"), out);
    }
}
