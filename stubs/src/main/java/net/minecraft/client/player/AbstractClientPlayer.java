// Stand-in for Minecraft: net.minecraft.client.player.AbstractClientPlayer, a player as seen by the client.
package net.minecraft.client.player;

import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import java.util.UUID;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractClientPlayer extends Player {
    /** PlayerAnimator builds the player's animation stack as the player is made. */
    protected AbstractClientPlayer(ClientLevel level, String name, UUID uuid) {
        super(level, name, uuid);
        PlayerAnimationAccess.getPlayerAssociatedData(this);
    }

    /** PlayerAnimator ticks the animation stack with the player. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        PlayerAnimationAccess.getPlayerAssociatedData(this).getAnimationStack().tick();
    }
}
