/*
 * Zombie variant that uses three timed ice abilities, picked by its distance to the current
 * target, and shows frost particles on the client. Each tick it first applies leap physics driven
 * by counters in its persistent data. On the server it then counts down three cooldowns. Every
 * 20th tick it picks an ability: charge or jump when far away, a thrown thorn or a charge at mid
 * range, and a frost wave or a charge up close. The wave and the charge deal damage through a
 * helper that scales by the target's affinity and the weather, while the thorn carries its own
 * damage. Jump and charge set the counters that later ticks use up.
 */
package com.minoto.entity;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Ice Zombie - zombie variant animated with GeckoLib and using ice attacks.
 * Abilities: Frost Wave (AoE slow), Ice Thorn (ranged projectile), Glacial Charge
 */
public class IceZombieEntity extends Zombie implements GeoEntity {

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Cooldowns count server ticks and drop by one per tick. Abilities are only checked every 20
     * ticks, so a 60-tick cooldown spans three checks.
     */
    private int waveCooldown = 0;
    private int thornCooldown = 0;
    private int chargeCooldown = 0;

    public IceZombieEntity(EntityType<? extends Zombie> type, Level level) {
        super(type, level);
        this.m_6593_(net.minecraft.network.chat.Component.m_237113_("§bIce Zombie"));
        this.m_20340_(true);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Runs before the client return, so leap steering and fall resets happen on both sides.
        handleMovementPhysics();

        if (m_9236_().f_46443_) {
            // Ice particles on client
            if (this.f_19796_.m_188501_() < 0.5f) {
                m_9236_().m_7106_(net.minecraft.core.particles.ParticleTypes.f_175821_,
                        m_20185_() + (this.f_19796_.m_188500_() - 0.5) * this.m_20205_(),
                        m_20186_() + this.f_19796_.m_188500_() * this.m_20206_(),
                        m_20189_() + (this.f_19796_.m_188500_() - 0.5) * this.m_20205_(),
                        0, -0.02, 0);
            }
            // Client ticks end here, so cooldowns and abilities run only on the server.
            return;
        }

        // Tick cooldowns
        if (waveCooldown > 0) waveCooldown--;
        if (thornCooldown > 0) thornCooldown--;
        if (chargeCooldown > 0) chargeCooldown--;

        // Ability logic every 20 ticks
        if (this.f_19797_ % 20 != 0) return;

        // With no target, no ability is used at this check, but the cooldowns above keep counting
        // down.
        LivingEntity target = m_5448_();
        if (target == null) return;

        double dist = this.m_20270_(target);

        // Skill priority: Charge when very far, then probe targets earlier at distance.
        if (dist > 16.0) {
            if (chargeCooldown <= 0) {
                glacialCharge(target);
                chargeCooldown = 90;
            } else {
                jumpTowardTarget(target);
            }
            return;
        }

        // Between 5 and 16 blocks the thorn comes first. Each fallback makes its own random roll,
        // so with the thorn cooling down and the charge ready, a charge happens on 40% of checks
        // and a jump on 18% (0.6 × 0.3).
        if (dist > 5.0) {
            if (thornCooldown <= 0) {
                throwIceThorn(target);
                thornCooldown = 50;
            } else if (chargeCooldown <= 0 && this.f_19796_.m_188501_() < 0.4f) {
                glacialCharge(target);
                chargeCooldown = 90;
            } else if (this.f_19796_.m_188501_() < 0.3f) {
                jumpTowardTarget(target);
            }
            return;
        }

        // Within 5 blocks the wave fires whenever it is ready. Otherwise a ready charge still has
        // a 30% chance.
        if (waveCooldown <= 0) {
            frostWave();
            waveCooldown = 60;
        } else if (chargeCooldown <= 0 && this.f_19796_.m_188501_() < 0.3f) {
            glacialCharge(target);
            chargeCooldown = 90;
        }
    }

