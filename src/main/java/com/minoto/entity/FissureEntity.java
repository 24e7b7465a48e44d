/*
 * Runs a stationary damage zone. On its first m_8119_ call it rebuilds its direction vectors and
 * caches a world box. Then, on every tenth value of its life counter, it hurts living entities in
 * its rotated footprint, adds an effect and skips the owner. Because the box is cached,
 * setHalfLength after that first call changes the footprint test and particles but not the box
 * searched. The entity removes itself once life passes MAX_LIFE.
 */
package com.minoto.entity;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * Stationary zone: a rectangle 2 × halfLength long and 2 × 0.9 wide, centred on the position and
 * turned by yaw, HEIGHT tall. The tag methods store only its life.
 */
public class FissureEntity extends Entity {

    private static final double HALF_WIDTH = 0.9;
    private static final double HEIGHT = 1.2;
    private static final int MAX_LIFE = 100;
    private static final int DAMAGE_INTERVAL = 10;
    /** The half length is synced, because the client spreads its particles over it. */
    private static final EntityDataAccessor<Float> HALF_LENGTH_DATA = SynchedEntityData.m_135353_(FissureEntity.class, EntityDataSerializers.f_135029_);

    private float damagePerTick = 3.0f;
    /**
     * Compared only by identity in the damage loop; when null, nobody is skipped.
     */
    private LivingEntity owner;
    private int life = 0;
    private double alongDirX = 0.0;
    private double alongDirZ = 1.0;
    private double throughDirX = 1.0;
    private double throughDirZ = 0.0;

    /**
     * Built on the first call and never rebuilt, since the zone does not move.
     */
    private AABB cachedBox;

    public FissureEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
        // The half length is 4.0 until setHalfLength overwrites it.
        this.f_19804_.m_135372_(HALF_LENGTH_DATA, 4.0f);
    }

    public void setOwnerEntity(LivingEntity owner) {
        this.owner = owner;
    }

    public void setDamagePerTick(float dmg) {
        this.damagePerTick = dmg;
    }

    public void setHalfLength(double l) {
        this.f_19804_.m_135381_(HALF_LENGTH_DATA, (float) l);
    }

    private double halfLength() {
        return this.f_19804_.m_135370_(HALF_LENGTH_DATA);
    }

    /**
     * Sets the yaw and recomputes the direction vectors. They are rebuilt from the current yaw
     * again on the first tick, so client and reloaded copies match the yaw.
     */
    public void setInitialYaw(float yaw) {
        this.m_146922_(yaw);
        this.f_19859_ = yaw;
        updateDirectionVectors();
    }

    private void updateDirectionVectors() {
        // Degrees to radians. A yaw of 90 gives along (-1, 0) and through (0, -1), a quarter turn
        // from along.
        float yawRad = this.m_146908_() * 0.017453292F;
        alongDirX = -Math.sin(yawRad);
        alongDirZ = Math.cos(yawRad);
        throughDirX = -alongDirZ;
        throughDirZ = alongDirX;
    }

    private AABB computeBoundingBox() {
        // A square large enough for any turn of the footprint. With halfLength 4, r is 4.5, while
        // the rectangle's corners lie about 4.1 from the centre.
        double r = Math.max(halfLength(), HALF_WIDTH) + 0.5;
        double x = this.m_20185_();
        double y = this.m_20186_();
        double z = this.m_20189_();
        return new AABB(x - r, y, z - r, x + r, y + HEIGHT, z + r);
    }

    private double[] toLocal(double px, double pz) {
        double dx = px - this.m_20185_();
        double dz = pz - this.m_20189_();
        // Projects the horizontal offset onto the two axes. At yaw 0, dx 0.5 and dz 3 give along 3
        // and through -0.5, inside when halfLength is at least 3.
        double along = dx * alongDirX + dz * alongDirZ;
        double through = dx * throughDirX + dz * throughDirZ;
        return new double[]{along, through};
    }

    private boolean isInsideFootprint(double along, double through) {
        return Math.abs(along) <= halfLength() && Math.abs(through) <= HALF_WIDTH;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        this.m_20242_(true);
        // Motion is cleared and m_20242_ set on every call, keeping the zone where it was placed.
        this.m_20334_(0, 0, 0);

        if (cachedBox == null) {
            updateDirectionVectors();
            cachedBox = computeBoundingBox();
        }

        AABB box = cachedBox;
        this.m_20011_(box);

        // life runs from 0 to 100 before removal, so damage lands at 0, 10, up to 100: eleven
        // times.
        boolean shouldApply = (life % DAMAGE_INTERVAL == 0);

        if (!this.m_9236_().f_46443_ && shouldApply) {
            for (Entity e : this.m_9236_().m_45933_(this, box)) {
                if (e == owner) {
                    continue;
                }

                if (!(e instanceof LivingEntity target)) {
                    continue;
                }

                double[] pos = toLocal(target.m_20185_(), target.m_20189_());
                double along = pos[0];
                double through = pos[1];

                // These two tests keep only targets whose span from base to top overlaps the 1.2
                // units above the zone's base.
                if (target.m_20186_() > this.m_20186_() + HEIGHT) {
                    continue;
                }

                if (target.m_20186_() + target.m_20206_() < this.m_20186_()) {
                    continue;
                }

                if (isInsideFootprint(along, through)) {
                    target.m_6469_(this.m_269291_().m_269425_(), damagePerTick);
                    // The effect lasts 15, longer than the 10-step gap between hits, so a target
                    // that stays inside keeps it.
                    target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 15, 1));
                }
            }
        }

        if (this.m_9236_().f_46443_) {
            spawnParticles();
        }

        // Incremented after the checks, so removal happens on the call where life becomes 101.
        life++;
        if (life > MAX_LIFE) {
            this.m_146870_();
        }
    }

    private void spawnParticles() {
        int count = 5;
        for (int i = 0; i < count; i++) {
            // Points are drawn evenly over the rectangle in local coordinates and mapped back with
            // the same axes toLocal uses. One in six points also gets a second particle type
            // slightly higher.
            double along = (this.f_19796_.m_188500_() * 2.0 - 1.0) * halfLength();
            double through = (this.f_19796_.m_188500_() * 2.0 - 1.0) * HALF_WIDTH;
            double px = this.m_20185_() + along * alongDirX + through * throughDirX;
            double pz = this.m_20189_() + along * alongDirZ + through * throughDirZ;
            this.m_9236_().m_7106_(ParticleTypes.f_123797_, px, this.m_20186_() + 0.1, pz, 0, 0.04, 0);
            if (this.f_19796_.m_188503_(6) == 0) {
                this.m_9236_().m_7106_(ParticleTypes.f_123755_, px, this.m_20186_() + 0.2, pz, 0, 0.02, 0);
            }
        }
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // Restoring life keeps the remaining span and the damage phase: saved at 60, the zone
        // lasts 41 more calls.
        this.life = tag.m_128451_("Life");
    }
    
    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("Life", this.life);
    }
}
