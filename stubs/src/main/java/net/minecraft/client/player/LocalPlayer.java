// Stand-in for Minecraft: net.minecraft.client.player.LocalPlayer, the player this client controls.
package net.minecraft.client.player;

import java.util.UUID;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;

public class LocalPlayer extends AbstractClientPlayer {
    public LocalPlayer(ClientLevel level, String name, UUID uuid) { super(level, name, uuid); }

    /** displayClientMessage: the client shows it on its own HUD or chat. */
    @Override
    public void m_5661_(Component message, boolean actionBar) {
        System.out.println((actionBar ? "[actionbar " : "[chat to ") + m_7755_().getString() + "] " + message.getString());
    }
}
