// Stand-in for Minecraft: net.minecraft.server.level.ServerChunkCache, here only the count of chunks in use.
package net.minecraft.server.level;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.world.entity.Entity;

public class ServerChunkCache {
    private final ServerLevel level;

    ServerChunkCache(ServerLevel level) { this.level = level; }

    /** getLoadedChunksCount: the chunks holding at least one entity. */
    public int m_8482_() {
        Set<Long> chunks = new HashSet<>();
        for (Entity e : level.entityList()) {
            chunks.add(((long) ((int) Math.floor(e.m_20185_()) >> 4) << 32) ^ ((int) Math.floor(e.m_20189_()) >> 4));
        }
        return chunks.size();
    }
}
