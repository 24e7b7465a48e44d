/*
 * Cancels every hurt event for a player whose m_20148_ id is a key in
 * BlackBarrierHandler.ACTIVE_BARRIERS, then scatters 20 particles on an upper half-shell around
 * them. The map is only read here; BlackBarrierHandler counts its entries down and removes them.
 */
package com.minoto.event;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class BlackBarrierDamageHandler {

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {

        if (!(event.getEntity() instanceof Player player)) {
            return;
        }

        if (BlackBarrierHandler.ACTIVE_BARRIERS.containsKey(player.m_20148_())) {

            // Radius of the particle shell around the player.
            double r = 2.5;

            // 데미지 차단
            event.setCanceled(true);

            // 플레이어 위쪽 반구 형태로 파티클 생성
            for (int i = 0; i < 20; i++) {

                double theta = Math.random() * Math.PI * 2;
                // phi stays in [0, π/2), so cos(phi) is never negative and no particle goes below
                // the centre height; e.g. phi = 0 puts one straight up, r = 2.5 above the raised
                // centre.
                double phi = Math.random() * Math.PI / 2;

                double x = player.m_20185_() + r * Math.cos(theta) * Math.sin(phi);
                double y = player.m_20186_() + 1 + r * Math.cos(phi);
                double z = player.m_20189_() + r * Math.sin(theta) * Math.sin(phi);

                // On a ServerLevel each particle is sent with count 1 and no spread; any other
                // level gets m_7106_ with zero velocity.
                if (player.m_9236_() instanceof ServerLevel serverLevel) {
                    serverLevel.m_8767_(ParticleTypes.f_123799_, x, y, z, 1, 0, 0, 0, 0);
                } else {
                    player.m_9236_().m_7106_(
                            ParticleTypes.f_123799_,
                            x,
                            y,
                            z,
                            0,
                            0,
                            0
                    );
                }
            }
        }
    }
}
