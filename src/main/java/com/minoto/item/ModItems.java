/*
 * Declares the mod's items in a DeferredRegister under the myskills namespace: four single-purpose
 * skill books, one generic skill book whose skill comes from its tag, and the block item for the
 * skill extractor. register must be called with the mod event bus for the suppliers to run. Until
 * then, each RegistryObject holds no value.
 */
package com.minoto.item;

import com.minoto.block.ModBlocks;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {

    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "myskills");

    public static final RegistryObject<Item> OMNI_SLASH_BOOK = ITEMS.register("omni_slash_book",
            () -> new OmniSlashBookItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC)));

    /**
     * This method's place among the fields does not matter. The fields below still initialise in
     * declaration order, and at that point they only queue suppliers in ITEMS.
     */
    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
    public static final RegistryObject<Item> SWORD_PRISON_BOOK = ITEMS.register("sword_prison_book",
            () -> new SwordPrisonBookItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC)));

    public static final RegistryObject<Item> SWORD_RAIN_BOOK = ITEMS.register("sword_rain_book",
            () -> new SwordRainBookItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC)));

    public static final RegistryObject<Item> JUDGMENT_SLASH_BOOK = ITEMS.register("judgment_slash_book",
            () -> new JudgmentSlashBookItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC)));

    // 汎用の技書（スキルIDはNBTで保持）
    public static final RegistryObject<Item> SKILL_BOOK = ITEMS.register("skill_book",
            () -> new SkillBookItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE)));

    /**
     * The supplier reads ModBlocks.SKILL_EXTRACTOR.get(), so it depends on the block being
     * registered before this item supplier runs.
     */
    public static final RegistryObject<Item> SKILL_EXTRACTOR = ITEMS.register("skill_extractor",
            () -> new BlockItem(ModBlocks.SKILL_EXTRACTOR.get(), new Item.Properties()));
}
