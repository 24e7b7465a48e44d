// Stand-in for Minecraft: the numeric tags of net.minecraft.nbt (byte, int, long, float, double) in one holder.
package net.minecraft.nbt;

final class ValueTag implements Tag {
    final Object value;

    ValueTag(Object value) { this.value = value; }

    Number number() {
        if (value instanceof Boolean b) return b ? 1 : 0;
        return value instanceof Number n ? n : 0;
    }

    @Override public Tag m_6426_() { return this; }
    /**
     * Gives the bare value, such as true or 5, without the suffix the game's getAsString adds,
     * such as 1b or 5L.
     */
    @Override public String m_7916_() { return String.valueOf(value); }

    @Override public String toString() {
        if (value instanceof Boolean b) return b ? "1b" : "0b";
        if (value instanceof Long) return value + "L";
        if (value instanceof Float) return value + "f";
        if (value instanceof Double) return value + "d";
        return String.valueOf(value);
    }

    @Override public boolean equals(Object o) { return o instanceof ValueTag v && v.value.equals(value); }
    @Override public int hashCode() { return value.hashCode(); }
}
