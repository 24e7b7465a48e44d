// Stand-in for Minecraft: net.minecraft.nbt.NbtUtils, tag helpers.
package net.minecraft.nbt;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class NbtUtils {
    /** writeBlockState: {Name:"<block id>"} */
    public static CompoundTag m_129202_(BlockState state) {
        // Writes no Properties, unlike Minecraft's writeBlockState.
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("Name", String.valueOf(ForgeRegistries.BLOCKS.getKey(state.m_60734_())));
        return tag;
    }
}
