/*
 * Beam projectile that moves itself by its velocity every tick and draws a particle line over the
 * distance it covered. On the server it hurts, withers and knocks back each living entity within 2
 * blocks of it, once per entity. It never stops on a hit and is removed once its tick count passes
 * MAX_LIFE_TICKS. The spawner sets the owner, damage and velocity, and getSpeed exposes SPEED to
 * callers. No data is synced or saved.
 */
package com.minoto.entity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Straight-moving beam projectile that damages and withers every entity it passes.
 */
public class JudgmentSlashBeamEntity extends Projectile {
    /**
     * If launched at SPEED, removal after the tick count passes 16 limits the beam to roughly 50
     * blocks.
     */
    private static final int MAX_LIFE_TICKS = 16;
    private static final double SPEED = 3.0;

    /**
     * Because the beam keeps going after hits, this set is what stops one entity being hurt on
     * every tick it stays inside the box.
     */
    private final Set<Entity> hitEntities = new HashSet<>();
    private LivingEntity owner;
    private float damage = 20.0f;

    public JudgmentSlashBeamEntity(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    /**
     * Sets both this field and the projectile's owner. Call it before the first tick so the owner
     * is skipped.
     */
    public void setOwnerEntity(LivingEntity owner) {
        this.owner = owner;
        this.m_5602_(owner);
    }

    public void setDamage(float damage) {
        this.damage = damage;
    }

    public static double getSpeed() {
        return SPEED;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Keep beam propagating regardless of hit.
        double oldX = this.m_20185_();
        double oldY = this.m_20186_();
        double oldZ = this.m_20189_();
        this.m_6034_(this.m_20185_() + m_20184_().f_82479_,
                this.m_20186_() + m_20184_().f_82480_,
                this.m_20189_() + m_20184_().f_82481_);

        // Particle trail along the path travelled this tick.
        if (m_9236_().f_46443_) {
            Vec3 from = new Vec3(oldX, oldY, oldZ);
            Vec3 to = new Vec3(this.m_20185_(), this.m_20186_(), this.m_20189_());
            Vec3 diff = to.m_82546_(from);
            double length = diff.m_82553_();
            // Places one point every 0.4 blocks, with at least one segment. A 3-block step gives 7
            // segments and 8 points, because the loop includes both ends.
            int points = (int) Math.max(1.0, length / 0.4);
            for (int i = 0; i <= points; i++) {
                double t = i / (double) points;
                Vec3 pos = from.m_82549_(diff.m_82490_(t));

                m_9236_().m_7106_(ParticleTypes.f_123810_,
                        pos.f_82479_, pos.f_82480_, pos.f_82481_,
                        0, 0, 0);

                // Add a subtle energy shell for a fuller beam read in the air.
                if (this.f_19796_.m_188501_() < 0.15f) {
                    m_9236_().m_7106_(ParticleTypes.f_235898_,
                            pos.f_82479_ + (this.f_19796_.m_188500_() - 0.5) * 0.6,
                            pos.f_82480_ + (this.f_19796_.m_188500_() - 0.5) * 0.6,
                            pos.f_82481_ + (this.f_19796_.m_188500_() - 0.5) * 0.6,
                            0, 0.02, 0);
                }
                if (this.f_19796_.m_188501_() < 0.1f) {
                    m_9236_().m_7106_(ParticleTypes.f_175830_,
                            pos.f_82479_ + (this.f_19796_.m_188500_() - 0.5) * 0.8,
                            pos.f_82480_ + (this.f_19796_.m_188500_() - 0.5) * 0.8,
                            pos.f_82481_ + (this.f_19796_.m_188500_() - 0.5) * 0.8,
                            0, 0, 0);
                }
            }
            // One particle marks the beam's head at its new position.
            m_9236_().m_7106_(ParticleTypes.f_235902_,
                    m_20185_(), m_20186_(), m_20189_(), 0, 0, 0);
        }

        // Server-side damage + knockback away from the owner.
        if (!m_9236_().f_46443_) {
            // The beam's bounds are grown by 2 on every side and checked at the new position.
            AABB box = this.m_20191_().m_82400_(2.0);
            List<Entity> entities = m_9236_().m_45933_(this, box);
            for (Entity entity : entities) {
                if (!(entity instanceof LivingEntity target)) {
                    continue;
                }
                // The owner may be null, in which case only entities already hit are skipped.
                if (target == owner || hitEntities.contains(target)) {
                    continue;
                }

                hitEntities.add(target);
                target.m_6469_(m_269291_().m_269333_(owner), damage);
                // Wither at amplifier 1 (the second level) for 100 ticks.
                target.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 100, 1));
                // Knockback pushes away from the owner's position rather than the beam's. Without
                // an owner, the beam's position is used instead.
                double dx = target.m_20185_() - (owner != null ? owner.m_20185_() : this.m_20185_());
                double dz = target.m_20189_() - (owner != null ? owner.m_20189_() : this.m_20189_());
                target.m_147240_(0.35F, dx, dz);
            }
        }

        if (f_19797_ > MAX_LIFE_TICKS) {
            this.m_146870_();
        }
    }

    /**
     * No synced data is defined, and save and load do nothing, so owner, damage and hit records
     * live only in memory.
     */
    @Override
    protected void m_8097_() {}

    @Override
    protected void m_7378_(CompoundTag tag) {}

    @Override
    protected void m_7380_(CompoundTag tag) {}
}
