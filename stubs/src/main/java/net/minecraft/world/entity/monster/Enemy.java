// Stand-in for Minecraft: net.minecraft.world.entity.monster.Enemy, the mark of hostile mobs.
package net.minecraft.world.entity.monster;

public interface Enemy {
}
