// Stand-in for Minecraft: net.minecraft.server.packs.resources.SimplePreparableReloadListener, prepare then apply.
package net.minecraft.server.packs.resources;

import net.minecraft.util.profiling.ProfilerFiller;

public abstract class SimplePreparableReloadListener<T> implements PreparableReloadListener {
    protected abstract T prepare(ResourceManager resourceManager, ProfilerFiller profiler);

    protected abstract void apply(T prepared, ResourceManager resourceManager, ProfilerFiller profiler);

    @Override
    public void reload(ResourceManager resourceManager) {
        // Passes a null profiler, where Minecraft passes a real one.
        apply(prepare(resourceManager, null), resourceManager, null);
    }
}
