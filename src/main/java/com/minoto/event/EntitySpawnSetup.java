/*
 * Registers the ground spawn rule for the skill creeper during common setup, using the
 * motion-blocking-no-leaves heightmap and a Mob method as the spawn check.
 */
package com.minoto.event;

import com.minoto.entity.ModEntities;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod.EventBusSubscriber(modid = "myskills", bus = Mod.EventBusSubscriber.Bus.MOD)
public class EntitySpawnSetup {

    @SubscribeEvent
    public static void setup(FMLCommonSetupEvent event) {
        // The registration is queued through enqueueWork, so it runs on the main thread rather
        // than on the setup worker thread.
        event.enqueueWork(() -> {
            SpawnPlacements.m_21754_(
                    ModEntities.SKILL_CREEPER.get(),
                    SpawnPlacements.Type.ON_GROUND,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    Mob::m_217057_
            );
        });
    }
}
