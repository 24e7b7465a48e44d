// Stand-in for Minecraft: net.minecraft.client.multiplayer.ClientLevel, the client's view of a server level.
package net.minecraft.client.multiplayer;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    /** Shares the server level's entities, blocks, time and weather (the same objects), with isClientSide true. */
    public ClientLevel(ResourceKey<Level> dimension, Level serverLevel) { super(dimension, true, serverLevel); }
}
