/*
 * Scales damage dealt by a player who owns Sea Hunter while player.m_20071_() holds, using a fixed
 * factor for the highest owned tier.
 */
package com.minoto.skill;

import com.minoto.capability.SkillProvider;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "myskills")
public class SeaHunterHandler {

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (event.getSource().m_7639_() instanceof Player player) {
            player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
                int level = 0;
                if (cap.hasSkill("sea_hunter_1")) level = 1;
                if (cap.hasSkill("sea_hunter_2")) level = 2;
                if (cap.hasSkill("sea_hunter_3")) level = 3;

                if (level > 0 && player.m_20071_()) {
                    float multiplier = 1.0f;
                    if (level == 1) multiplier = 1.2f;
                    if (level == 2) multiplier = 1.5f;
                    // Tier factors are 1 → 1.2, 2 → 1.5 and 3 → 2.0, so a 6-point hit at tier 2
                    // becomes 9; the starting 1.0 is never used, because level is at least 1 here.
                    if (level == 3) multiplier = 2.0f;
                    // BubbleShieldHandler can scale the same event when the victim is a player,
                    // and the factors combine: 10 × 2.0 × 0.8 gives 16.
                    event.setAmount(event.getAmount() * multiplier);
                }
            });
        }
    }
}
