/*
 * Registers the mod's menu types under the "myskills" namespace through a deferred register.
 * register(bus) attaches it to the given event bus, and SKILL_EXTRACTOR.get(), which
 * SkillExtractorMenu's constructor calls, only resolves after that registration has run.
 */
package com.minoto.menu;

import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModMenuTypes {

    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "myskills");

    /**
     * SkillExtractorMenu::new matches the (id, Inventory) constructor, the one meant for the
     * client side.
     */
    public static final RegistryObject<MenuType<SkillExtractorMenu>> SKILL_EXTRACTOR =
            MENUS.register("skill_extractor", () ->
                    new MenuType<>(SkillExtractorMenu::new, FeatureFlags.f_244332_));

    public static void register(IEventBus bus) {
        MENUS.register(bus);
    }
}
