// Stand-in for Minecraft: net.minecraft.world.level.pathfinder.BlockPathTypes, kinds of path nodes.
package net.minecraft.world.level.pathfinder;

public enum BlockPathTypes {
    WATER
}
