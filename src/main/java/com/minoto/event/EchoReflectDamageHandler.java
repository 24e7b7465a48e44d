/*
 * Consumes a pending echo reflect when its player is hit by a living attacker: the hit is
 * cancelled, the same amount is dealt back, and the attacker is rooted.
 */
package com.minoto.event;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class EchoReflectDamageHandler {
    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!EchoReflectHandler.PENDING_REFLECTS.containsKey(player.m_20148_())) return;
        // This check comes before the removal, so a hit with no living attacker leaves the reflect
        // pending and the damage unchanged.
        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker)) return;

        EchoReflectHandler.PENDING_REFLECTS.remove(player.m_20148_());
        float reflected = event.getAmount();
        event.setCanceled(true);
        attacker.m_6469_(player.m_269291_().m_269075_(player), reflected);
        // The root is applied after the reflected damage, with 20 passed to RootHandler.applyRoot.
        com.minoto.event.RootHandler.applyRoot(attacker, 20);
    }
}
