/*
 * Turns one pending retaliation into a full reflect. When a player listed in
 * ThornRetaliationHandler.PENDING_RETALIATIONS is hurt by a living causing entity, the entry is
 * removed and the player takes no damage. The same amount is dealt back to the attacker as
 * player-attack damage, the attacker is rooted, and a block display appears at the attacker.
 */
package com.minoto.event;

import com.minoto.visual.NatureDisplayUtil;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class ThornRetaliationDamageHandler {

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!ThornRetaliationHandler.PENDING_RETALIATIONS.containsKey(player.m_20148_())) return;

        // Non-living sources leave the entry in place and the damage uncanceled, so the next
        // living attacker still triggers it.
        if (event.getSource().m_7639_() instanceof LivingEntity attacker) {
            // Removing the entry first limits this to one reflect per window.
            ThornRetaliationHandler.PENDING_RETALIATIONS.remove(player.m_20148_());

            // The amount is read before canceling, so the attacker takes what the player would
            // have taken at this point.
            float reflected = event.getAmount();
            event.setCanceled(true);

            attacker.m_6469_(player.m_269291_().m_269075_(player), reflected);
            RootHandler.applyRoot(attacker, 15);

            if (player.m_9236_() instanceof ServerLevel level) {
                NatureDisplayUtil.spawnBlockDisplay(
                        level,
                        Blocks.f_50191_.m_49966_(),
                        new Vec3(attacker.m_20185_(), attacker.m_20186_(), attacker.m_20189_()),
                        15
                );
            }
        }
    }
}
