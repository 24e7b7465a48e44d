/*
 * A projectile that moves by its own velocity each tick in m_8119_, draws particles on the
 * f_46443_ side, and on the other side strikes or pushes nearby living entities and settles
 * clashes with other projectiles. Level, wind cutter and eclipse sit in synced entity data. Owner,
 * shock wave, damage and scale are plain fields. m_7380_ writes out everything except the owner,
 * and m_7378_ reads it back. The level (1 by default) picks the particle count and spread, hit box
 * growth, pierce limit, knockback strength and life length. Any level other than 2 or 3 behaves
 * like 1, and hitEntities keeps a target from being struck twice by the same wave.
 */
package com.minoto.entity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class SwordWaveEntity extends Projectile {

    /** Level, wind cutter and eclipse are synced, because the client picks particles by them. */
    private static final EntityDataAccessor<Integer> LEVEL_DATA = SynchedEntityData.m_135353_(SwordWaveEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> WIND_CUTTER_DATA = SynchedEntityData.m_135353_(SwordWaveEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> ECLIPSE_DATA = SynchedEntityData.m_135353_(SwordWaveEntity.class, EntityDataSerializers.f_135035_);

    /**
     * Set only by the second constructor or setOwnerEntity and never saved, so after m_7378_ it is
     * null. The skip-the-owner check and the same-owner check in handleWaveCollision then compare
     * against null.
     */
    private LivingEntity owner;
    /**
     * When true, a hit pushes the target instead of damaging it.
     */
    private boolean shockWave = false;
    /**
     * Dealt to each living target, and also compared with the other projectile's damage to decide
     * which one a clash ends.
     */
    private float damage = 8.0F;
    private float scale = 1.0F;
    /**
     * Holds only living targets already struck, across ticks. It is not saved, so a reloaded wave
     * can strike them again.
     */
    private final Set<Entity> hitEntities = new HashSet<>();

    public SwordWaveEntity(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public SwordWaveEntity(Level level, LivingEntity owner) {
        super(ModEntities.SWORD_WAVE.get(), level);
        this.owner = owner;
        this.m_5602_(owner);
    }

    public void setOwnerEntity(LivingEntity owner) {
        this.owner = owner;
        this.m_5602_(owner);
    }

    public void setShockWave(boolean value) {
        this.shockWave = value;
    }

    public void setDamage(float dmg) {
        this.damage = dmg;
    }

    public float getDamage() {
        return this.damage;
    }

    public void setLevel(int level) {
        this.f_19804_.m_135381_(LEVEL_DATA, level);
    }

    public void setWindCutter(boolean value) {
        this.f_19804_.m_135381_(WIND_CUTTER_DATA, value);
    }

    public void setEclipse(boolean value) {
        this.f_19804_.m_135381_(ECLIPSE_DATA, value);
    }

    public boolean isEclipse() {
        return this.f_19804_.m_135370_(ECLIPSE_DATA);
    }

    private int level() {
        return this.f_19804_.m_135370_(LEVEL_DATA);
    }

    private boolean windCutter() {
        return this.f_19804_.m_135370_(WIND_CUTTER_DATA);
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getScale() {
        return this.scale;
    }

    @Override
    protected void m_8097_() {
        // A fresh wave starts at level 1, so it uses the smallest box, pierce limit and life until
        // setLevel is called.
        this.f_19804_.m_135372_(LEVEL_DATA, 1);
        this.f_19804_.m_135372_(WIND_CUTTER_DATA, false);
        this.f_19804_.m_135372_(ECLIPSE_DATA, false);
    }

    @Override
    protected void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // The synced values are restored through their setters so the synced data is updated too,
        // not just local state.
        setEclipse(compound.m_128471_("Eclipse"));
        this.scale = compound.m_128457_("Scale");
        this.shockWave = compound.m_128471_("ShockWave");
        this.damage = compound.m_128457_("Damage");
        setLevel(compound.m_128451_("Level"));
        setWindCutter(compound.m_128471_("WindCutter"));
    }

    @Override
    protected void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128379_("Eclipse", isEclipse());
        compound.m_128350_("Scale", this.scale);
        compound.m_128379_("ShockWave", this.shockWave);
        compound.m_128350_("Damage", this.damage);
        compound.m_128405_("Level", level());
        compound.m_128379_("WindCutter", windCutter());
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The full velocity is added to the position each tick, with no drag or gravity applied
        // here.
        this.m_6034_(this.m_20185_() + this.m_20184_().f_82479_, this.m_20186_() + this.m_20184_().f_82480_, this.m_20189_() + this.m_20184_().f_82481_);

        if (this.m_9236_().f_46443_) {
            spawnParticles();
        }

        if (!this.m_9236_().f_46443_) {
            // Hits, clashes and removal run only off the f_46443_ side. Removal compares f_19797_
            // with getMaxLife, so a level 2 wave lasts until f_19797_ passes 35.
            handleCollisions();

            if (this.f_19797_ > getMaxLife()) {
                this.m_146870_();
            }
        }
    }

    private void spawnParticles() {
        if (isEclipse()) return;

        int level = level();
        if (windCutter()) {
            // Draws a straight row of 31 points along world x, from -3.75 to +3.75, whatever the
            // direction of flight, with two particles at each point.
            for (int i = -15; i <= 15; i++) {
                double ox = i * 0.25;
                this.m_9236_().m_7106_(ParticleTypes.f_123766_, this.m_20185_() + ox, this.m_20186_(), this.m_20189_(), 0, 0, 0);
                this.m_9236_().m_7106_(ParticleTypes.f_175830_, this.m_20185_() + ox, this.m_20186_(), this.m_20189_(), 0, 0, 0);
            }
        } else {
            // Level 2 gives 14 points in a 1.5-wide cube, level 3 gives 24 in a 3.0-wide cube, and
            // anything else gives 6 in 0.5. Each offset is centred by subtracting 0.5 before
            // scaling by spread.
            int count = level == 2 ? 14 : level == 3 ? 24 : 6;
            double spread = level == 2 ? 1.5 : level == 3 ? 3.0 : 0.5;
            for (int i = 0; i < count; i++) {
                double ox = (this.f_19796_.m_188500_() - 0.5) * spread;
                double oy = (this.f_19796_.m_188500_() - 0.5) * spread;
                double oz = (this.f_19796_.m_188500_() - 0.5) * spread;
                this.m_9236_().m_7106_(ParticleTypes.f_123766_, this.m_20185_() + ox, this.m_20186_() + oy, this.m_20189_() + oz, 0, 0, 0);
                this.m_9236_().m_7106_(ParticleTypes.f_123745_, this.m_20185_() + ox, this.m_20186_() + oy, this.m_20189_() + oz, 0, 0, 0);
            }
        }
    }

    private void handleCollisions() {
        double expand = getCollisionSize();
        AABB box = this.m_20191_().m_82400_(expand);
        List<Entity> entities = this.m_9236_().m_45933_(this, box);
        // pierced restarts at zero on every call, while hitEntities persists. A level 2 wave that
        // meets one new target per tick never reaches its limit of 2, so it keeps flying.
        int maxPiercing = getMaxPierce();
        int pierced = 0;
        
        for (Entity entity : entities) {
            if (entity == this.owner) continue;
            if (hitEntities.contains(entity)) continue;

            if (entity instanceof LivingEntity target) {
                hitEntities.add(target);
                pierced++;
                // Sets velocity, not adds to it, and scales it by the horizontal distance to the
                // target. Example: a target 2 blocks east of a level 2 wave gets x velocity 1.4
                // and y 0.2.
                if (this.shockWave) {
                    double dx = target.m_20185_() - this.m_20185_();
                    double dz = target.m_20189_() - this.m_20189_();
                    double kb = level() == 2 ? 0.7 : level() == 3 ? 1.0 : 0.45;
                    target.m_20334_(dx * kb, 0.2, dz * kb);
                    target.f_19864_ = true;
                } else {
                    target.m_6469_(this.m_269291_().m_269333_(this.owner), this.damage);
                }
                this.m_9236_().m_5594_(null, target.m_20183_(), SoundEvents.f_12313_, SoundSource.PLAYERS, 0.8F, 1.6F);
                
                // At level 3 the limit of 999 means the wave is not ended by hits in practice.
                if (pierced >= maxPiercing) {
                    this.m_146870_();
                    return;
                }
                continue;
            }

            // The handler may call m_146870_ on this wave, so m_213877_ is checked and the scan
            // stops at once if it reports true.
            if (entity instanceof SwordWaveEntity otherWave) {
                handleWaveCollision(otherWave);
                if (this.m_213877_()) return;
                continue;
            }

            if (entity instanceof WaveSlashEntity waveSlash) {
                handleWaveSlashCollision(waveSlash);
                if (this.m_213877_()) return;
                continue;
            }
        }
    }

    /**
     * Wind cutter overrides the level and gives the smallest box.
     */
    private double getCollisionSize() {
        if (windCutter()) return 0.8;
        if (level() == 2) return 4.0;
        if (level() == 3) return 6.0;
        return 2.0;
    }

    private int getMaxPierce() {
        if (level() == 2) return 2;
        if (level() == 3) return 999;
        return 1;
    }

    private int getMaxLife() {
        if (level() == 2) return 35;
        if (level() == 3) return 50;
        return 30;
    }

    /**
     * Waves from the same owner pass through each other. Otherwise the higher damage survives, and
     * a tie ends both. The other wave may meet the same pair again in its own tick.
     */
    private void handleWaveCollision(SwordWaveEntity otherWave) {
        if (otherWave == this || otherWave.owner == this.owner) return;

        if (this.damage > otherWave.getDamage()) {
            otherWave.m_146870_();
        }
        else if (this.damage < otherWave.getDamage()) {
            this.m_146870_();
        }
        else {
            this.m_146870_();
            otherWave.m_146870_();
        }
    }

    /**
     * Unlike handleWaveCollision there is no owner check here, so a slash from the same owner
     * still clashes. Example: damage 8 against a slash of 20 ends this wave.
     */
    private void handleWaveSlashCollision(WaveSlashEntity waveSlash) {
        if (this.damage < waveSlash.getDamage()) {
            this.m_146870_();
        }
        else if (this.damage > waveSlash.getDamage()) {
            waveSlash.m_146870_();
        }
        else {
            this.m_146870_();
            waveSlash.m_146870_();
        }
    }
}
