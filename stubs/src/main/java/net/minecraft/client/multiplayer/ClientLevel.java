// Stand-in for Minecraft: net.minecraft.client.multiplayer.ClientLevel, the client's view of a server level.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    /** Shares the server level's entities, blocks, time and weather (the same objects), with isClientSide true. */
    public ClientLevel(ResourceKey<Level> dimension, Level serverLevel) { super(dimension, true, serverLevel); }

    /** getEntity: the client's own player answers for its id (its server twin has the same one). */
    @Override
    public Entity m_6815_(int id) {
        Entity local = Minecraft.m_91087_().f_91074_;
        return local != null && local.m_19879_() == id ? local : super.m_6815_(id);
    }
}
