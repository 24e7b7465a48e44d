/*
 * While a player's UUID is in FlameShieldHandler.ACTIVE_SHIELDS, scales each hurt amount by the
 * tuned flame_shield damage_multiplier, and ignites any living entity the damage source yields.
 * With the default of 0.6, a 10-damage hit becomes 6.
 */
package com.minoto.event;

import com.minoto.config.SkillTuning;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class FlameShieldDamageHandler {

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!FlameShieldHandler.ACTIVE_SHIELDS.containsKey(player.m_20148_())) return;
        float multiplier = SkillTuning.getFloat("flame_shield", "damage_multiplier", 0.6F);
        event.setAmount(event.getAmount() * multiplier);
        // Set the attacker on fire
        if (event.getSource().m_7639_() instanceof LivingEntity attacker) {
            // Damage with no living entity behind it, such as a fall, is still reduced but sets
            // nothing alight.
            attacker.m_20254_(3);
        }
    }
}
