// Stand-in for Minecraft: net.minecraft.server.packs.resources.PreparableReloadListener, run on each data (re)load.
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
    /** The host's one-step reload: prepare and apply on the calling thread. */
    void reload(ResourceManager resourceManager);
}
