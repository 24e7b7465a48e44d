/*
 * Scales incoming damage for any server player with an entry in
 * SoundBarrierHandler.ACTIVE_BARRIERS, for example 10 damage becoming 6 at the tuning default. If
 * the damage's causing entity is living, it also roots that entity through RootHandler.
 */
package com.minoto.event;

import com.minoto.config.SkillTuning;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class SoundBarrierDamageHandler {

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Only map membership is checked here; the remaining tick count is not.
        if (!SoundBarrierHandler.ACTIVE_BARRIERS.containsKey(player.m_20148_())) return;

        // 設定値を反映(デフォルト0.6 = 60%に軽減)
        float damageMultiplier = SkillTuning.getFloat("sound_barrier", "damage_multiplier", 0.6f);
        event.setAmount(event.getAmount() * damageMultiplier);

        // Damage with no living causing entity, such as falls or fire, is still reduced but roots
        // nothing.
        if (event.getSource().m_7639_() instanceof LivingEntity attacker) {
            RootHandler.applyRoot(attacker, 15);
        }
    }
}
