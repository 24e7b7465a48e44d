// Stand-in for Minecraft: net.minecraft.world.level.block.Blocks, the vanilla blocks the mod names.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.ForgeRegistries;

public class Blocks {
    public static final Block f_50016_ = register("air", BlockBehaviour.Properties.m_284310_().m_60910_().m_280170_());
    /**
     * Stone, cobblestone, deepslate, granite, smooth stone, stone bricks, chiseled stone bricks
     * and quartz pillar get no correct-tool flag here, so canHarvestBlock is true for them
     * whatever the player holds, unlike Minecraft, where they need a pickaxe.
     */
    public static final Block f_50069_ = register("stone", BlockBehaviour.Properties.m_284310_());
    public static final Block f_50440_ = register("grass_block", BlockBehaviour.Properties.m_284310_());
    public static final Block f_50493_ = register("dirt", BlockBehaviour.Properties.m_284310_());
    public static final Block f_50652_ = register("cobblestone", BlockBehaviour.Properties.m_284310_());
    public static final Block f_50079_ = register("gravel", BlockBehaviour.Properties.m_284310_());
    public static final Block f_152550_ = register("deepslate", BlockBehaviour.Properties.m_284310_());
    public static final Block f_50546_ = register("granite", BlockBehaviour.Properties.m_284310_());
    public static final Block f_49999_ = register("oak_leaves", BlockBehaviour.Properties.m_284310_());
    public static final Block f_50191_ = register("vine", BlockBehaviour.Properties.m_284310_().m_60910_());
    public static final Block f_220858_ = register("sculk", BlockBehaviour.Properties.m_284310_());
    public static final Block f_49995_ = register("gold_ore", BlockBehaviour.Properties.m_284310_().m_60999_());
    public static final Block f_152467_ = register("deepslate_gold_ore", BlockBehaviour.Properties.m_284310_().m_60999_());
    public static final Block f_49996_ = register("iron_ore", BlockBehaviour.Properties.m_284310_().m_60999_());
    public static final Block f_152468_ = register("deepslate_iron_ore", BlockBehaviour.Properties.m_284310_().m_60999_());
    public static final Block f_152505_ = register("copper_ore", BlockBehaviour.Properties.m_284310_().m_60999_());
    public static final Block f_152506_ = register("deepslate_copper_ore", BlockBehaviour.Properties.m_284310_().m_60999_());
    public static final Block f_50683_ = register("ancient_debris", BlockBehaviour.Properties.m_284310_().m_60999_());
    public static final Block f_50126_ = register("ice", BlockBehaviour.Properties.m_284310_());
    public static final Block f_50354_ = register("packed_ice", BlockBehaviour.Properties.m_284310_());
    public static final Block f_50568_ = register("blue_ice", BlockBehaviour.Properties.m_284310_());
    public static final Block f_50449_ = register("frosted_ice", BlockBehaviour.Properties.m_284310_());
    public static final Block f_50470_ = register("smooth_stone", BlockBehaviour.Properties.m_284310_());
    public static final Block f_50735_ = register("stone_bricks", BlockBehaviour.Properties.m_284310_());
    public static final Block f_50734_ = register("chiseled_stone_bricks", BlockBehaviour.Properties.m_284310_());
    public static final Block f_50737_ = register("quartz_pillar", BlockBehaviour.Properties.m_284310_());
    public static final Block f_50682_ = register("sea_lantern", BlockBehaviour.Properties.m_284310_());

    private static Block register(String name, BlockBehaviour.Properties properties) {
        Block block = new Block(properties);
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", name), block);
        return block;
    }
}
