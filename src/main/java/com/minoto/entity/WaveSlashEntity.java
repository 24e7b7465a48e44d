/*
 * A projectile that moves by its velocity each tick and draws a wide band of particles on the
 * f_46443_ side. In the same m_8119_ it strikes each living entity in a box around it once, with
 * extra effects picked by the owner's skills read from SkillProvider.SKILL_CAPABILITY. It also
 * clashes with nearby SwordWaveEntity instances by comparing damage, and calls m_146870_ once
 * f_19797_ passes 50. Owner, damage, element and hitEntities are plain fields with no synced data.
 * The save and load methods are empty, so none of them outlast a reload.
 */
package com.minoto.entity;

import com.minoto.capability.SkillCapability;
import com.minoto.capability.SkillProvider;
import com.minoto.combat.ElementType;
import com.minoto.combat.ElementalDamage;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class WaveSlashEntity extends Projectile {

    /**
     * Compared by reference to skip the owner, and used as the damage source and the skill holder.
     */
    private LivingEntity owner;
    private float damage = 20f;
    private final Set<Entity> hitEntities = new HashSet<>();
    /**
     * 1, 2 and 3 add fire, ice and dark particles; 0 or any other value adds none.
     */
    private int element = 0;

    public WaveSlashEntity(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public void setOwnerEntity(LivingEntity owner) {
        this.owner = owner;
        this.m_5602_(owner);
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7378_(CompoundTag compound) {
    }

    @Override
    protected void m_7380_(CompoundTag compound) {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        this.m_6034_(
                this.m_20185_() + this.m_20184_().f_82479_,
                this.m_20186_() + this.m_20184_().f_82480_,
                this.m_20189_() + this.m_20184_().f_82481_
        );

        // Cek skill elemen
        boolean fireWave = element == 1;
        boolean iceWave = element == 2;
        boolean darkWave = element == 3;
        // When the owner is a Player, on the f_46443_ side the owner's skills replace element in
        // choosing particles. The owner field is set on the server only, so the client asks
        // m_19749_, which the spawn packet fills.
        if (this.m_9236_().f_46443_ && this.m_19749_() instanceof Player player) {
            // Three separate capability lookups; a player without the capability counts as having
            // none of the skills.
            fireWave = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                    .map(cap -> cap.hasSkill("fire_wave")).orElse(false);
            iceWave = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                    .map(cap -> cap.hasSkill("ice_wave")).orElse(false);
            darkWave = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                    .map(cap -> cap.hasSkill("dark_wave")).orElse(false);
        }

        if (this.m_9236_().f_46443_) {
            // 21 positions from -2.5 to +2.5 along x, two points each, so 42 points per tick. Each
            // point jitters up to 0.6 in x, 0.2 in y and 1.0 in z, and always gets two base
            // particles plus any element particles.
            for (int i = -10; i <= 10; i++) {
                double offset = i * 0.25;
                for (int j = 0; j < 2; j++) { // 2x spawn per axis
                    double px = offset + (this.f_19796_.m_188500_() - 0.5) * 1.2;
                    double py = (this.f_19796_.m_188500_() - 0.5) * 0.4;
                    double pz = (this.f_19796_.m_188500_() - 0.5) * 2.0;
                    this.m_9236_().m_7106_(ParticleTypes.f_123766_, this.m_20185_() + px, this.m_20186_() + py, this.m_20189_() + pz, 0, 0, 0);
                    if (fireWave)
                        this.m_9236_().m_7106_(ParticleTypes.f_123744_, this.m_20185_() + px, this.m_20186_() + py, this.m_20189_() + pz, 0, 0, 0);
                    if (iceWave)
                        this.m_9236_().m_7106_(ParticleTypes.f_175821_, this.m_20185_() + px, this.m_20186_() + py, this.m_20189_() + pz, 0, 0, 0);
                    if (darkWave)
                        this.m_9236_().m_7106_(ParticleTypes.f_123746_, this.m_20185_() + px, this.m_20186_() + py, this.m_20189_() + pz, 0, 0, 0);
                    this.m_9236_().m_7106_(ParticleTypes.f_123745_, this.m_20185_() + px, this.m_20186_() + py, this.m_20189_() + pz, 0, 0, 0);
                }
            }
        }

        // Grows 3.5 on x and z but only 1.0 on y, a flat wide hit zone.
        AABB area = this.m_20191_().m_82377_(3.5, 1.0, 3.5);
        List<Entity> entities = this.m_9236_().m_45933_(this, area);
        // Ambil skill dari owner
        SkillCapability ownerCap = (owner != null) ? owner.getCapability(SkillProvider.SKILL_CAPABILITY).resolve().orElse(null) : null;
        for (Entity entity : entities) {
            if (entity instanceof LivingEntity living && living != owner && !hitEntities.contains(living)) {
                hitEntities.add(living);

                // fire_wave wins over ice_wave for elemental damage, and only a ServerPlayer owner
                // gets ElementalDamage. Any other owner with these skills still takes the plain
                // branch.
                if (owner instanceof ServerPlayer player && ownerCap != null && ownerCap.hasSkill("fire_wave")) {
                    ElementalDamage.apply(living, player, ElementType.FIRE, damage);
                } else if (owner instanceof ServerPlayer player && ownerCap != null && ownerCap.hasSkill("ice_wave")) {
                    ElementalDamage.apply(living, player, ElementType.ICE, damage);
                } else {
                    living.m_6469_(this.m_269291_().m_269333_(this.owner), damage);
                }

                // For a fire_wave owner each hit also calls m_20254_(5), sprays 12 particles one
                // block up, and calls m_254849_ at the target's feet with strength 0.5 and
                // ExplosionInteraction.NONE.
                if (owner != null && ownerCap != null && ownerCap.hasSkill("fire_wave")) {
                    living.m_20254_(5); // api normal
                    for (int i = 0; i < 12; i++) {
                        this.m_9236_().m_7106_(ParticleTypes.f_123744_, living.m_20185_(), living.m_20186_() + 1.0, living.m_20189_(),
                                (this.f_19796_.m_188500_() - 0.5) * 0.5, this.f_19796_.m_188500_() * 0.3, (this.f_19796_.m_188500_() - 0.5) * 0.5);
                    }
                    this.m_9236_().m_254849_(null, living.m_20185_(), living.m_20186_(), living.m_20189_(), 0.5F, Level.ExplosionInteraction.NONE);
                }

                // Apply elemental skills if owner has them
                if (owner instanceof Player) {
                    SkillCapability cap = ownerCap;
                    if (cap != null) {
                        // Fire Wave
                        if (cap.hasSkill("fire_wave")) {
                            // For a fire_wave owner this repeats the m_20254_(5) call made above.
                            living.m_20254_(5);
                        }
                        // Ice Wave
                        if (cap.hasSkill("ice_wave") && cap.hasSkill("ice_wave")) {
                            // f_19597_ for 100 ticks at amplifier 4, then four
                            // IceWaveCrystalEntity instances and m_146917_(200).
                            living.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 4));
                            // Spawn 4 Ice Crystal Beam di posisi berbeda
                            double x = living.m_20185_(), y = living.m_20186_(), z = living.m_20189_();
                            // Each pair is an x and z offset, placing one crystal 0.8 away on each
                            // side of the target.
                            double[][] offsets = {{0.8,0},{-0.8,0},{0,0.8},{0,-0.8}};
                            for (double[] off : offsets) {
                                var crystal = new IceWaveCrystalEntity(ModEntities.ICE_WAVE_CRYSTAL.get(), this.m_9236_());
                                crystal.m_6034_(x + off[0], y, z + off[1]);
                                this.m_9236_().m_7967_(crystal);
                            }
                            living.m_146917_(200);
                            // Partikel es ekstrem
                            for (int i = 0; i < 16; i++) {
                                this.m_9236_().m_7106_(ParticleTypes.f_175821_, living.m_20185_(), living.m_20186_() + 1.0, living.m_20189_(),
                                        (this.f_19796_.m_188500_() - 0.5), this.f_19796_.m_188500_() * 0.3, (this.f_19796_.m_188500_() - 0.5));
                            }
                        }
                        // Dark Wave
                        if (cap.hasSkill("dark_wave")) {
                            // Three effects, each lasting 100 ticks, with amplifiers 2, 0 and 1.
                            living.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 2));
                            living.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 100, 0));
                            living.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 100, 1));
                            for (int i = 0; i < 16; i++) {
                                this.m_9236_().m_7106_(ParticleTypes.f_123746_, living.m_20185_(), living.m_20186_() + 1.0, living.m_20189_(),
                                        (this.f_19796_.m_188500_() - 0.5), this.f_19796_.m_188500_() * 0.2, (this.f_19796_.m_188500_() - 0.5));
                                this.m_9236_().m_7106_(ParticleTypes.f_123760_, living.m_20185_(), living.m_20186_() + 1.0, living.m_20189_(),
                                        (this.f_19796_.m_188500_() - 0.5), this.f_19796_.m_188500_() * 0.2, (this.f_19796_.m_188500_() - 0.5));
                            }
                        }
                    }
                }
            }
        }

        // A tighter box than the hit zone, grown 0.5 on each side. There is no owner check, so the
        // owner's own sword waves clash too. The loop goes on even after this slash is ended.
        List<Entity> shieldCheck = this.m_9236_().m_45933_(this, this.m_20191_().m_82400_(0.5));
        for (Entity other : shieldCheck) {
            if (other instanceof SwordWaveEntity wave) {
                // Higher damage survives and a tie ends both, matching
                // SwordWaveEntity.handleWaveSlashCollision, so either side of a meeting gives the
                // same outcome.
                if (this.damage > wave.getDamage()) {
                    wave.m_146870_(); // kamu menang, wave lawan hilang
                } else if (this.damage < wave.getDamage()) {
                    this.m_146870_(); // lawan lebih kuat, wave kamu hilang
                } else {
                    this.m_146870_();
                    wave.m_146870_(); // seri, dua-duanya hilang
                }
            }
        }

        // Auto-remove setelah waktu tertentu
        if (this.f_19797_ > 50) {
            this.m_146870_();
        }
    }

    public void setDamage(float dmg) {
        this.damage = dmg;
    }

    public float getDamage() {
        return this.damage;
    }

    public void setElement(int elementId) {
        this.element = elementId;
    }

    public int getElement() {
        return this.element;
    }
}
