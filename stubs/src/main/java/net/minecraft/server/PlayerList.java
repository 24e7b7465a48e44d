// Stand-in for Minecraft: the server's PlayerList (net.minecraft.server.players.PlayerList), the players online.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();

    PlayerList() { }

    public List<ServerPlayer> m_11314_() { return players; }

    public ServerPlayer m_11259_(UUID uuid) {
        for (ServerPlayer p : players) if (p.m_20148_().equals(uuid)) return p;
        return null;
    }

    public ServerPlayer m_11255_(String name) {
        for (ServerPlayer p : players) if (p.m_7755_().getString().equalsIgnoreCase(name)) return p;
        return null;
    }

    /** broadcastSystemMessage: to every player, as chat or on the action bar. */
    public void m_240416_(Component message, boolean actionBar) {
        for (ServerPlayer p : new ArrayList<>(players)) p.m_5661_(message, actionBar);
    }

    /** Adds a player (login or respawn); replaces one with the same UUID. */
    public void addPlayer(ServerPlayer player) {
        players.removeIf(p -> p.m_20148_().equals(player.m_20148_()));
        players.add(player);
    }

    public void removePlayer(ServerPlayer player) { players.remove(player); }
}
