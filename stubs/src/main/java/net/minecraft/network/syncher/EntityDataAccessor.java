// Stand-in for Minecraft: net.minecraft.network.syncher.EntityDataAccessor, the key of one synced entity field.
package net.minecraft.network.syncher;

public class EntityDataAccessor<T> {
    private final int id;

    public EntityDataAccessor(int id, EntityDataSerializer<T> serializer) {
        this.id = id;
    }

    /** getId */
    public int m_135015_() { return id; }
}
