/*
 * Stationary, gravity-free area that sets alight and hurts living entities around it for a fixed
 * lifetime. Its radius is synced data, so client particles cover the same area the server damages.
 * The server damages every fifth tick, and the client spawns flame particles every tick. A life
 * counter drives both and removes the entity once it passes MAX_LIFE. The spawner sets the owner,
 * damage and radius.
 */
package com.minoto.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * Inferno entity - area denial, deals fire damage over time around its position.
 */
public class InfernoEntity extends Entity {

    private static final int MAX_LIFE = 80; // 4 seconds
    private static final int DAMAGE_INTERVAL = 5; // damage every 5 ticks

    private float damagePerTick = 1.5f;
    private LivingEntity owner;
    private int life = 0;
    /**
     * Synced to clients so the flame particles use the same radius as the server's damage box. It
     * is registered with a default of 3.5.
     */
    private static final net.minecraft.network.syncher.EntityDataAccessor<Float> RADIUS_DATA =
            net.minecraft.network.syncher.SynchedEntityData.m_135353_(InfernoEntity.class, net.minecraft.network.syncher.EntityDataSerializers.f_135029_);
 
    public InfernoEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    public void setOwnerEntity(LivingEntity owner) { this.owner = owner; }
    public void setDamagePerTick(float d) { this.damagePerTick = d; }
    /**
     * Can be called after spawning, because the synced value then reaches clients.
     */
    public void setRadius(float r) {
        this.f_19804_.m_135381_(RADIUS_DATA, r);
    }

    private float radius() {
        return this.f_19804_.m_135370_(RADIUS_DATA);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Gravity and velocity are reset every tick, so nothing can move it.
        this.m_20242_(true);
        this.m_20334_(0, 0, 0); // stationary

        // life starts at 0, so damage lands on ticks 0, 5, 10 and so on up to 80. That is 17
        // pulses, or 25.5 damage at 1.5 each.
        if (!m_9236_().f_46443_ && life % DAMAGE_INTERVAL == 0) {
            burnNearbyEntities();
        }

        if (m_9236_().f_46443_) {
            spawnFlameParticles();
        }

        life++;
        if (life > MAX_LIFE) this.m_146870_();
    }

    private void burnNearbyEntities() {
        // The box spans the radius horizontally and runs from 1 below to 3 above the position, so
        // a 3.5 radius covers a region 7 by 4 by 7.
        net.minecraft.world.phys.AABB box = new net.minecraft.world.phys.AABB(
                m_20185_() - radius(), m_20186_() - 1, m_20189_() - radius(),
                m_20185_() + radius(), m_20186_() + 3, m_20189_() + radius());
        for (Entity e : m_9236_().m_45933_(this, box)) {
            if (e == owner || !(e instanceof LivingEntity target)) continue;
            // Each pulse sets the target on fire for 3 seconds, so burning continues after it
            // leaves.
            target.m_20254_(3);
            if (owner instanceof net.minecraft.server.level.ServerPlayer sp) {
                com.minoto.combat.ElementalDamage.apply(target, sp, com.minoto.combat.ElementType.FIRE, damagePerTick);
            } else {
                // Non-player owners, null included, use a damage source with no attacker.
                target.m_6469_(m_269291_().m_269425_(), damagePerTick);
            }
        }
    }

    private void spawnFlameParticles() {
        for (int i = 0; i < 4; i++) {
            // Angle and distance are both uniform, so particles crowd toward the centre instead of
            // filling the disc evenly.
            double angle = this.f_19796_.m_188500_() * Math.PI * 2;
            double r = this.f_19796_.m_188500_() * radius();
            double px = m_20185_() + Math.cos(angle) * r;
            double pz = m_20189_() + Math.sin(angle) * r;
            double py = m_20186_() + this.f_19796_.m_188500_() * 1.5;
            // On average one particle in three uses the first type.
            m_9236_().m_7106_(this.f_19796_.m_188503_(3) == 0
                            ? net.minecraft.core.particles.ParticleTypes.f_123756_
                            : net.minecraft.core.particles.ParticleTypes.f_123744_,
                    px, py, pz, 0, 0.05, 0);
        }
    }

    @Override protected void m_8097_() {
        this.f_19804_.m_135372_(RADIUS_DATA, 3.5f);
    }
    /**
     * Only life is stored, so after a reload radius returns to its default.
     */
    @Override protected void m_7378_(CompoundTag tag) { this.life = tag.m_128451_("Life"); }
    @Override protected void m_7380_(CompoundTag tag) { tag.m_128405_("Life", this.life); }
}
