/*
 * Registers the mod's blocks through a Forge deferred register under the myskills namespace.
 * register must be given the mod event bus during setup, so that the entries are created when the
 * block registry event fires.
 */
package com.minoto.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "myskills");

    /**
     * The supplier runs only when the registry event fires, so SKILL_EXTRACTOR.get() works only
     * after registration. The last lambda returns 8 for every block state.
     */
    public static final RegistryObject<Block> SKILL_EXTRACTOR = BLOCKS.register("skill_extractor",
            () -> new SkillExtractorBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283889_)
                    .m_60913_(3.5f, 1200.0f) // 硬度3.5・爆発耐性1200
                    .m_60918_(SoundType.f_56742_)
                    .m_60955_()
                    .m_60953_(state -> 8)));

    public static void register(IEventBus eventBus) {
        BLOCKS.register(eventBus);
    }
}
