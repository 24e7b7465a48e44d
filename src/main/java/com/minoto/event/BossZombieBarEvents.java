/*
 * Calls clearBossBar on a BossZombieEntity both when its drops are handled after death and when it
 * leaves a level, so the bar is cleared on either path.
 */
package com.minoto.event;

import com.minoto.entity.BossZombieEntity;

import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "myskills")
public class BossZombieBarEvents {

    @SubscribeEvent
    public static void onDeath(LivingDropsEvent event) {

        if (event.getEntity() instanceof BossZombieEntity boss) {

            boss.clearBossBar();

        }

    }

    @SubscribeEvent
    public static void onEntityLeave(EntityLeaveLevelEvent event) {

        // Covers bosses removed from a level without dying, which the drops event never reaches.
        if (event.getEntity() instanceof BossZombieEntity boss) {

            boss.clearBossBar();

        }

    }

}
