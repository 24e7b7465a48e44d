/*
 * Removes fall damage for server-side players who hold the featherfall skill by setting each fall
 * event's damage multiplier to zero; other entities are ignored.
 */
package com.minoto.event;

import com.minoto.capability.SkillProvider;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class FeatherfallHandler {

    @SubscribeEvent
    public static void onFall(LivingFallEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // A player without the skill capability counts as lacking featherfall.
        boolean hasFeatherfall = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                .map(c -> c.hasSkill("featherfall")).orElse(false);
        if (hasFeatherfall) {
            event.setDamageMultiplier(0.0f);
        }
    }
}
