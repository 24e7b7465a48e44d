/*
 * Boots the myskills mod: the constructor runs once when Forge loads the mod, takes the mod event
 * bus, initialises GeckoLib and networking, then hands that bus to each registry holder so
 * entities, attributes, effects, potions, blocks, menus, items and creative tabs register on it.
 * The instance itself and the MonsterSkillEvents class go on the global Forge bus instead, and a
 * server-side config spec from ServerConfig is registered.
 */
package com.minoto;

import com.minoto.block.ModBlocks;
import com.minoto.config.ServerConfig;
import com.minoto.effect.ModEffects;
import com.minoto.entity.ModEntities;
import com.minoto.event.MonsterSkillEvents;
import com.minoto.item.ModCreativeTabs;
import com.minoto.item.ModItems;
import com.minoto.item.ModPotions;
import com.minoto.menu.ModMenuTypes;
import com.minoto.network.SkillNetworking;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import software.bernie.geckolib.GeckoLib;

@Mod("myskills")
public class MySkills {

    public static final String MOD_ID = "myskills";

    public static final Logger LOGGER = LogManager.getLogger("MySkills");

    // ------------------------------------------------------------

    public MySkills() {
        // Mod lifecycle and registry events fire on this bus, not on MinecraftForge.EVENT_BUS, and
        // every register(bus) call below depends on it.
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();

        GeckoLib.initialize();

        SkillNetworking.register(bus);

        MinecraftForge.EVENT_BUS.register(this);

        // Config登録
        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, ServerConfig.SPEC);

        LOGGER.info("[MySkills] MOD読み込み完了");

        // --- Modコンテンツ登録 ---
        ModEntities.register(bus);
        // Attribute creation arrives as a mod-bus event, so the listener is attached next to the
        // entity registration whose types it covers.
        bus.addListener(ModEntities::registerAttributes);

        // --- Monster Skill system events ---
        MinecraftForge.EVENT_BUS.register(MonsterSkillEvents.class);

        // --- Effects/Potions ---
        ModEffects.register(bus);
        ModPotions.register(bus);

        // --- Blocks/Items ---
        ModBlocks.register(bus);
        ModMenuTypes.register(bus);
        ModItems.register(bus);

        // CreativeTab
        ModCreativeTabs.CREATIVE_MODE_TABS.register(bus);
    }
}
