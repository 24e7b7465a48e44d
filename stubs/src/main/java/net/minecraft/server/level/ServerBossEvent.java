// Stand-in for Minecraft: net.minecraft.server.level.ServerBossEvent, a boss bar shown to a set of players.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

public class ServerBossEvent extends BossEvent {
    private final List<ServerPlayer> players = new ArrayList<>();

    public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        super(name, color, overlay);
    }

    public void m_6543_(ServerPlayer player) {
        if (!players.contains(player)) {
            players.add(player);
            // Prints instead of sending the boss bar packet, and ignores visibility, which
            // Minecraft checks first.
            System.out.println("[bossbar " + player.m_7755_().getString() + "] shown: " + m_18861_().getString());
        }
    }

    public void m_6539_(ServerPlayer player) {
        if (players.remove(player)) {
            System.out.println("[bossbar " + player.m_7755_().getString() + "] hidden: " + m_18861_().getString());
        }
    }

    public void m_7706_() {
        for (ServerPlayer p : new ArrayList<>(players)) m_6539_(p);
    }
}
