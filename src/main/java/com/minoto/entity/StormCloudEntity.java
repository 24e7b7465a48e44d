/*
 * Stationary storm cloud that, on the server, strikes one randomly chosen living entity near the
 * ground below it with lightning visuals and damage every STRIKE_INTERVAL life counts, and on the
 * client spawns ambient particles. The spawner sets owner, ground height, damage and radius
 * through the setters; until then groundY is 0, owner is null and damage is 7. Radius lives in
 * synced entity data, so the client's particle spread follows the same value as the server's
 * strike area. life rises by one per m_8119_ call and the cloud removes itself once life passes
 * MAX_LIFE.
 */
package com.minoto.entity;

import com.minoto.network.LightningUtil;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/** Visual storm cloud that periodically strikes nearby targets with lightning. */
public class StormCloudEntity extends Entity {
    private static final int MAX_LIFE = 120; // 6 seconds
    private static final int STRIKE_INTERVAL = 20; // once per second
    /**
     * Synced float registered in m_8097_ with a default of 5.
     */
    private static final EntityDataAccessor<Float> RADIUS_DATA =
        SynchedEntityData.m_135353_(StormCloudEntity.class, EntityDataSerializers.f_135029_);

    private float damage = 7.0f;
    private double groundY;
    /**
     * The owner is never struck and decides who the damage is credited to.
     */
    private LivingEntity owner;
    private int life;

    public StormCloudEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    public void setOwnerEntity(LivingEntity owner) {
        this.owner = owner;
    }

    public void setGroundY(double groundY) {
        this.groundY = groundY;
    }

    public void setDamage(float damage) {
        this.damage = damage;
    }

    public void setRadius(float radius) {
        this.f_19804_.m_135381_(RADIUS_DATA, radius);
    }

    private float radius() {
        return this.f_19804_.m_135370_(RADIUS_DATA);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Gravity is turned off and velocity zeroed on every call, so the cloud stays where it was
        // placed.
        this.m_20242_(true); // no gravity
        this.m_20334_(0.0, 0.0, 0.0);

        if (!this.m_9236_().f_46443_) {
            // Strikes fall at life 20, 40, 60, 80, 100 and 120; life 0 is skipped, so a full
            // lifetime gives six strikes before removal at 121.
            if (this.life > 0 && this.life % STRIKE_INTERVAL == 0) {
                strikeRandomTarget();
            }
        }

        if (this.m_9236_().f_46443_) {
            spawnAmbientParticles();
        }

        this.life++;
        if (this.life > MAX_LIFE) {
            this.m_146870_();
        }
    }

    private void strikeRandomTarget() {
        ServerLevel level = (ServerLevel) this.m_9236_();
        // The box reaches radius on each horizontal side and spans from 1 below to 3 above
        // groundY, not the cloud's own height; with radius 5 and groundY 64 it is a 10 by 10
        // square covering y 63 to 67.
        AABB groundBox = new AABB(
            this.m_20185_() - radius(),
            groundY - 1.0,
            this.m_20189_() - radius(),
            this.m_20185_() + radius(),
            groundY + 3.0,
            this.m_20189_() + radius()
        );

        List<LivingEntity> candidates = new ArrayList<>();
        for (Entity e : level.m_45933_(this, groundBox)) {
            if (e == owner) continue;
            if (e instanceof LivingEntity living) candidates.add(living);
        }
        if (candidates.isEmpty()) return;

        // Each candidate is equally likely.
        LivingEntity target = candidates.get(this.f_19796_.m_188503_(candidates.size()));
        LightningUtil.strikeVisual(level, target.m_20182_());
        // A ServerPlayer owner gets credit for the hit; any other owner, or none, uses a source
        // built from the cloud's own damage sources instead.
        if (this.owner instanceof ServerPlayer player) {
            target.m_6469_(player.m_269291_().m_269075_(player), this.damage);
        } else {
            target.m_6469_(this.m_269291_().m_269425_(), this.damage);
        }
    }

    private void spawnAmbientParticles() {
        for (int i = 0; i < 3; i++) {
            // Offsets run from -radius/2 to +radius/2, so with radius 5 the particles cover ±2.5,
            // half the reach of the strike box.
            double ox = (this.f_19796_.m_188500_() - 0.5) * radius();
            double oz = (this.f_19796_.m_188500_() - 0.5) * radius();
            this.m_9236_().m_7106_(ParticleTypes.f_123796_, this.m_20185_() + ox, this.m_20186_(), this.m_20189_() + oz, 0, 0, 0);
        }
        // One chance in ten per call for an extra particle just below the cloud.
        if (this.f_19796_.m_188503_(10) == 0) {
            this.m_9236_().m_7106_(ParticleTypes.f_175830_, this.m_20185_(), this.m_20186_() - 0.3, this.m_20189_(), 0.1, -0.1, 0.1);
        }
    }

    @Override protected void m_8097_() { this.f_19804_.m_135372_(RADIUS_DATA, 5.0f); }

    /**
     * Only life is saved, so after a reload owner, damage and groundY take their defaults.
     */
    @Override protected void m_7378_(CompoundTag tag) { this.life = tag.m_128451_("Life"); }
    @Override protected void m_7380_(CompoundTag tag) { tag.m_128405_("Life", this.life); }
}
