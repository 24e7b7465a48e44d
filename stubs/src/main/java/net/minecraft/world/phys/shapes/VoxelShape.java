// Stand-in for Minecraft: net.minecraft.world.phys.shapes.VoxelShape, a block's collision shape (one box here).
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

public class VoxelShape {
    private final AABB box;

    public VoxelShape(AABB box) { this.box = box; }

    public AABB m_83215_() { return box; }
}
