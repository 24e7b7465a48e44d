/*
 * Runs on each client-side living-entity tick and looks for the PETRIFIED effect. An affected
 * entity has its limb-swing animation halted and emits four block particles at random points in a
 * box a little wider than its hitbox. Other entities, and server-side ticks, are left untouched.
 */
package com.minoto.client.render;

import com.minoto.effect.ModEffects;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class PetrifyRenderHandler {

    /**
     * Built once and reused for every particle spawned here. It carries the default state of
     * Blocks.f_50069_, so all the particles show that one block.
     */
    private static final BlockParticleOption STONE_PARTICLE =
            new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50069_.m_49966_());

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        if (!entity.m_9236_().m_5776_()) return;

        if (!entity.m_21023_(ModEffects.PETRIFIED.get())) return;

        // Stop the limb swing animation while petrified
        entity.f_267362_.m_267771_(0.0f);

        double width = entity.m_20205_();
        double height = entity.m_20206_();

        // Four particles spawn per tick, one more than the frozen handler. With width 0.6, the x
        // and z offsets stay within ±0.45 of the entity's position, and y rises from its base by
        // up to its height.
        for (int i = 0; i < 4; i++) {
            double ox = (entity.m_217043_().m_188500_() - 0.5) * (width + 0.3);
            double oy = entity.m_217043_().m_188500_() * height;
            double oz = (entity.m_217043_().m_188500_() - 0.5) * (width + 0.3);

            entity.m_9236_().m_7106_(STONE_PARTICLE,
                    entity.m_20185_() + ox, entity.m_20186_() + oy, entity.m_20189_() + oz,
                    0, 0, 0);
        }
    }
}
