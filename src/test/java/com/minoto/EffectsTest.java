package com.minoto;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import standin.HostRun;

/** Job 18: the not_cooltime potion lifts the cooldowns while it lasts; petrify roots its target under the petrified effect. */
class EffectsTest {

    @Test
    void notCooltimeLetsASkillRecastAndPetrifyHoldsItsTarget() throws Exception {
        Path dir = HostRun.withKeys("wind_slash=82", "petrify=80");
        String villager = "/summon minecraft:villager 0.5 64 3.5";
        String out = HostRun.run(dir, "/myskills give Dev wind_slash_1", "/myskills give Dev petrify",
                villager, "key R", "/kill @e", villager, "key R", "status", "/kill @e",
                "/give minecraft:f_42589_{\"Potion\":\"myskills:not_cooltime\"}", "key 2", "use", "tick", villager, "key R", "/kill @e", villager, "key R", "status", "/kill @e",
                villager, "key P", "tick 5", "status");
        String[] parts = out.split("> use");
        // On cooldown the second cast does nothing; after drinking the not_cooltime potion it hits again.
        assertTrue(parts[0].contains("villager\" at 0.50 64.00 3.50 health 20.0/20.0"), out);
        assertTrue(parts[1].contains("[actionbar Dev] §6クールタイムが消え去った...!"), out);
        String second = parts[1].substring(0, parts[1].indexOf("> key P"));
        assertTrue(second.contains("effect.myskills.not_cooltime") && second.contains("health 15.5/20.0"), out);
        String petrified = out.substring(out.indexOf("> key P"));
        assertTrue(petrified.contains("villager\" at 0.50 64.00 3.50") && petrified.contains("effect.myskills.petrified")
                && petrified.contains("effect.minecraft.slowness"), out);
    }
}
