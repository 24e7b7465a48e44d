package com.minoto.entity;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

/**
 * A meteor falls straight down at a fixed rate to a synced target height and then strikes an area
 * once. The server moves it. The target height and explosion radius sit in synced entity data so
 * the client can draw the trail and a rotating ground ring. The defaults registered in m_8097_ are
 * height 0 and radius 3.5, so initFall must set the real height before the meteor ticks. On impact
 * the server damages and pushes living entities, sends IMPACT_EVENT and removes the meteor, and
 * the client runs explode for visuals when that event arrives.
 */
public class MeteorEntity extends Entity {
    /**
     * Blocks per tick. Example: a meteor spawned 20 above its target reaches it on the 25th tick.
     */
    private static final double FALL_SPEED = 0.80;
    /**
     * A meteor that has not landed is discarded once life passes this, which only a fall longer
     * than about 160 blocks at FALL_SPEED reaches.
     */
    private static final int MAX_LIFE = 200;

    /**
     * Synced so the client can place the ring and detect impact; damage and owner are not synced
     * and matter only to the server.
     */
    private static final EntityDataAccessor<Float> TARGET_Y = SynchedEntityData.m_135353_(MeteorEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> EXPLOSION_RADIUS_DATA = SynchedEntityData.m_135353_(MeteorEntity.class, EntityDataSerializers.f_135029_);

    private float damage = 14.0f;
    /**
     * The owner is spared from the impact damage.
     */
    private LivingEntity owner;
    private int life;
    /**
     * Guards explode against running twice, for example when the client reaches the height itself
     * and later receives IMPACT_EVENT.
     */
    private boolean exploded = false;
    private static final byte IMPACT_EVENT = 60;

    public MeteorEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    public void setOwnerEntity(LivingEntity owner) {
        this.owner = owner;
    }

    public void setDamage(float damage) {
        this.damage = damage;
    }

    public void setExplosionRadius(float radius) {
        this.f_19804_.m_135381_(EXPLOSION_RADIUS_DATA, radius);
    }

    private float explosionRadius() {
        return this.f_19804_.m_135370_(EXPLOSION_RADIUS_DATA);
    }

    public void initFall(double x, double spawnY, double z, double targetY) {
        this.m_6034_(x, spawnY, z);
        this.f_19804_.m_135381_(TARGET_Y, (float) targetY);
    }

    private double targetY() {
        return this.f_19804_.m_135370_(TARGET_Y);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        this.m_20242_(true);
        // Velocity is forced to zero every tick, so only the explicit repositioning below moves
        // the meteor.
        this.m_20334_(0, 0, 0);

        if (exploded) {
            return;
        }

        // The server moves the meteor down at a fixed speed until it reaches the target height
        if (!this.m_9236_().f_46443_) {
            // Math.max clamps the last step onto targetY instead of past it. Example: at y 64.5
            // with target 64, newY = max(64, 63.7) = 64.
            double newY = Math.max(targetY(), this.m_20186_() - FALL_SPEED);
            this.m_6034_(this.m_20185_(), newY, this.m_20189_());
        }

        if (this.m_9236_().f_46443_) {
            for (int i = 0; i < 3; i++) {
                double ox = (this.f_19796_.m_188500_() - 0.5) * 0.7;
                double oy = (this.f_19796_.m_188500_() - 0.5) * 0.4;
                double oz = (this.f_19796_.m_188500_() - 0.5) * 0.7;
                this.m_9236_().m_7106_(ParticleTypes.f_123755_,
                        this.m_20185_() + ox,
                        this.m_20186_() + 0.5 + oy,
                        this.m_20189_() + oz,
                        0.0, -0.03, 0.0);
            }
            this.m_9236_().m_7106_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50069_.m_49966_()),
                    this.m_20185_(), this.m_20186_() + 0.3, this.m_20189_(),
                    (this.f_19796_.m_188500_() - 0.5) * 0.4, -0.15, (this.f_19796_.m_188500_() - 0.5) * 0.4);
            // Rotating ring marking the impact area on the ground
            for (int i = 0; i < 16; i++) {
                // The ring turns 0.3 radians per life tick and spaces 16 particles evenly, 0.3
                // beyond the explosion radius, drawn at targetY rather than the meteor's height.
                double angle = life * 0.30 + (i * Math.PI * 2.0 / 16.0);
                double radius = explosionRadius() + 0.3;
                double px = this.m_20185_() + Math.cos(angle) * radius;
                double pz = this.m_20189_() + Math.sin(angle) * radius;
                this.m_9236_().m_7106_(ParticleTypes.f_123797_, px, targetY() + 0.1, pz, 0.0, 0.01, 0.0);
            }
        }

