// Stand-in for Minecraft: net.minecraft.world.level.block.state.BlockState, a block in a given state (one state per block here).
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

public class BlockState {
    private final Block block;

    public BlockState(Block block) { this.block = block; }

    public Block m_60734_() { return block; }
    public boolean m_60713_(Block b) { return block == b; }
    public boolean m_60795_() { return block.properties.isAir; }
    /** Whether entities collide with it (solid ground). */
    public boolean m_280296_() { return !block.properties.isAir && block.properties.hasCollision; }

    @Override public String toString() { return "Block{" + block + "}"; }
}
