/*
 * Zeroes fall damage for server players who hold silent_step by setting the fall event's damage
 * multiplier to 0; other entities and players without the skill keep theirs.
 */
package com.minoto.event;

import com.minoto.capability.SkillProvider;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class SilentStepHandler {

    @SubscribeEvent
    public static void onFall(LivingFallEvent e) {
        if (!(e.getEntity() instanceof ServerPlayer sp)) return;
        // A player with no capability present counts as lacking the skill.
        boolean silent = sp.getCapability(SkillProvider.SKILL_CAPABILITY)
                .map(c -> c.hasSkill("silent_step"))
                .orElse(false);
        if (silent) e.setDamageMultiplier(0f);
    }
}
