/*
 * A stationary entity that calls m_20242_(true) and zeroes its velocity on every tick. On the
 * non-f_46443_ side it pulls and damages living entities in a box around it every PULL_INTERVAL
 * ticks, and on the f_46443_ side it draws a rotating ring of particles. The radius is synced data
 * (3.5 by default) because both the pull box and the ring read it. Its own life counter, the only
 * value saved and loaded, drives pull timing, particle angle and height, and removal after
 * MAX_LIFE.
 */
package com.minoto.entity;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class TornadoEntity extends Entity {

    private static final EntityDataAccessor<Float> RADIUS_DATA = SynchedEntityData.m_135353_(TornadoEntity.class, EntityDataSerializers.f_135029_);

    /**
     * Not saved, so after a load it is null: no entity is skipped and damage takes the non-player
     * branch.
     */
    private LivingEntity owner;
    /**
     * Applied once per pull, not per tick. With the defaults, pulls happen at life 0, 5, …, 80,
     * which is 17 pulls or 25.5 damage to an entity that stays in range.
     */
    private float damagePerTick = 1.5F;
    private static final int MAX_LIFE = 80;
    private static final int PULL_INTERVAL = 5;

    public TornadoEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    public void setOwnerEntity(LivingEntity owner) {
        this.owner = owner;
    }

    public void setDamagePerTick(float damage) {
        this.damagePerTick = damage;
    }

    public void setRadius(float radius) {
        this.f_19804_.m_135381_(RADIUS_DATA, radius);
    }

    private float radius() {
        return this.f_19804_.m_135370_(RADIUS_DATA);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(RADIUS_DATA, 3.5F);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // Radius and damagePerTick are not stored, so a loaded tornado falls back to 3.5 and 1.5.
        this.life = tag.m_128451_("Life");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("Life", this.life);
    }

    private int life;

    @Override
    public void m_8119_() {
        super.m_8119_();

        this.m_20242_(true);
        this.m_20334_(0.0, 0.0, 0.0);

        // The modulo is checked before life++, so the first pull happens on the first tick.
        if (!this.m_9236_().f_46443_ && life % PULL_INTERVAL == 0) {
            pullNearbyEntities();
        }

        if (this.m_9236_().f_46443_) {
            spawnSwirlParticles();
        }

        life++;

        // The tick where life moves from 80 to 81 is the last, so there are 81 ticks in all.
        if (life > MAX_LIFE) {
            this.m_146870_();
        }
    }

    private void pullNearbyEntities() {
        // Covers radius on each horizontal side, from 1 below to 4 above the entity's position.
        AABB box = new AABB(
                this.m_20185_() - radius(), this.m_20186_() - 1.0, this.m_20189_() - radius(),
                this.m_20185_() + radius(), this.m_20186_() + 4.0, this.m_20189_() + radius()
        );

        for (Entity entity : this.m_9236_().m_45933_(this, box)) {
            if (entity == owner) continue;
            if (!(entity instanceof LivingEntity target)) continue;

            // Pull toward center
            Vec3 toCenter = this.m_20182_().m_82546_(target.m_20182_()).m_82542_(1, 0, 1);
            // Distance is horizontal only, because y was zeroed by the multiply above.
            double dist = toCenter.m_82553_();
            // Beyond 0.3 the target moves 0.45 toward the centre with 0.5 upward. Within 0.3 it is
            // lifted straight up at 0.9.
            if (dist > 0.3) {
                Vec3 pull = toCenter.m_82541_().m_82490_(0.45);
                target.m_20334_(pull.f_82479_, 0.5, pull.f_82481_);
            } else {
                target.m_20334_(0, 0.9, 0);
            }
            target.f_19812_ = true;

            // Damage
            target.f_19802_ = 0;
            // Only a ServerPlayer owner is credited through its own damage sources. Any other
            // owner, or none, uses the tornado's source.
            if (owner instanceof ServerPlayer player) {
                target.m_6469_(player.m_269291_().m_269075_(player), damagePerTick);
            } else {
                target.m_6469_(this.m_269291_().m_269425_(), damagePerTick);
            }
        }
    }

    private void spawnSwirlParticles() {
        // The angle steps 25 degrees per life count and wraps at 360, e.g. life 15 gives 15. Three
        // particles sit 120 degrees apart on a circle of 0.7 × radius, rising 0.15 per count and
        // dropping back every 20.
        double time = life * 25 % 360;
        for (int i = 0; i < 3; i++) {
            double angle = Math.toRadians(time + i * 120);
            double r = radius() * 0.7;
            double px = this.m_20185_() + Math.cos(angle) * r;
            double pz = this.m_20189_() + Math.sin(angle) * r;
            double py = this.m_20186_() + (life % 20) * 0.15;
            this.m_9236_().m_7106_(ParticleTypes.f_123796_, px, py, pz, 0, 0.02, 0);
        }
    }
}
