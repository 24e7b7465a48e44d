/*
 * Keeps a sound-element field in place for MAX_LIFE calls of m_8119_, pulsing damage over a box
 * around it and rooting targets only on its last pulse. When f_46443_ is false, m_8119_ calls
 * resonate every DAMAGE_INTERVAL calls; when it is true, it draws three rotating particle points
 * instead. The caller sets owner, damage and radius through the setters.
 */
package com.minoto.entity;

import com.minoto.combat.ElementType;
import com.minoto.combat.ElementalDamage;
import com.minoto.event.RootHandler;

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

/**
 * 音の技「共鳴フィールド」用のエンティティ
 * - 一定間隔で範囲内に音属性ダメージ
 * - 最後のパルスで範囲内を拘束
 * - クライアント側でリング状のパーティクルを表示
 */
public class ResonanceFieldEntity extends Entity {
    private static final int MAX_LIFE = 80;
    private static final int DAMAGE_INTERVAL = 5;
    private static final EntityDataAccessor<Float> RADIUS_DATA = SynchedEntityData.m_135353_(ResonanceFieldEntity.class, EntityDataSerializers.f_135029_);

    private float damagePerTick = 1.5f;
    private int life = 0;
    private LivingEntity owner;

    public ResonanceFieldEntity(EntityType<?> type, Level level) { super(type, level); }

    public void setOwnerEntity(LivingEntity o) { this.owner = o; }
    public void setDamagePerTick(float d) { this.damagePerTick = d; }
    public void setRadius(float r) { this.f_19804_.m_135381_(RADIUS_DATA, r); }
    private float radius() { return (Float) this.f_19804_.m_135370_(RADIUS_DATA); }

    @Override
    public void m_8119_() {
        super.m_8119_();
        m_20242_(true);
        m_20334_(0, 0, 0);

        if (!m_9236_().f_46443_ && life % DAMAGE_INTERVAL == 0) {
            // finalPulse is true only when no later pulse will come. At life 75, 80 > 80 is false;
            // at life 80, 85 > 80 is true. So of the 17 pulses, only the last one roots.
            resonate(life + DAMAGE_INTERVAL > MAX_LIFE);
        }
        if (m_9236_().f_46443_) { spawnRingParticles(); }
        // life increments whatever f_46443_ is, so the particle angle follows each side's own
        // counter.
        life++;
        if (life > MAX_LIFE) m_146870_();
    }

    private void resonate(boolean finalPulse) {
        AABB box = new AABB(m_20185_() - radius(), m_20186_() - 1, m_20189_() - radius(),
                            m_20185_() + radius(), m_20186_() + 3, m_20189_() + radius());
        for (Entity e : m_9236_().m_45933_(this, box)) {
            // A null owner matches no entity, so every living entity in the box is hit, through
            // the m_6469_ branch.
            if (e == owner || !(e instanceof LivingEntity le)) continue;
            if (owner instanceof ServerPlayer sp) {
                ElementalDamage.apply(le, sp, ElementType.SOUND, damagePerTick);
            } else {
                le.m_6469_(m_269291_().m_269425_(), damagePerTick);
            }
            if (finalPulse) {
                RootHandler.applyRoot(le, 20);  // 最後のパルスで拘束
            }
        }
    }

    private void spawnRingParticles() {
        // 回転する3点のリング状パーティクル
        double angle = (life * 20) % 360;
        // The ring turns 20 degrees per call and repeats every 18 calls. For example, life 4 gives
        // points at 80, 200 and 320 degrees, placed 0.8 × radius (2.8 at the default) from the
        // centre.
        for (int i = 0; i < 3; i++) {
            double a = Math.toRadians(angle + i * 120);
            double r = radius() * 0.8;
            double px = m_20185_() + Math.cos(a) * r;
            double pz = m_20189_() + Math.sin(a) * r;
            double py = m_20186_() + 0.2;
            m_9236_().m_7106_(ParticleTypes.f_235898_,
                    px, py, pz, 0, 0.02, 0);
        }
    }

    /**
     * Only life is saved, so a reloaded field keeps its pulse schedule while owner and
     * damagePerTick fall back to null and 1.5f.
     */
    @Override protected void m_7378_(CompoundTag nbt) { this.life = nbt.m_128451_("Life"); }
    @Override protected void m_7380_(CompoundTag nbt) { nbt.m_128405_("Life", this.life); }
    @Override
    protected void m_8097_() { this.f_19804_.m_135372_(RADIUS_DATA, 3.5f); }
}
