// Stand-in for Minecraft: net.minecraft.nbt.Tag, one value of a CompoundTag or ListTag.
package net.minecraft.nbt;

public interface Tag {
    /** copy */
    Tag m_6426_();

    /** getAsString */
    default String m_7916_() { return toString(); }
}
