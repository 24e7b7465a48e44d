// Stand-in for Minecraft: net.minecraft.world.level.block.SoundType, a block's sound set (silent here).
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType f_56742_ = new SoundType();
}
