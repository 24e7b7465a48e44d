/*
 * Raises a temporary stone wall 5 blocks wide, 1 thick and 3 high, turned to a yaw the caller sets
 * along with the owner. For the first 8 ticks the wall only shows rising particles. After that,
 * the server removes projectiles inside its footprint and pushes living entities out along the
 * face axis, to whichever side they stand on. Blocking is tested in the wall's own rotated frame,
 * and a larger axis-aligned box serves only for the entity query. The wall removes itself on its
 * 141st tick, and only the tick counter is saved.
 */
package com.minoto.entity;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

public class EarthWallEntity extends Entity {

    /**
     * Blocking starts on the tick life reaches 8; before that the wall is only visual.
     */
    private static final int RISE_TICKS = 8;
    private static final int MAX_LIFE = 140;

    /** 壁の半幅（左右） */
    private static final double HALF_WIDTH = 2.5;
    /** 壁の厚み（半分） */
    private static final double HALF_THICKNESS = 0.5;
    /** 壁の高さ */
    private static final double HEIGHT = 3.0;

    private LivingEntity owner;
    private int life = 0;

    /** 壁の正面方向ベクトル（水平） */
    private double faceDirX = 0.0;
    /**
     * updateDirectionVectors replaces these values on the first tick.
     */
    private double faceDirZ = 1.0;

    /** 壁の横方向ベクトル（水平） */
    private double wideDirX = 1.0;
    private double wideDirZ = 0.0;

    /**
     * Built once on the first tick from the position at that moment, so neither the box nor the
     * direction vectors follow later moves.
     */
    private AABB cachedBox;

    public EarthWallEntity(EntityType<?> type, Level level) {
        super((EntityType<EarthWallEntity>) type, level);
    }

    public void setOwnerEntity(LivingEntity owner) {
        this.owner = owner;
    }

    /**
     * Sets the yaw and recomputes the direction vectors. They are rebuilt from the current yaw
     * again on the first tick, so client and reloaded copies match the yaw.
     */
    public void setInitialYaw(float yawDegrees) {
        this.m_146922_(yawDegrees);
        this.f_19859_ = yawDegrees;
        updateDirectionVectors();
    }

    private void updateDirectionVectors() {
        float yawRad = this.m_146908_() * ((float) Math.PI / 180F);
        faceDirX = -Math.sin(yawRad);
        faceDirZ = Math.cos(yawRad);
        // The width axis is the face axis turned 90 degrees: yaw 0 gives face (0, 1) and width
        // (-1, 0), and yaw 90 gives face (-1, 0) and width (0, -1).
        wideDirX = -faceDirZ;
        wideDirZ = faceDirX;
    }

    private AABB computeBoundingBox() {
        // 水平方向は正面・横方向どちらにも余裕を持たせる
        double radius = Math.max(HALF_WIDTH, HALF_THICKNESS) + 0.5;
        double x = this.m_20185_();
        double y = this.m_20186_();
        double z = this.m_20189_();
        return new AABB(
                x - radius,
                y,
                z - radius,
                x + radius,
                y + HEIGHT,
                z + radius
        );
    }

    private double[] toLocal(double px, double pz) {
        double relX = px - this.m_20185_();
        double relZ = pz - this.m_20189_();

        // widthAxis
        double along = relX * wideDirX + relZ * wideDirZ;
        // faceAxis
        double through = relX * faceDirX + relZ * faceDirZ;

        return new double[]{along, through};
    }

    private boolean isInsideFootprint(double along, double through) {
        return Math.abs(along) <= HALF_WIDTH && Math.abs(through) <= HALF_THICKNESS;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        this.m_20242_(true);
        this.m_20334_(0, 0, 0);

        if (cachedBox == null) {
            updateDirectionVectors();
            cachedBox = computeBoundingBox();
        }
        AABB box = cachedBox;
        // Reapplied every tick so the entity's bounds stay the wall-sized box.
        this.m_20011_(box);

        boolean risen = this.life >= RISE_TICKS;

        if (risen && !this.m_9236_().f_46443_) {
            for (Entity e : this.m_9236_().m_45933_(this, box)) {
                if (e == owner) continue;

                double[] local = toLocal(e.m_20185_(), e.m_20189_());
                // Vertical overlap test: an entity wholly above the top or wholly below the base
                // is ignored.
                if (e.m_20186_() > this.m_20186_() + HEIGHT) continue;
                if (e.m_20186_() + e.m_20206_() < this.m_20186_()) continue;

                if (!isInsideFootprint(local[0], local[1])) continue;

                if (e instanceof Projectile) {
                    e.m_146870_();
                    continue;
                }

                if (e instanceof LivingEntity le) {
                    pushOut(le, local[1]);
                }
            }
        }

        if (this.m_9236_().f_46443_) {
            spawnParticles(risen);
        }

        this.life++;
        if (this.life > MAX_LIFE) {
            this.m_146870_();
        }
    }

    private void pushOut(LivingEntity entity, double through) {
        double power = 0.6;
        // An entity exactly on the centre plane, with through equal to 0, is pushed toward the
        // face direction.
        double sign = through >= 0.0 ? 1.0 : -1.0;
        entity.m_20334_(faceDirX * sign * power, 0.1, faceDirZ * sign * power);
        // Flags the entity so its new velocity reaches its client.
        entity.f_19864_ = true;
    }

    private void spawnParticles(boolean risen) {
        // progress is 1/8 on the first tick and reaches 1 at life 7, raising the top of the
        // particle band from near the base to the full 3 blocks.
        double progress = Math.min(1.0, (this.life + 1) / (double) RISE_TICKS);
        double topY = this.m_20186_() + HEIGHT * progress;
        BlockParticleOption option = new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50069_.m_49966_());

        int count = risen ? 6 : 10;
        for (int i = 0; i < count; i++) {
            double along = (this.f_19796_.m_188500_() * 2.0 - 1.0) * HALF_WIDTH;
            double through = (this.f_19796_.m_188500_() * 2.0 - 1.0) * HALF_THICKNESS;
            double px = this.m_20185_() + along * wideDirX + through * faceDirX;
            double pz = this.m_20189_() + along * wideDirZ + through * faceDirZ;
            double py = this.m_20186_() + this.f_19796_.m_188500_() * Math.max(0.1, (topY - this.m_20186_()));
            this.m_9236_().m_7106_(option, px, py, pz, 0, 0.02, 0);
        }
    }

    @Override
    protected void m_8097_() {}

    @Override
    protected void m_7378_(CompoundTag pCompound) {
        // Only life is restored; the direction vectors and box are rebuilt from the yaw on the
        // first tick.
        this.life = pCompound.m_128451_("Life");
    }

    @Override
    protected void m_7380_(CompoundTag pCompound) {
        pCompound.m_128405_("Life", this.life);
    }

    public boolean m_5829_() {
        return true;
    }

    public boolean m_6087_() {
        return true;
    }
}
