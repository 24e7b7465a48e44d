/*
 * Defines one creative tab through a DeferredRegister. The builder sets a title and uses the Omni
 * Slash book as the icon. It fills the tab with four skill books, the extractor block item and
 * three potion stacks. The icon and contents lambdas run only when the tab is built or displayed,
 * so they can call get() on item and potion registry objects that have no value while this class
 * loads.
 */
package com.minoto.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.f_279569_, "myskills");

    public static final RegistryObject<CreativeModeTab> MYSKILLS_TAB = CREATIVE_MODE_TABS.register("myskills_tab",
            () -> CreativeModeTab.builder().m_257941_(Component.m_237113_("My Skills")) // タブの名前
                    .m_257737_(() -> new ItemStack(ModItems.OMNI_SLASH_BOOK.get())) // タブのアイコン
                    .m_257501_((pParameters, pOutput) -> { // タブに入れるアイテムを登録

                        pOutput.m_246326_(ModItems.OMNI_SLASH_BOOK.get());
                        pOutput.m_246326_(ModItems.SWORD_PRISON_BOOK.get());
                        pOutput.m_246326_(ModItems.SWORD_RAIN_BOOK.get());
                        pOutput.m_246326_(ModItems.JUDGMENT_SLASH_BOOK.get());
                        pOutput.m_246326_(ModItems.SKILL_EXTRACTOR.get());

                        // Each of three base items is paired with NOT_COOLTIME_POTION through
                        // PotionUtils.m_43549_, giving three entries for one potion. The generic
                        // SKILL_BOOK is not listed in the tab.
                        pOutput.m_246342_(PotionUtils.m_43549_(new ItemStack(Items.f_42589_),        ModPotions.NOT_COOLTIME_POTION.get()));
                        pOutput.m_246342_(PotionUtils.m_43549_(new ItemStack(Items.f_42736_), ModPotions.NOT_COOLTIME_POTION.get()));
                        pOutput.m_246342_(PotionUtils.m_43549_(new ItemStack(Items.f_42739_), ModPotions.NOT_COOLTIME_POTION.get()));
                    })
                    .m_257652_()
    );
}
