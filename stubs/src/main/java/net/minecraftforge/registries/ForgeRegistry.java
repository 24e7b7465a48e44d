// Stand-in for Minecraft Forge: net.minecraftforge.registries.ForgeRegistry, the registry implementation.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    /** Every registry in creation order: the order the host posts RegisterEvent in. */
    public static final List<ForgeRegistry<?>> ALL = new ArrayList<>();

    private final ResourceLocation name;
    private final Map<ResourceLocation, V> byKey = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> keys = new IdentityHashMap<>();

    ForgeRegistry(ResourceLocation name) {
        this.name = name;
        synchronized (ALL) {
            ALL.add(this);
        }
    }

    @Override
    public ResourceLocation getRegistryName() {
        return name;
    }

    @Override
    public synchronized void register(ResourceLocation key, V value) {
        // Registration stays open at any time here; Forge freezes its registries once loading
        // ends.
        if (byKey.containsKey(key)) throw new IllegalStateException("Duplicate registration " + key + " in " + name);
        byKey.put(key, value);
        keys.put(value, key);
    }

    @Override
    public synchronized boolean containsKey(ResourceLocation key) {
        return byKey.containsKey(key);
    }

    @Override
    public synchronized V getValue(ResourceLocation key) {
        // An unknown key gives null here; Forge's defaulted registries, such as blocks, return
        // their default entry instead.
        return byKey.get(key);
    }

    @Override
    public synchronized ResourceLocation getKey(V value) {
        return keys.get(value);
    }

    @Override
    public synchronized Collection<V> getValues() {
        return Collections.unmodifiableCollection(new ArrayList<>(byKey.values()));
    }

    static synchronized ForgeRegistry<?> byName(ResourceLocation name) {
        synchronized (ALL) {
            for (ForgeRegistry<?> r : ALL) {
                if (r.name.equals(name)) return r;
            }
            return new ForgeRegistry<>(name);
        }
    }
}
