/*
 * Turns the next hit that a player with a pending flare takes into damage sent back to the living
 * attacker, who also gets m_20254_(5). The player's own hit is cancelled. The entry in
 * RetaliationFlareHandler.PENDING_FLARES is removed on use, so one flare reflects one hit.
 */
package com.minoto.event;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class RetaliationFlareDamageHandler {

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent e) {
        if (!(e.getEntity() instanceof ServerPlayer sp)) return;
        if (!RetaliationFlareHandler.PENDING_FLARES.containsKey(sp.m_20148_())) return;
        // Hits without a LivingEntity source return here, before the removal, so the flare stays
        // armed.
        if (!(e.getSource().m_7639_() instanceof LivingEntity attacker)) return;

        // Remove flare instantly — do NOT give second chance
        RetaliationFlareHandler.PENDING_FLARES.remove(sp.m_20148_());

        float reflected = e.getAmount(); // reflect exactly the real damage
        e.setCanceled(true);             // original hit disappears

        attacker.m_6469_(sp.m_269291_().m_269075_(sp), reflected);
        attacker.m_20254_(5);
    }
}
