// Stand-in for Minecraft: net.minecraft.network.syncher.EntityDataSerializer, the value type of a synced entity field.
package net.minecraft.network.syncher;

public final class EntityDataSerializer<T> {
    private final Class<T> type;

    EntityDataSerializer(Class<T> type) { this.type = type; }

    public Class<T> type() { return type; }
}
