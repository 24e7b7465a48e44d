/*
 * Drives a fire zombie. Its m_8119_ override steers jumps through persistent-data counters and
 * raises m_20094_ to at least 2. It also emits particles on the f_46443_ side. On the other side
 * it counts down three cooldowns and, at every twentieth f_19797_ value, picks an attack from the
 * distance to its target. Burst and charge hits run through applyFireDamage, which multiplies the
 * affinity and weather factors for FIRE. The fireball is spawned as a SmallFireball owned by this
 * zombie.
 */
package com.minoto.entity;

import com.minoto.combat.ElementType;
import com.minoto.combat.MobElementalAffinity;
import com.minoto.combat.WeatherElementalBonus;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class FireZombieEntity extends Zombie implements GeoEntity {

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Each counts down once per call on the side where f_46443_ is false, while attacks are picked
     * only every 20 calls. A 90 on chargeCooldown reads 70, 50, 30 and 10 over the next rounds and
     * 0 at the fifth.
     */
    private int burstCooldown;
    private int fireballCooldown;
    private int chargeCooldown;

    public FireZombieEntity(EntityType<? extends Zombie> type, Level level) {
        super(type, level);
        this.m_6593_(Component.m_237113_("§6Fire Zombie"));
        this.m_20340_(true);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        handleMovementPhysics();
        // Runs on both sides. m_7311_ receives the larger of the current m_20094_ and 2, so the
        // value is at least 2 after this call.
        this.m_7311_(Math.max(this.m_20094_(), 2));

        // Particles appear on about half the calls, at random heights up to m_20206_ and across
        // m_20205_. The return keeps cooldowns and attacks off this side.
        if (this.m_9236_().f_46443_) {
            if (this.f_19796_.m_188501_() < 0.5f) {
                this.m_9236_().m_7106_(
                        ParticleTypes.f_123744_,
                        this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * this.m_20205_(),
                        this.m_20186_() + this.f_19796_.m_188500_() * this.m_20206_(),
                        this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * this.m_20205_(),
                        0, 0.03, 0
                );
            }
            return;
        }

        // Decremented before the gate below and held at zero.
        if (burstCooldown > 0) {
            burstCooldown--;
        }

        if (fireballCooldown > 0) {
            fireballCooldown--;
        }

        if (chargeCooldown > 0) {
            chargeCooldown--;
        }

        // Only every 20th f_19797_ value reaches the choice; a missing target also ends the round,
        // while the cooldowns keep counting.
        if (f_19797_ % 20 != 0) {
            return;
        }

        LivingEntity target = this.m_5448_();

        if (target == null) {
            return;
        }

        double dist = this.m_20270_(target);

        // Past 16 a ready charge is used, otherwise a jump, so long range always yields a move.
        if (dist > 16.0) {
            if (chargeCooldown <= 0) {
                flameCharge(target);
                chargeCooldown = 90;
            } else {
                jumpTowardTarget(target);
            }
            return;
        }

        // Mid range tries the fireball first. Otherwise a ready charge fires on a 40 percent roll,
        // and only if that does not happen is a separate 30 percent jump roll made. Example: dist
        // 8, fireballCooldown 30 and chargeCooldown 0 charges when the first draw is under 0.4.
        if (dist > 5.0) {
            if (fireballCooldown <= 0) {
                throwFireball(target);
                fireballCooldown = 50;
            } else if (chargeCooldown <= 0 && this.f_19796_.m_188501_() < 0.4f) {
                flameCharge(target);
                chargeCooldown = 90;
            } else if (this.f_19796_.m_188501_() < 0.3f) {
                jumpTowardTarget(target);
            }
            return;
        }

        // Within 5 a ready burst is preferred; a charge needs both a ready cooldown and a 30
        // percent roll, so some rounds do nothing.
        if (burstCooldown <= 0) {
            burstOfFlame();
            burstCooldown = 60;
        } else if (chargeCooldown <= 0 && this.f_19796_.m_188501_() < 0.3f) {
            flameCharge(target);
            chargeCooldown = 90;
        }
    }

    private void burstOfFlame() {
        double radius = 4.0;
        // Each living entity in the box except this one takes 5 base fire damage and gets
        // m_20254_(5). The particles start one unit above the base, spread 1.6 on each horizontal
        // axis.
        AABB box = this.m_20191_().m_82400_(radius);

        for (Entity entity : this.m_9236_().m_45933_(this, box)) {
            if (entity instanceof LivingEntity target && target != this) {
                applyFireDamage(target, 5.0f);
                target.m_20254_(5);
            }
        }

        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(
                    ParticleTypes.f_123744_,
                    this.m_20185_(),
                    this.m_20186_() + 1.0,
                    this.m_20189_(),
                    30,
                    radius * 0.4,
                    0.5,
                    radius * 0.4,
                    0.05
            );

            serverLevel.m_6263_(
                    null,
                    this.m_20185_(),
                    this.m_20186_(),
                    this.m_20189_(),
                    SoundEvents.f_11705_,
                    SoundSource.HOSTILE,
                    1.0f,
                    0.8f
            );
        }
    }

    private void throwFireball(LivingEntity target) {
        // The full normalised direction, vertical part included, is passed to the fireball, which
        // starts 0.1 below the m_20188_ height.
        Vec3 dir = target.m_20182_()
                .m_82546_(this.m_20182_())
                .m_82541_();

        SmallFireball fireball = new SmallFireball(
                this.m_9236_(),
                this,
                dir.f_82479_,
                dir.f_82480_,
                dir.f_82481_
        );

        fireball.m_6034_(this.m_20185_(), this.m_20188_() - 0.1, this.m_20189_());
        // Added with m_7967_ without a ServerLevel check; this method is only reached from the
        // branch of m_8119_ where f_46443_ is false.
        this.m_9236_().m_7967_(fireball);

        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_6263_(
                    null,
                    this.m_20185_(),
                    this.m_20186_(),
                    this.m_20189_(),
                    SoundEvents.f_11705_,
                    SoundSource.HOSTILE,
                    1.0f,
                    1.2f
            );
        }
    }

    private void flameCharge(LivingEntity target) {
        Vec3 dir = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();
        // Neither this read nor the motion set below moves the entity in this call, so the path
        // box starts at the current spot. A target 25 away gives a reach of 10.
        double chargeDistance = Math.min(this.m_20270_(target), 10.0);

        this.m_20334_(
                dir.f_82479_ * 1.1,
                0.15,
                dir.f_82481_ * 1.1
        );

        // handleMovementPhysics counts these 30 down, zeroing f_19789_ on each step.
        this.getPersistentData().m_128405_("NoFallTicks", 30);

        AABB path = this.m_20191_()
                .m_82400_(2.5)
                .m_82369_(dir.m_82490_(chargeDistance));

        // Everything living in the path box is hit at once, before the zombie actually moves: 4
        // base fire damage and m_20254_(4).
        for (Entity e : this.m_9236_().m_45933_(this, path)) {
            if (e instanceof LivingEntity target2 && target2 != this) {
                applyFireDamage(target2, 4.0f);
                target2.m_20254_(4);
            }
        }

        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(
                    ParticleTypes.f_123744_,
                    this.m_20185_(),
                    this.m_20186_() + 0.5,
                    this.m_20189_(),
                    15,
                    0.3,
                    0.3,
                    0.3,
                    0.05
            );

            serverLevel.m_6263_(
                    null,
                    this.m_20185_(),
                    this.m_20186_(),
                    this.m_20189_(),
                    SoundEvents.f_11936_,
                    SoundSource.HOSTILE,
                    1.0f,
                    0.8f
            );
        }
    }

    /**
     * Affinity and weather factors compound: 2.0 and 1.25 turn 4.0 into 10.0.
     */
    private void applyFireDamage(LivingEntity target, float baseDamage) {
        float multiplier = MobElementalAffinity.multiplier(
                target,
                ElementType.FIRE
        );

        multiplier *= WeatherElementalBonus.multiplier(
                target,
                ElementType.FIRE
        );

        target.m_6469_(
                this.m_269291_().m_269333_(this),
                baseDamage * multiplier
        );
    }

    /**
     * Launches 0.6 horizontally and 0.85 upward. AirStepTicks 20 drives the sideways steering for
     * the first half of the 40-step NoFallTicks window.
     */
    private void jumpTowardTarget(LivingEntity target) {
        Vec3 toTarget = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();

        this.m_20334_(
                toTarget.f_82479_ * 0.6,
                0.85,
                toTarget.f_82481_ * 0.6
        );

        this.getPersistentData().m_128405_("NoFallTicks", 40);
        this.getPersistentData().m_128405_("AirStepTicks", 20);
    }

    private void handleMovementPhysics() {
        int air = this.getPersistentData().m_128451_("AirStepTicks");

        // Each call with AirStepTicks left keeps the vertical motion and replaces the horizontal
        // motion with 0.35 toward the target plus 0.45 sideways. A target due south, (0,0,1),
        // gives side (-1,0,0), so x is 0.45 or -0.45 by a fresh coin flip and z is 0.35.
        if (air > 0) {
            LivingEntity target = this.m_5448_();

            if (target != null) {
                Vec3 toTarget = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();
                Vec3 side = new Vec3(-toTarget.f_82481_, 0, toTarget.f_82479_);
                double sideSign = this.f_19796_.m_188499_() ? 1 : -1;

                this.m_20334_(
                        toTarget.f_82479_ * 0.35 + side.f_82479_ * 0.45 * sideSign,
                        this.m_20184_().f_82480_,
                        toTarget.f_82481_ * 0.35 + side.f_82481_ * 0.45 * sideSign
                );
            }

            // Decremented even without a target.
            this.getPersistentData().m_128405_("AirStepTicks", air - 1);
        }

        // Zeroes f_19789_ on each call while NoFallTicks stays positive.
        if (this.getPersistentData().m_128451_("NoFallTicks") > 0) {
            this.f_19789_ = 0;
            this.getPersistentData().m_128405_(
                    "NoFallTicks",
                    this.getPersistentData().m_128451_("NoFallTicks") - 1
            );
        }
    }

    @Override
    public boolean m_5825_() {
        return true;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(
                new AnimationController<>(this, "main", 5, state -> {
                    // Walk loops while the motion vector's m_82556_ is above 0.01, Idle otherwise,
                    // with a 5-tick transition between them.
                    if (this.m_20184_().m_82556_() > 0.01) {
                        return state.setAndContinue(
                                RawAnimation.begin().thenLoop("Walk")
                        );
                    }

                    return state.setAndContinue(
                            RawAnimation.begin().thenLoop("Idle")
                    );
                })
        );
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
