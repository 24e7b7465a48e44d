/*
 * Subscribes to Forge's reload-listener event so that a SkillTuningReloadListener joins every data
 * reload.
 */
package com.minoto.config;

import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "myskills")
public class SkillTuningRegistration {
    @SubscribeEvent
    public static void onAddReloadListeners(AddReloadListenerEvent event) {
        event.addListener(new SkillTuningReloadListener());
    }
}
