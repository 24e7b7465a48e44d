// Stand-in for Minecraft: net.minecraft.client.server.IntegratedServer, the single-player server inside the client.
package net.minecraft.client.server;

import java.nio.file.Path;
import net.minecraft.server.MinecraftServer;

public class IntegratedServer extends MinecraftServer {
    public IntegratedServer(Path worldDir) { super(worldDir); }
}
