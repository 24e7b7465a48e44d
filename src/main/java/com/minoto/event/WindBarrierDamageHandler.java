/*
 * Cuts fall-tagged damage for any server player with an entry in
 * WindBarrierHandler.ACTIVE_BARRIERS, for example 8 becoming 2 at the 0.25 default. It also
 * shrinks the player's current velocity.
 */
package com.minoto.event;

import com.minoto.config.SkillTuning;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Wind Barrier の効果 (アクティブな間):
 * - 落下ダメージを設定倍率で軽減 (デフォルト 0.25)
 * - 落下ダメージ時に velocity を 10% に縮小
 */
@Mod.EventBusSubscriber
public class WindBarrierDamageHandler {

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!WindBarrierHandler.ACTIVE_BARRIERS.containsKey(player.m_20148_())) return;
        // Any damage without this tag passes through unchanged.
        if (!event.getSource().m_269533_(DamageTypeTags.f_268524_)) return;

        float damageMultiplier = SkillTuning.getFloat("wind_barrier", "damage_multiplier", 0.25f);
        event.setAmount(event.getAmount() * damageMultiplier);

        // velocity を 10% に縮小
        player.m_20256_(player.m_20184_().m_82490_(0.1));
        // Marks the player so the reduced velocity is sent to the client.
        player.f_19812_ = true;
    }
}
