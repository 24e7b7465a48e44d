/*
 * Holds one player's title counters, keyed by stat name, plus the equipped title id, and converts
 * both to and from a CompoundTag. Counters missing from the map read as 0, and load, copy and sync
 * all replace the whole state rather than merging into it.
 */
package com.minoto.title;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;

public class PlayerTitleStats {

    private final Map<String, Integer> counters = new HashMap<>();
    private String equippedTitleId = null;

    public void increment(String key) { increment(key, 1); }

    public void increment(String key, int amount) {
        // A missing key starts at amount; there is no lower bound, so a negative amount can push a
        // counter below 0.
        counters.merge(key, amount, Integer::sum);
    }

    public int get(String key) {
        return counters.getOrDefault(key, 0);
    }

    public String getEquippedTitleId()          { return equippedTitleId; }
    public void   setEquippedTitleId(String id) { this.equippedTitleId = id; }

    public CompoundTag saveNBT() {
        CompoundTag tag = new CompoundTag();
        // Each key gains a stat_ prefix, e.g. pve_kills is written as stat_pve_kills, keeping
        // counters apart from the equipped entry.
        for (Map.Entry<String, Integer> entry : counters.entrySet())
            tag.m_128405_("stat_" + entry.getKey(), entry.getValue());
        if (equippedTitleId != null)
            tag.m_128359_("equipped", equippedTitleId);
        return tag;
    }

    public void loadNBT(CompoundTag tag) {
        counters.clear();
        for (String key : tag.m_128431_()) {
            // substring(5) strips the five-character stat_ prefix again; keys without it, such as
            // equipped, are skipped.
            if (key.startsWith("stat_"))
                counters.put(key.substring(5), tag.m_128451_(key));
        }
        equippedTitleId = tag.m_128441_("equipped")
                ? tag.m_128461_("equipped") : null;
    }

    public void copyFrom(PlayerTitleStats source) {
        this.counters.clear();
        this.counters.putAll(source.counters);
        this.equippedTitleId = source.equippedTitleId;
    }

    /**
     * Returns a copy, so changes made by the caller do not reach this object.
     */
    public Map<String, Integer> getAllRaw() { return new HashMap<>(counters); }

    public void applySync(Map<String, Integer> newCounters, String equippedTitleId) {
        counters.clear();
        counters.putAll(newCounters);
        this.equippedTitleId = equippedTitleId;
    }
}
