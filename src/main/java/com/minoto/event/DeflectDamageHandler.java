/*
 * Consumes a pending deflect when its player is hurt by damage carrying the
 * DamageTypeTags.f_268524_ tag: the hit is cancelled and the same amount is dealt back to the
 * attacker.
 */
package com.minoto.event;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class DeflectDamageHandler {
    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!DeflectHandler.PENDING_DEFLECTS.containsKey(player.m_20148_())) return;
        // Damage without the tag is left alone and the deflect stays pending.
        if (!event.getSource().m_269533_(DamageTypeTags.f_268524_)) return;

        // The entry is removed first, so each arming absorbs at most one hit.
        DeflectHandler.PENDING_DEFLECTS.remove(player.m_20148_());
        float reflected = event.getAmount();
        event.setCanceled(true);

        // If the source has no living attacker, the hit is still cancelled and the deflect still
        // used up, but nothing is dealt back.
        if (event.getSource().m_7639_() instanceof LivingEntity attacker) {
            attacker.m_6469_(player.m_269291_().m_269075_(player), reflected);
        }
    }
}
