// Stand-in for Minecraft: net.minecraft.world.level.block.state.BlockState, a block in a given state (one state per block here).
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class BlockState {
    private final Block block;

    public BlockState(Block block) { this.block = block; }

    public Block m_60734_() { return block; }
    public boolean m_60713_(Block b) { return block == b; }
    public boolean m_60795_() { return block.properties.isAir; }
    /** Whether entities collide with it (solid ground). */
    public boolean m_280296_() { return !block.properties.isAir && block.properties.hasCollision; }

    /** canHarvestBlock: a block that needs the right tool drops only for a player holding a pickaxe (tiers are not kept here). */
    public boolean canHarvestBlock(Level level, BlockPos pos, Player player) {
        return !block.properties.requiresCorrectTool || player.m_21205_().m_41720_() instanceof PickaxeItem;
    }

    @Override public String toString() { return "Block{" + block + "}"; }
}
