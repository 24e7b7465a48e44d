// Stand-in for Minecraft: net.minecraft.server.level.ServerPlayer, the server side of a player.
package net.minecraft.server.level;

import java.util.OptionalInt;
import java.util.UUID;
import java.util.function.BiConsumer;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Player {
    /** Set by the host: opens the client side of a menu the server opened. */
    public static BiConsumer<ServerPlayer, AbstractContainerMenu> menuOpened;
    /** Set by a teleport; the host moves the client player there, as the teleport packet would. */
    public boolean teleported;
    /** Ticks a respawned player can't be hurt. */
    public int spawnInvulnerableTime;

    private final MinecraftServer server;
    public final ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl(this);
    private PlayerAdvancements advancements;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name, UUID uuid) {
        super(level, name, uuid);
        this.server = server;
    }

    @Override public MinecraftServer m_20194_() { return server; }

    @Override
    public void m_8119_() {
        if (spawnInvulnerableTime > 0) spawnInvulnerableTime--;
        // A menu that is no longer valid (its block gone, the player too far) is closed.
        if (f_36096_ != null && !f_36096_.m_6875_(this)) m_6915_();
        super.m_8119_();
    }

    @Override
    public boolean m_6469_(net.minecraft.world.damagesource.DamageSource source, float amount) {
        return spawnInvulnerableTime <= 0 && super.m_6469_(source, amount);
    }

    public PlayerAdvancements m_8960_() {
        if (advancements == null) advancements = new PlayerAdvancements(server, this);
        return advancements;
    }

    /** sendSystemMessage */
    public void m_213846_(Component message) {
        System.out.println("[chat to " + m_7755_().getString() + "] " + message.getString());
    }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        if (actionBar) System.out.println("[actionbar " + m_7755_().getString() + "] " + message.getString());
        else m_213846_(message);
    }

    /** teleportTo another (or the same) level. */
    public void m_8999_(ServerLevel target, double x, double y, double z, float yaw, float pitch) {
        Level from = m_9236_();
        if (target != from) {
            from.standinRemove(this);
            setLevel(target);
            target.m_7967_(this);
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this));
        }
        m_7678_(x, y, z, yaw, pitch);
        teleported = true;
    }

    @Override
    public OptionalInt openMenu(MenuProvider provider) {
        OptionalInt id = super.openMenu(provider);
        if (id.isPresent() && menuOpened != null) menuOpened.accept(this, f_36096_);
        return id;
    }
}
