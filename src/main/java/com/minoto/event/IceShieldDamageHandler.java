/*
 * While a player's UUID is in IceShieldHandler.ACTIVE_SHIELDS, scales each hurt amount by the
 * tuned ice_shield damage_multiplier; with the default of 0.5, 8 damage becomes 4. If the player
 * also holds ice_armor and the damage source yields a living entity, that entity gets a 60-tick
 * effect at amplifier 2.
 */
package com.minoto.event;

import com.minoto.capability.SkillProvider;
import com.minoto.config.SkillTuning;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class IceShieldDamageHandler {

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!IceShieldHandler.ACTIVE_SHIELDS.containsKey(player.m_20148_())) return;
        float multiplier = SkillTuning.getFloat("ice_shield", "damage_multiplier", 0.5F);
        event.setAmount(event.getAmount() * multiplier);
        // Slow the attacker if the ice_armor skill is unlocked
        boolean hasIceArmor = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                .map(c -> c.hasSkill("ice_armor")).orElse(false);
        // A player without the skill capability counts as lacking ice_armor.
        if (hasIceArmor && event.getSource().m_7639_() instanceof LivingEntity attacker) {
            attacker.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 2));
        }
    }
}
