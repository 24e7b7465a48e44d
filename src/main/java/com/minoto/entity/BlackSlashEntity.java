/*
 * Acts as a visual slash projectile that moves itself by its own velocity each tick, sprays dark
 * particles on the client and removes itself after 16 ticks. Only the tick counter is saved and
 * restored.
 */
package com.minoto.entity;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

public class BlackSlashEntity extends Projectile {

    private int life = 0;

    public BlackSlashEntity(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // 移動（少しだけ進む）
        this.m_6034_(
                this.m_20185_() + this.m_20184_().f_82479_,
                this.m_20186_() + this.m_20184_().f_82480_,
                this.m_20189_() + this.m_20184_().f_82481_
        );

        // 黒い斬撃エフェクト（横一線）
        if (this.m_9236_().f_46443_) {
            // Each of the 14 points is jittered inside a 1.4 by 0.8 by 1.4 box around the slash,
            // and four particles are emitted at each point, giving 56 per tick.
            for (int i = 0; i < 14; i++) {
                double spread = 1.4;
                double x = this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * spread;
                double y = this.m_20186_() + (this.f_19796_.m_188500_() - 0.5) * 0.8;
                double z = this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * spread;

                // 黒い煙
                this.m_9236_().m_7106_(ParticleTypes.f_123799_, x, y, z, 0, 0, 0);

                // 闇っぽさを強調
                this.m_9236_().m_7106_(ParticleTypes.f_123755_, x, y, z, 0, 0.01, 0);

                // 魂削ぎ風の黒い霧
                this.m_9236_().m_7106_(ParticleTypes.f_123745_, x, y, z, 0, 0, 0);

                // 黒い結晶片
                this.m_9236_().m_7106_(ParticleTypes.f_123783_, x, y, z, 0, 0, 0);
            }

            // 進行方向の後ろに斬撃線を生成
            for (int i = 0; i < 4; i++) {
                // The trail points sit 0, 0.35, 0.7 and 1.05 velocity steps behind the current
                // position, offset horizontally only.
                double line = i * 0.35;
                this.m_9236_().m_7106_(ParticleTypes.f_123799_,
                        this.m_20185_() - this.m_20184_().f_82479_ * line,
                        this.m_20186_(),
                        this.m_20189_() - this.m_20184_().f_82481_ * line,
                        0, 0, 0
                );
            }
        }

        life++;
        // life is incremented before the check, so removal happens on the 16th tick.
        if (life > 15) {
            this.m_146870_();
        }
    }

    @Override
    protected void m_8097_() {}

    @Override
    protected void m_7378_(CompoundTag pCompound) {
        // Restores the counter so a reloaded slash keeps its remaining lifetime.
        this.life = pCompound.m_128451_("Life");
    }

    @Override
    protected void m_7380_(CompoundTag pCompound) {
        pCompound.m_128405_("Life", this.life);
    }
}
