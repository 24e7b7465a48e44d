/*
 * Runs on each client-side living-entity tick. While the FROZEN effect is present, it halts the
 * entity's limb-swing animation and spawns three particles at random points in a box slightly
 * wider than the hitbox. Ticks on the server, and entities without the effect, return straight
 * away.
 */
package com.minoto.client.render;

import com.minoto.effect.ModEffects;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class FreezeRenderHandler {

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        if (!entity.m_9236_().m_5776_()) return;

        if (!entity.m_21023_(ModEffects.FROZEN.get())) return;

        // Stop the limb swing animation while frozen
        entity.f_267362_.m_267771_(0.0f);

        double width = entity.m_20205_();
        double height = entity.m_20206_();

        for (int i = 0; i < 3; i++) {
            // Each x and z offset is a random value in [0,1) minus 0.5, scaled by width + 0.3. An
            // entity 0.6 wide therefore gets offsets within ±0.45 of its position, while y runs
            // upward from its base by up to its full height.
            double ox = (entity.m_217043_().m_188500_() - 0.5) * (width + 0.3);
            double oy = entity.m_217043_().m_188500_() * height;
            double oz = (entity.m_217043_().m_188500_() - 0.5) * (width + 0.3);

            // All three speed arguments are zero, so any drift comes from the particle type
            // itself.
            entity.m_9236_().m_7106_(ParticleTypes.f_175821_,
                    entity.m_20185_() + ox, entity.m_20186_() + oy, entity.m_20189_() + oz,
                    0, 0, 0);
        }
    }
}
