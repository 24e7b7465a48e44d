/*
 * Spawns a short-lived barrier that follows its owner each tick, removes projectiles near it,
 * knocks non-player living mobs outward and, on the client, draws a shell of particles. Callers
 * set the owner and barrierLevel after construction; the level sets the lifetime, and only the
 * tick counter is saved.
 */
package com.minoto.entity;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class BlackBarrierEntity extends Entity {

    /**
     * Read only by the lifetime check in the tick: 2 and 3 lengthen the barrier, and any other
     * value keeps the level 1 duration.
     */
    private int barrierLevel = 1;
    public void setBarrierLevel(int level) { this.barrierLevel = level; }

    /**
     * The sweep skips the owner, and the barrier moves onto it each tick; while null, the barrier
     * stays where it was spawned.
     */
    private LivingEntity owner;
    private int life = 0;

    public BlackBarrierEntity(EntityType<?> type, Level level) {
        super((EntityType<BlackBarrierEntity>)type, level);
    }

    public void setOwnerEntity(LivingEntity owner) { this.owner = owner; }

    @Override
    protected void m_8097_() {}

    @Override
    public void m_8119_() {
        super.m_8119_();

        // 押されないようにする
        this.m_20242_(true);
        this.m_20334_(0, 0, 0);

        if (owner != null) {
            this.m_6034_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_());
        }

        double radius = 3.0;
        AABB box = m_20191_().m_82400_(radius);
        // The query box is a cube grown 3 blocks on every side, so a projectile anywhere in it is
        // removed. Living entities are pushed only inside a 3 block horizontal circle.
        for (Entity e : m_9236_().m_45933_(this, box)) {
            if (e == owner) continue;

            if (e instanceof Projectile) {
                e.m_146870_();
                continue;
            }

            if (e instanceof LivingEntity le) {
                if (le instanceof Player) continue;

                double dx = le.m_20185_() - this.m_20185_();
                double dz = le.m_20189_() - this.m_20189_();
                double dist = Math.sqrt(dx * dx + dz * dz);

                // A dist of 0 is skipped so the division below never divides by zero. Example: dx
                // 1.5 and dz 2 give dist 2.5, so the velocity becomes (0.6, 0.3, 0.8).
                if (dist > 0 && dist < radius) {
                    double pushPower = 1.0;
                    le.m_20334_(dx / dist * pushPower, 0.3, dz / dist * pushPower);
                    // Flags the mob so its new velocity is sent to clients.
                    le.f_19864_ = true;
                }
            }
        }

        if (m_9236_().f_46443_) {
            for (int i = 0; i < 24; i++) {
                // Random spherical angles put each of the 24 points on a radius 3 shell centred
                // one block above the barrier, so y runs from 2 below to 4 above its feet.
                double theta = this.f_19796_.m_188500_() * Math.PI * 2;
                double phi = this.f_19796_.m_188500_() * Math.PI;

                double x = m_20185_() + radius * Math.sin(phi) * Math.cos(theta);
                double y = m_20186_() + 1 + radius * Math.cos(phi);
                double z = m_20189_() + radius * Math.sin(phi) * Math.sin(theta);

                m_9236_().m_7106_(ParticleTypes.f_123799_, x, y, z, 0, 0, 0);
            }
        }

        life++;
        
        // Adjust duration based on level
        int maxLife = 100; // Level 1: 5s (100 ticks)
        if (barrierLevel == 2) maxLife = 200; // Level 2: 10s
        if (barrierLevel == 3) maxLife = 400; // Level 3: 20s

        // life is checked after the increment, so a level 1 barrier is discarded on the tick life
        // reaches 101.
        if (life > maxLife) {
            m_146870_();
        }
    }

    @Override
    protected void m_7378_(CompoundTag pCompound) {
        this.life = pCompound.m_128451_("Life");
    }

    @Override
    protected void m_7380_(CompoundTag pCompound) {
        pCompound.m_128405_("Life", this.life);
    }
}
