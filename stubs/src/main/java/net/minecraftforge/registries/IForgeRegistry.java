// Stand-in for Minecraft Forge: net.minecraftforge.registries.IForgeRegistry, a registry of named game objects.
package net.minecraftforge.registries;

import java.util.Collection;

import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    ResourceLocation getRegistryName();

    void register(ResourceLocation key, V value);

    boolean containsKey(ResourceLocation key);

    V getValue(ResourceLocation key);

    /** The key of value, or null when it is not registered. */
    ResourceLocation getKey(V value);

    Collection<V> getValues();
}
