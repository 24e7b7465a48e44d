// Stand-in for Minecraft: net.minecraft.world.entity.player.Abilities, a player's game-mode flags.
package net.minecraft.world.entity.player;

public class Abilities {
    /** instabuild: creative mode. */
    public boolean f_35937_;
}
