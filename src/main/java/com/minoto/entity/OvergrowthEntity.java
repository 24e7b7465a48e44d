/*
 * Keeps a nature-element field in place for MAX_LIFE calls of m_8119_, hurting and rooting living
 * entities around it and scattering vine block displays. While f_46443_ is false, m_8119_ runs
 * entangleNearbyEntities every DAMAGE_INTERVAL calls and spawnVineSprouts every 8. The caller sets
 * owner, damage and radius through the setters. radius() reads the radius back from synced data on
 * each use.
 */
package com.minoto.entity;

import com.minoto.combat.ElementType;
import com.minoto.combat.ElementalDamage;
import com.minoto.event.RootHandler;
import com.minoto.visual.NatureDisplayUtil;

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
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * 自然の技「超成長」用のエンティティ
 * - 範囲内の敵に一定間隔で自然属性ダメージと拘束
 * - ツタのブロックディスプレイを周囲に生成
 */
public class OvergrowthEntity extends Entity {
    /**
     * life runs from 0 to 80 before m_146870_ is called. That gives 17 pulses (life 0, 5, …, 80)
     * and 11 vine spawns at multiples of 8.
     */
    private static final int MAX_LIFE = 80;
    private static final int DAMAGE_INTERVAL = 5;
    private static final EntityDataAccessor<Float> RADIUS_DATA = SynchedEntityData.m_135353_(OvergrowthEntity.class, EntityDataSerializers.f_135029_);

    private float damagePerTick = 1.5f;
    private int life = 0;
    /**
     * A null owner matches no entity and is not a ServerPlayer. In that case no target is skipped,
     * and every hit takes the m_6469_ path.
     */
    private LivingEntity owner;

    public OvergrowthEntity(EntityType<?> type, Level level) { super(type, level); }

    public void setOwnerEntity(LivingEntity o) { this.owner = o; }
    public void setDamagePerTick(float d) { this.damagePerTick = d; }
    public void setRadius(float r) { this.f_19804_.m_135381_(RADIUS_DATA, r); }
    private float radius() { return (Float) this.f_19804_.m_135370_(RADIUS_DATA); }

    @Override
    public void m_8119_() {
        super.m_8119_();
        m_20242_(true);
        m_20334_(0, 0, 0);

        if (!m_9236_().f_46443_) {
            // 一定間隔でからみ & ツタ生成
            if (life % DAMAGE_INTERVAL == 0) { entangleNearbyEntities(); }
            if (life % 8 == 0 && m_9236_() instanceof ServerLevel sl) {
                spawnVineSprouts(sl);
            }
        }
        life++;
        if (life > MAX_LIFE) m_146870_();
    }

    private void entangleNearbyEntities() {
        // With the default radius 3.5, the box spans 7 by 4 by 7, from 1 below to 3 above the
        // entity. Because the box is square, a corner target about 4.95 away horizontally is still
        // caught.
        AABB box = new AABB(m_20185_() - radius(), m_20186_() - 1, m_20189_() - radius(),
                            m_20185_() + radius(), m_20186_() + 3, m_20189_() + radius());
        for (Entity e : m_9236_().m_45933_(this, box)) {
            if (e == owner || !(e instanceof LivingEntity le)) continue;
            if (owner instanceof ServerPlayer sp) {
                ElementalDamage.apply(le, sp, ElementType.NATURE, damagePerTick);
            } else {
                le.m_6469_(m_269291_().m_269425_(), damagePerTick);
            }
            RootHandler.applyRoot(le, 10);
        }
    }

    private void spawnVineSprouts(ServerLevel sl) {
        for (int i = 0; i < 2; i++) {
            double angle = f_19796_.m_188500_() * Math.PI * 2;
            // Example: with radius 3.5, draws of 0.25 and 0.5 give angle π/2 and r 1.75, so the
            // sprout lands 1.75 along +z.
            double r = f_19796_.m_188500_() * radius();
            double px = m_20185_() + Math.cos(angle) * r;
            double pz = m_20189_() + Math.sin(angle) * r;
            // ツタのブロックディスプレイ
            NatureDisplayUtil.spawnBlockDisplay(sl, Blocks.f_50191_.m_49966_(),
                    new Vec3(px, m_20186_(), pz), 30);
        }
    }

    /**
     * Only life is restored on load, so owner and damagePerTick fall back to null and 1.5f.
     */
    @Override protected void m_7378_(CompoundTag nbt) { this.life = nbt.m_128451_("Life"); }
    @Override protected void m_7380_(CompoundTag nbt) { nbt.m_128405_("Life", this.life); }
    @Override
    protected void m_8097_() { this.f_19804_.m_135372_(RADIUS_DATA, 3.5f); }
}