        // Both sides run this check, so the client may explode on its own before the server's
        // event arrives.
        if (this.m_20186_() <= targetY() + 0.01) {
            explode();
            return;
        }

        life++;
        // life only counts while falling, and removal on timeout happens without any explosion.
        if (!this.m_9236_().f_46443_ && life > MAX_LIFE) {
            this.m_146870_();
        }
    }

    /**
     * The client branch only draws debris, one burst particle and the sound; the server branch
     * applies all effects. Both end by removing the entity.
     */
    private void explode() {
        exploded = true;
        double x = this.m_20185_();
        double y = targetY();
        double z = this.m_20189_();

        if (this.m_9236_().f_46443_) {
            for (int i = 0; i < 40; i++) {
                double px = x + (this.f_19796_.m_188500_() - 0.5) * explosionRadius() * 2.0;
                double pz = z + (this.f_19796_.m_188500_() - 0.5) * explosionRadius() * 2.0;
                this.m_9236_().m_7106_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50069_.m_49966_()),
                        px, y + 0.2, pz, 0.0, 0.2, 0.0);
            }
            this.m_9236_().m_7106_(ParticleTypes.f_123813_, x, y + 0.5, z, 0.0, 0.0, 0.0);
            this.m_9236_().m_7785_(x, y, z, SoundEvents.f_11913_, SoundSource.PLAYERS, 1.5f, 0.7f, false);
        } else {
            // The damage box covers the radius sideways and rises 3 blocks from the impact height,
            // never below it, so its footprint is square.
            AABB box = new AABB(x - explosionRadius(), y, z - explosionRadius(),
                    x + explosionRadius(), y + 3.0, z + explosionRadius());
            for (Entity entity : this.m_9236_().m_45933_(this, box)) {
                if (entity == owner || !(entity instanceof LivingEntity target)) {
                    continue;
                }
                target.m_6469_(this.m_269291_().m_269425_(), damage);
                // Knock targets away horizontally from the impact point
                double dx = target.m_20185_() - x;
                double dz = target.m_20189_() - z;
                double len = Math.sqrt(dx * dx + dz * dz);
                // Targets within 0.1 of the centre horizontally still get damage and the effect
                // but no push, which avoids dividing by a near-zero length. Example: an offset of
                // (3, 4) normalizes to (0.6, 0.8), giving a push of (1.08, 0.9, 1.44).
                if (len > 0.1) {
                    dx /= len;
                    dz /= len;
                    target.m_20334_(dx * 1.8, 0.9, dz * 1.8);
                    target.f_19812_ = true;
                }
                // A 40-tick effect at amplifier 1, applied even when no push was given.
                target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 1));
            }
            // Tells tracking clients to play the impact before the removal reaches them.
            this.m_9236_().m_7605_(this, IMPACT_EVENT);
        }

        this.m_146870_();
    }

    @Override
    public void m_7822_(byte id) {
        // Client side: explode runs only if the meteor has not already exploded locally; any other
        // event id goes to the parent class.
        if (id == IMPACT_EVENT) {
            if (!exploded) {
                explode();
            }
        } else {
            super.m_7822_(id);
        }
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(TARGET_Y, 0.0f);
        this.f_19804_.m_135372_(EXPLOSION_RADIUS_DATA, 3.5f);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // Only life is read from or written to this tag; height, radius, damage and owner are not
        // part of it.
        this.life = tag.m_128451_("Life");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("Life", this.life);
    }
}
