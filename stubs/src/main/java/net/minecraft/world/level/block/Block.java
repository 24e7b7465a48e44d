// Stand-in for Minecraft: net.minecraft.world.level.block.Block, a kind of block.
package net.minecraft.world.level.block;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class Block extends BlockBehaviour {
    private final BlockState defaultState;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        this.defaultState = new BlockState(this);
    }

    public BlockState m_49966_() { return defaultState; }

    public String m_7705_() {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(this);
        return id == null ? "block.unknown" : "block." + id.m_135827_() + "." + id.m_135815_();
    }
    public MutableComponent m_49954_() { return Component.m_237115_(m_7705_()); }

    /**
     * Gives the bare registry name or class name, unlike Minecraft's Block, which wraps the name
     * in Block{}.
     */
    @Override public String toString() {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(this);
        return id == null ? getClass().getSimpleName() : id.toString();
    }
}