    /** Ice Zombie - Frost Wave: AoE slow + damage around self */
    private void frostWave() {
        double radius = 4.5;
        // The 4.5 radius grows the zombie's own box, so the reach is a box rather than a sphere
        // and includes entities above and below.
        AABB area = this.m_20191_().m_82400_(radius);
        for (Entity e : m_9236_().m_45933_(this, area)) {
            // Any living entity counts, including other mobs, so the wave also hurts nearby
            // monsters.
            if (!(e instanceof LivingEntity target) || e == this) continue;
            applyIceDamage(target, 4f);
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 2)); // Slow III
        }
        if (m_9236_() instanceof net.minecraft.server.level.ServerLevel sl) {
            sl.m_8767_(net.minecraft.core.particles.ParticleTypes.f_175821_,
                    m_20185_(), m_20186_() + 1, m_20189_(), 30, radius * 0.4, 0.5, radius * 0.4, 0.05);
            sl.m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
                    net.minecraft.sounds.SoundEvents.f_11983_, net.minecraft.sounds.SoundSource.HOSTILE, 1.0f, 0.7f);
        }
    }

    /** Ice Zombie - Ice Thorn: fast-moving projectile */
    private void throwIceThorn(LivingEntity target) {
        // The thorn starts 0.2 below eye height and gets 5 damage instead of its default of 6.
        IceThornEntity thorn = new IceThornEntity(ModEntities.ICE_THORN.get(), m_9236_());
        thorn.setOwnerEntity(this);
        thorn.setDamage(5f);
        thorn.m_6034_(m_20185_(), m_20188_() - 0.2, m_20189_());
        // The direction runs from foot position to foot position and is normalised, so a speed of
        // 1.4 moves the thorn 1.4 blocks per tick along that line. A target straight above gives a
        // vertical throw.
        Vec3 dir = target.m_20182_().m_82546_(m_20182_()).m_82541_();
        double speed = 1.4;
        thorn.m_20334_(dir.f_82479_ * speed, dir.f_82480_ * speed, dir.f_82481_ * speed);
        m_9236_().m_7967_(thorn);

        if (m_9236_() instanceof net.minecraft.server.level.ServerLevel sl) {
            sl.m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
                    net.minecraft.sounds.SoundEvents.f_11983_, net.minecraft.sounds.SoundSource.HOSTILE, 0.8f, 1.6f);
        }
    }

    /** Ice Zombie - Glacial Charge: leap toward target dealing damage and slow */
    private void glacialCharge(LivingEntity target) {
        Vec3 dir = target.m_20182_().m_82546_(m_20182_()).m_82541_();
        // Path length is capped at 10, so a target 20 blocks away still only sweeps 10 blocks. The
        // sweep is applied once, at launch.
        double chargeDistance = Math.min(this.m_20270_(target), 10.0);
        // Horizontal speed is 1.1 times the unit direction, with a fixed lift of 0.15. NoFallTicks
        // makes the next 30 ticks of movement physics clear fall distance.
        m_20334_(dir.f_82479_ * 1.1, 0.15, dir.f_82481_ * 1.1);
        this.getPersistentData().m_128405_("NoFallTicks", 30);

        // Damage nearby along path
        AABB path = this.m_20191_().m_82400_(2.5).m_82369_(dir.m_82490_(chargeDistance));
        for (Entity e : m_9236_().m_45933_(this, path)) {
            if (!(e instanceof LivingEntity nearby) || e == this) continue;
            applyIceDamage(nearby, 4f);
            nearby.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 2));
        }

        if (m_9236_() instanceof net.minecraft.server.level.ServerLevel sl) {
            sl.m_8767_(net.minecraft.core.particles.ParticleTypes.f_175821_,
                    m_20185_(), m_20186_() + 0.5, m_20189_(), 15, 0.3, 0.3, 0.3, 0.05);
            sl.m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
                    net.minecraft.sounds.SoundEvents.f_144204_, net.minecraft.sounds.SoundSource.HOSTILE, 1f, 0.7f);
        }
    }

        /**
         * The two factors multiply, so an affinity of 1.5 and a weather factor of 0.8 turn 4 base
         * damage into 4.8.
         */
        private void applyIceDamage(LivingEntity target, float baseDamage) {
            float affinity = com.minoto.combat.MobElementalAffinity.multiplier(target, com.minoto.combat.ElementType.ICE);
            affinity *= com.minoto.combat.WeatherElementalBonus.multiplier(target, com.minoto.combat.ElementType.ICE);
            target.m_6469_(this.m_269291_().m_269333_(this), baseDamage * affinity);
        }

        private void jumpTowardTarget(LivingEntity target) {
            // Gives a high hop (0.85 up) with 0.6 of the direction horizontally. It arms 20 ticks
            // of air steering and 40 ticks of fall protection.
            Vec3 dir = target.m_20182_().m_82546_(m_20182_()).m_82541_();
            m_20334_(dir.f_82479_ * 0.6, 0.85, dir.f_82481_ * 0.6);
            this.getPersistentData().m_128405_("NoFallTicks", 40);
            this.getPersistentData().m_128405_("AirStepTicks", 20);
        }

        private void handleMovementPhysics() {
            // Missing keys read as 0, so the counters stay idle until a jump or charge sets them.
            int airStepTicks = this.getPersistentData().m_128451_("AirStepTicks");
            if (airStepTicks > 0) {
                LivingEntity target = m_5448_();
                if (target != null) {
                    Vec3 dir = target.m_20182_().m_82546_(m_20182_()).m_82541_();
                    // side is dir turned 90 degrees in the horizontal plane. A fresh random sign
                    // each tick makes the zombie weave left and right while closing in at 0.35.
                    Vec3 side = new Vec3(-dir.f_82481_, 0, dir.f_82479_);
                    double sign = this.f_19796_.m_188499_() ? 1 : -1;
                    m_20334_(
                            dir.f_82479_ * 0.35 + side.f_82479_ * 0.45 * sign,
                            m_20184_().f_82480_,
                            dir.f_82481_ * 0.35 + side.f_82481_ * 0.45 * sign
                    );
                }
                // Counts down even with no target, so steering always runs out.
                this.getPersistentData().m_128405_("AirStepTicks", airStepTicks - 1);
            }

            if (this.getPersistentData().m_128451_("NoFallTicks") > 0) {
                // Resetting fall distance on every tick while the counter runs prevents landing
                // damage after a jump or charge.
                this.f_19789_ = 0;
                this.getPersistentData().m_128405_("NoFallTicks", this.getPersistentData().m_128451_("NoFallTicks") - 1);
            }
        }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
            controllers.add(new AnimationController<>(this, "main", 5, state -> {
                // A squared speed above 0.01 (a speed above 0.1) plays the looping walk, and
                // anything slower plays idle. The 5-tick transition smooths the switch.
                if (this.m_20184_().m_82556_() > 0.01) {
                    return state.setAndContinue(software.bernie.geckolib.core.animation.RawAnimation.begin().thenLoop("Walk"));
                }
                return state.setAndContinue(software.bernie.geckolib.core.animation.RawAnimation.begin().thenLoop("Idle"));
            }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() { return this.cache; }
}
