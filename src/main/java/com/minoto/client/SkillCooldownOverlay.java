/*
 * Keeps client-side skill cooldowns in one static map keyed by skill id, each entry holding an
 * absolute end time in wall-clock milliseconds. show and startIfReady add entries, isActive and
 * canUse read them, tick prunes expired ones, and getActiveCooldowns builds a display snapshot of
 * remaining times; every method shares that one map.
 */
package com.minoto.client;

import com.minoto.client.config.ClientSkillTuning;
import com.minoto.effect.ModEffects;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;

public class SkillCooldownOverlay {

    /**
     * Insertion-ordered, so snapshots list cooldowns by when each id was first added since its
     * last removal.
     */
    private static final Map<String, Cooldown> COOLDOWNS = new LinkedHashMap<>();

    /**
     * Under immunity nothing is recorded; otherwise ClientSkillTuning may replace the duration for
     * this id before a start that leaves a running cooldown alone.
     */
    public static void show(Player player, String id, String name, long durationMillis) {
        if (isImmune(player)) {
            return;
        }

        long effectiveDurationMillis = ClientSkillTuning.resolveCooldownMs(id, (int) durationMillis);
        startIfReady(id, name, effectiveDurationMillis);
    }

    public static boolean isImmune(Player player) {
        return player != null && player.m_21023_(ModEffects.NOT_COOLTIME.get());
    }

    public static boolean canUse(Player player, String id) {
        return isImmune(player) || !isActive(id);
    }

    /**
     * Zero or negative durations are ignored; otherwise any existing entry is replaced, which
     * restarts it. At now 1000 with 5000 ms, the end becomes 6000.
     */
    public static void start(String id, String name, long durationMillis) {
        if (durationMillis <= 0) {
            return;
        }
        long now = System.currentTimeMillis();
        COOLDOWNS.put(id, new Cooldown(id, name, now + durationMillis, durationMillis));
    }

    /**
     * Unlike start, this never extends or restarts a cooldown that is still running.
     */
    public static void startIfReady(String id, String name, long durationMillis) {
        if (!isActive(id)) {
            start(id, name, durationMillis);
        }
    }

    /**
     * Checks the clock itself, so an expired entry that tick has not yet removed counts as
     * inactive.
     */
    public static boolean isActive(String id) {
        Cooldown cooldown = COOLDOWNS.get(id);
        return cooldown != null && cooldown.endsAtMillis > System.currentTimeMillis();
    }

    public static void tick() {
        long now = System.currentTimeMillis();
        Iterator<Map.Entry<String, Cooldown>> it = COOLDOWNS.entrySet().iterator();
        while (it.hasNext()) {
            Cooldown cooldown = it.next().getValue();
            if (cooldown.endsAtMillis <= now) {
                it.remove();
            }
        }
    }


    /**
     * Empty without a local player; otherwise keeps only positive remaining times, so the result
     * is correct even before tick has pruned expired entries.
     */
    public static List<Entry> getActiveCooldowns() {
        long now = System.currentTimeMillis();
        List<Entry> active = new ArrayList<>();

        Player player = Minecraft.m_91087_().f_91074_;
        if (player == null) {
            return active;
        }

        for (Cooldown cooldown : COOLDOWNS.values()) {
            long remaining = Math.max(0L, cooldown.endsAtMillis - now);
            if (remaining > 0) {
                active.add(new Entry(cooldown.name, remaining, cooldown.durationMillis));
            }
        }
        return active;
    }

    public static class Entry {
        public final String name;
        public final long remainingMillis;
        public final long durationMillis;

        private Entry(String name, long remainingMillis, long durationMillis) {
            this.name = name;
            this.remainingMillis = remainingMillis;
            this.durationMillis = durationMillis;
        }
    }

    private static class Cooldown {
        private final String id;
        private final String name;
        private final long endsAtMillis;
        private final long durationMillis;

        private Cooldown(String id, String name, long endsAtMillis, long durationMillis) {
            this.id = id;
            this.name = name;
            this.endsAtMillis = endsAtMillis;
            this.durationMillis = durationMillis;
        }
    }
}
