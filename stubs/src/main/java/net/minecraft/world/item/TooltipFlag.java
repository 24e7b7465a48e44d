// Stand-in for Minecraft: net.minecraft.world.item.TooltipFlag, whether advanced tooltips are on.
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag NORMAL = () -> false;

    boolean isAdvanced();
}
