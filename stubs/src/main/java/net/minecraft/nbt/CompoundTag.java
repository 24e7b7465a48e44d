// Stand-in for Minecraft: net.minecraft.nbt.CompoundTag, a map from names to tags.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class CompoundTag implements Tag {
    /**
     * Keeps insertion order, unlike Minecraft's hash map, so keys list and print in the order they
     * were put.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    private Number num(String key) {
        return tags.get(key) instanceof ValueTag v ? v.number() : 0;
    }

    /** put */
    public Tag m_128365_(String key, Tag value) { return tags.put(key, value); }
    public void m_128405_(String key, int value) { tags.put(key, new ValueTag(value)); }
    public void m_128356_(String key, long value) { tags.put(key, new ValueTag(value)); }
    public void m_128350_(String key, float value) { tags.put(key, new ValueTag(value)); }
    public void m_128347_(String key, double value) { tags.put(key, new ValueTag(value)); }
    public void m_128379_(String key, boolean value) { tags.put(key, new ValueTag(value)); }
    public void m_128359_(String key, String value) { tags.put(key, StringTag.m_129297_(value)); }

    public int m_128451_(String key) { return num(key).intValue(); }
    public long m_128454_(String key) { return num(key).longValue(); }
    public float m_128457_(String key) { return num(key).floatValue(); }
    public double m_128459_(String key) { return num(key).doubleValue(); }
    public boolean m_128471_(String key) { return num(key).intValue() != 0; }
    public String m_128461_(String key) {
        return tags.get(key) instanceof StringTag s ? s.m_7916_() : "";
    }
    /** getCompound: the stored compound, or a new empty one (not stored). */
    public CompoundTag m_128469_(String key) {
        return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    /** contains */
    public boolean m_128441_(String key) { return tags.containsKey(key); }
    /** getAllKeys */
    public Set<String> m_128431_() { return tags.keySet(); }

    /** merge: copies every entry of other in, merging nested compounds. */
    public CompoundTag m_128391_(CompoundTag other) {
        for (Map.Entry<String, Tag> e : other.tags.entrySet()) {
            if (e.getValue() instanceof CompoundTag c && tags.get(e.getKey()) instanceof CompoundTag mine) mine.m_128391_(c);
            else tags.put(e.getKey(), e.getValue().m_6426_());
        }
        return this;
    }

    @Override public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.tags.put(k, v.m_6426_()));
        return copy;
    }

    /**
     * Quotes every key; Minecraft's writer leaves simple keys such as Name unquoted.
     */
    @Override public String toString() {
        return tags.entrySet().stream().map(e -> StringTag.m_129297_(e.getKey()) + ":" + e.getValue()).collect(Collectors.joining(",", "{", "}"));
    }
    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }
    @Override public int hashCode() { return tags.hashCode(); }
}
