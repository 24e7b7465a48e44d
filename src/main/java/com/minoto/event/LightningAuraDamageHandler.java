/*
 * While a player's UUID is in LightningAuraHandler.ACTIVE_AURAS, each hit from a living entity
 * other than the player triggers a counterattack. The counterattack is a lightning visual at the
 * attacker, tuned counter damage, a 40-tick effect on the attacker and particles at the player.
 * The player's own damage taken is not changed.
 */
package com.minoto.event;

import com.minoto.capability.SkillProvider;
import com.minoto.config.SkillTuning;
import com.minoto.network.LightningUtil;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class LightningAuraDamageHandler {

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!LightningAuraHandler.ACTIVE_AURAS.containsKey(player.m_20148_())) return;
        // Hits with no living entity behind them, such as environmental damage, trigger no
        // counter.
        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker)) return;
        if (attacker == player) return; // ignore self-inflicted damage

        boolean hasCharged = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                .map(c -> c.hasSkill("charged")).orElse(false);
        ServerLevel level = (ServerLevel) player.m_9236_();

        LightningUtil.strikeVisual(level, attacker.m_20182_());

        // The charged skill picks the stronger values: by default 6 damage and amplifier 2,
        // instead of 3 damage and amplifier 1.
        float counterDamage;
        if (hasCharged) {
            counterDamage = SkillTuning.getFloat("lightning_aura", "damage_charged", 6.0F);
        } else {
            counterDamage = SkillTuning.getFloat("lightning_aura", "damage", 3.0F);
        }
        attacker.m_6469_(player.m_269291_().m_269075_(player), counterDamage);
        attacker.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, hasCharged ? 2 : 1));
        level.m_8767_(ParticleTypes.f_175830_,
                player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(),
                10, 0.4, 0.4, 0.4, 0.05);
    }
}
