/*
 * Holds per-skill tuning entries that setData replaces as a whole map. The lookup helpers return a
 * caller-supplied default whenever a skill, field or value key is absent.
 */
package com.minoto.config;

import java.util.Map;

public class SkillTuning {
    public record Entry(Integer cost, Integer cooldownMs, Map<String, Double> values) {}
    /**
     * Starts as an empty immutable map, so every lookup returns its default until data is set.
     */
    private static Map<String, Entry> DATA = Map.of();
    public static void setData(Map<String, Entry> d) { DATA = d; }

    public static Map<String, Entry> all() { return DATA; }

    public static int cost(String skillId, int def) {
        Entry e = DATA.get(skillId);
        // A null field in an Entry means unset and falls back to the default, just like a missing
        // skill.
        return (e != null && e.cost != null) ? e.cost : def;
    }
    public static int cooldownMs(String skillId, int defMs) {
        Entry e = DATA.get(skillId);
        return (e != null && e.cooldownMs != null) ? e.cooldownMs : defMs;
    }
    public static double getDouble(String skillId, String key, double def) {
        Entry e = DATA.get(skillId);
        if (e != null && e.values != null) {
            Double v = e.values.get(key);
            if (v != null) return v;
        }
        return def;
    }
    public static float getFloat(String skillId, String key, float def) {
        // Narrows the double lookup result, and widens the default on the way in.
        return (float) getDouble(skillId, key, def);
    }
}
