/*
 * Adds the damage players deal to their "damage_dealt_total" title stat, on the server only.
 */
package com.minoto.event;

import com.minoto.title.TitleStatsHelper;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class DamageStatsHandler {
    /**
     * LOWEST priority makes it run after other hurt handlers have changed or cancelled the amount.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onHurt(LivingHurtEvent event) {
        if (!(event.getSource().m_7639_() instanceof Player player)) return;
        if (player.m_9236_().f_46443_) return;
        if (event.getAmount() <= 0) return;
        // The amount is rounded: 2.5 counts as 3 and 0.4 as 0.
        TitleStatsHelper.increment(player, "damage_dealt_total", Math.round(event.getAmount()));
    }
}
