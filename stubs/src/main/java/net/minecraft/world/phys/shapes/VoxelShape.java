// Stand-in for Minecraft: net.minecraft.world.phys.shapes.VoxelShape, a block's collision shape.
package net.minecraft.world.phys.shapes;

public class VoxelShape {
}
