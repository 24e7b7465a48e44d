// Stand-in for Minecraft: net.minecraft.server.MinecraftServer, the server owning the levels and players.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;

public class MinecraftServer {
    private final Path worldDir;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    /** The server's data; the host fills it. */
    public ResourceManager resourceManager;
    private float averageTickMs;

    /** Makes the server with an overworld; other dimensions come through addLevel. */
    public MinecraftServer(Path worldDir) {
        this.worldDir = worldDir;
        addLevel(Level.f_46428_);
    }

    public ServerLevel addLevel(ResourceKey<Level> dimension) {
        return levels.computeIfAbsent(dimension, k -> new ServerLevel(this, k));
    }

    public ServerLevel m_129880_(ResourceKey<Level> dimension) { return levels.get(dimension); }
    public ServerLevel m_129783_() { return levels.get(Level.f_46428_); }
    public Iterable<ServerLevel> m_129785_() { return levels.values(); }
    public PlayerList m_6846_() { return playerList; }
    public int m_7416_() { return playerList.m_11314_().size(); }
    public ServerAdvancementManager m_129889_() { return advancements; }
    public ResourceManager m_177941_() { return resourceManager; }
    public Path m_129843_(LevelResource resource) { return worldDir.resolve(resource.m_78187_()); }
    public float m_129903_() { return averageTickMs; }

    /** Ticks the entities of every level and keeps the average tick time. */
    public void tickLevels() {
        long start = System.nanoTime();
        for (ServerLevel level : levels.values()) {
            net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.TickEvent.LevelTickEvent(net.minecraftforge.event.TickEvent.Phase.START, level));
            level.tickEntities();
            net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.TickEvent.LevelTickEvent(net.minecraftforge.event.TickEvent.Phase.END, level));
        }
        // The average covers only this loop over levels, while Minecraft's averages the whole
        // server tick with the same 0.8 and 0.2 weights.
        averageTickMs = averageTickMs * 0.8F + (System.nanoTime() - start) / 1_000_000F * 0.2F;
    }
}
