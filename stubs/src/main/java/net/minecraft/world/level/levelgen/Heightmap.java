// Stand-in for Minecraft: net.minecraft.world.level.levelgen.Heightmap, names of height maps.
package net.minecraft.world.level.levelgen;

public class Heightmap {
    public enum Types { MOTION_BLOCKING_NO_LEAVES }
}
