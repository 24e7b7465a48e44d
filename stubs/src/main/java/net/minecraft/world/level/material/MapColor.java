// Stand-in for Minecraft: net.minecraft.world.level.material.MapColor, a block's map colour.
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor f_283889_ = new MapColor();

    private MapColor() { }
}
