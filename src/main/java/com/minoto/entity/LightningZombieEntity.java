package com.minoto.entity;

import com.minoto.combat.ElementType;
import com.minoto.combat.MobElementalAffinity;
import com.minoto.combat.WeatherElementalBonus;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * A zombie that runs four lightning abilities, each gated by its own cooldown, plus a jump whose
 * airborne steering and fall-damage reset carry over in persistent-data counters. On the client
 * the per-tick update only adds ambient particles. On the server it counts every cooldown down
 * each tick and, once every 20 ticks, picks one action by distance to the current target. Every
 * damaging ability goes through applyLightningDamage, which scales a base value by elemental
 * affinity, weather and wetness. GeckoLib drives one controller that loops Walk or Idle.
 */
public class LightningZombieEntity extends Zombie implements GeoEntity {

    /**
     * Animation state held by this entity and handed back as-is by getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Cooldowns count ticks down to zero; an ability fires only when its counter is at or below
     * zero, then resets it to strike 60, chain 100, dash 100 or nova 80.
     */
    private int strikeCooldown;
    private int chainCooldown;
    private int dashCooldown;
    private int novaCooldown;

    public LightningZombieEntity(EntityType<? extends Zombie> type, Level level) {
        super(type, level);
        m_6593_(Component.m_237113_("§eLightning Zombie"));
        m_20340_(true);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Runs before the client/server split, so both sides apply the jump steering and fall
        // reset.
        handleMovementPhysics();

        // Client branch: 40% chance per tick of one particle inside the body's width and height,
        // then an early return so no cooldown or ability logic runs here.
        if (m_9236_().f_46443_) {
            if (f_19796_.m_188501_() < 0.4f) {
                m_9236_().m_7106_(ParticleTypes.f_175830_,
                        m_20185_() + (f_19796_.m_188500_() - 0.5) * m_20205_(),
                        m_20186_() + f_19796_.m_188500_() * m_20206_(),
                        m_20189_() + (f_19796_.m_188500_() - 0.5) * m_20205_(),
                        0.0, 0.02, 0.0);
            }
            return;
        }

        // Counters drop every server tick, not just on decision ticks, so a 60-tick strike
        // cooldown spans three one-second decisions.
        if (strikeCooldown > 0) strikeCooldown--;
        if (chainCooldown > 0) chainCooldown--;
        if (dashCooldown > 0) dashCooldown--;
        if (novaCooldown > 0) novaCooldown--;

        // Abilities are chosen once per second, based on distance to the target
        if (f_19797_ % 20 != 0) return;
        // With no target no action is taken, but the cooldowns above have still recovered.
        LivingEntity target = m_5448_();
        if (target == null) return;

        double dist = m_20270_(target);
        // Range bands: beyond 14 the zombie closes in, from over 6 to 14 it uses bolts, and at 6
        // or less it uses the nova or a dash. Example: at distance 10 with strike ready it casts
        // lightningStrike; if strike is cooling but chain is ready, it casts chainLightning.
        if (dist > 14.0) {
            if (dashCooldown <= 0) {
                shockDash(target);
                dashCooldown = 100;
            } else if (f_19796_.m_188501_() < 0.5f) {
                jumpTowardTarget(target);
            }
            return;
        }

        if (dist > 6.0) {
            if (strikeCooldown <= 0) {
                lightningStrike(target);
                strikeCooldown = 60;
            } else if (chainCooldown <= 0) {
                chainLightning(target);
                chainCooldown = 100;
            } else if (f_19796_.m_188501_() < 0.3f) {
                jumpTowardTarget(target);
            }
            return;
        }

        // Close range gives the nova priority; otherwise a ready dash fires 30% of the time.
        // Example: at distance 5 the dash moves 3.5 and ends about 1.5 away, inside the 3.0 hit
        // range.
        if (novaCooldown <= 0) {
            staticNova();
            novaCooldown = 80;
        } else if (dashCooldown <= 0 && f_19796_.m_188501_() < 0.3f) {
            shockDash(target);
            dashCooldown = 100;
        }
    }

    /**
     * Places a bolt at the target's position, plays a sound at the zombie, and then applies 5 base
     * damage directly, whether or not the bolt was created.
     */
    private void lightningStrike(LivingEntity target) {
        if (m_9236_() instanceof ServerLevel sl) {
            LightningBolt bolt = EntityType.f_20465_.m_20615_(sl);
            if (bolt != null) {
                bolt.m_20874_(true);
                bolt.m_6027_(target.m_20185_(), target.m_20186_(), target.m_20189_());
                sl.m_7967_(bolt);
            }
            sl.m_6263_(null, m_20185_(), m_20186_(), m_20189_(), SoundEvents.f_12090_, SoundSource.HOSTILE, 1.0f, 1.0f);
        }
        applyLightningDamage(target, 5.0f);
    }

    /**
     * Hits each living entity other than the zombie inside the target's box grown by 3.5, the
     * target included. Each one gets its own bolt and 4 base damage, and the sound plays once
     * after the loop.
     */
    private void chainLightning(LivingEntity target) {
        AABB around = target.m_20191_().m_82400_(3.5);
        for (Entity e : m_9236_().m_45933_(this, around)) {
            if (!(e instanceof LivingEntity living) || living == this) continue;
            if (m_9236_() instanceof ServerLevel sl) {
                LightningBolt bolt = EntityType.f_20465_.m_20615_(sl);
                if (bolt != null) {
                    bolt.m_20874_(true);
                    bolt.m_6027_(living.m_20185_(), living.m_20186_(), living.m_20189_());
                    sl.m_7967_(bolt);
                }
            }
            applyLightningDamage(living, 4.0f);
        }
        if (m_9236_() instanceof ServerLevel sl) {
            sl.m_6263_(null, m_20185_(), m_20186_(), m_20189_(), SoundEvents.f_12521_, SoundSource.HOSTILE, 1.0f, 1.2f);
        }
    }

    /**
     * Moves along the unit vector to the target, stopping 1.5 short and never more than 9, with
     * height unchanged. Example: a target 16 away on flat ground gives min(14.5, 9) = 9, leaving
     * 7, so the 3.0 check fails and no damage is dealt. A target 4 away gives 2.5, leaving 1.5, so
     * it takes 4 base damage.
     */
    private void shockDash(LivingEntity target) {
        Vec3 dir = target.m_20182_().m_82546_(m_20182_()).m_82541_();
        double dashDistance = Math.min(m_20270_(target) - 1.5, 9.0);
        if (dashDistance > 1.0) {
            double newX = m_20185_() + dir.f_82479_ * dashDistance;
            double newZ = m_20189_() + dir.f_82481_ * dashDistance;
            if (m_9236_() instanceof ServerLevel sl) {
                // Particles burst at the starting spot here and at the landing spot after the
                // move, because the coordinates are read again each time.
                sl.m_8767_(ParticleTypes.f_175830_, m_20185_(), m_20186_() + 1.0, m_20189_(), 20, 0.3, 0.5, 0.3, 0.1);
            }
            m_6021_(newX, m_20186_(), newZ);
            if (m_9236_() instanceof ServerLevel sl) {
                sl.m_8767_(ParticleTypes.f_175830_, m_20185_(), m_20186_() + 1.0, m_20189_(), 20, 0.3, 0.5, 0.3, 0.1);
                sl.m_6263_(null, m_20185_(), m_20186_(), m_20189_(), SoundEvents.f_12519_, SoundSource.HOSTILE, 1.0f, 1.6f);
            }
        }
        // Distance is measured again after the move, so the hit depends on where the dash ended.
        if (m_20270_(target) <= 3.0) {
            applyLightningDamage(target, 4.0f);
        }
    }

    /**
     * A radius-4 burst around the zombie's own box: each living entity except itself takes 5 base
     * damage and a 40-tick effect at amplifier 2.
     */
    private void staticNova() {
        AABB around = m_20191_().m_82400_(4.0);
        for (Entity e : m_9236_().m_45933_(this, around)) {
            if (!(e instanceof LivingEntity living) || living == this) continue;
            applyLightningDamage(living, 5.0f);
            living.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 2));
        }
        if (m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_175830_, m_20185_(), m_20186_() + 1.0, m_20189_(), 40, 1.5, 0.5, 1.5, 0.1);
            sl.m_6263_(null, m_20185_(), m_20186_(), m_20189_(), SoundEvents.f_215771_, SoundSource.HOSTILE, 0.8f, 1.8f);
        }
    }

    /**
     * Multipliers stack by multiplication. Example: with affinity 1.0, weather 1.2 and a wet
     * target, a base of 5 becomes 5 × 1.0 × 1.2 × 1.5 = 9.
     */
    private void applyLightningDamage(LivingEntity target, float baseDamage) {
        float multiplier = MobElementalAffinity.multiplier(target, ElementType.LIGHTNING);
        multiplier *= WeatherElementalBonus.multiplier(target, ElementType.LIGHTNING);
        // Wet targets take extra lightning damage
        if (target.m_20071_()) multiplier *= 1.5f;
        target.m_6469_(m_269291_().m_269333_(this), baseDamage * multiplier);
    }

    /**
     * Launches at a fixed 0.85 upward and 0.6 along the horizontal direction, then sets the
     * counters that handleMovementPhysics reads: 40 ticks of fall reset and 20 ticks of air
     * steering.
     */
    private void jumpTowardTarget(LivingEntity target) {
        Vec3 toTarget = target.m_20182_().m_82546_(m_20182_()).m_82541_();
        m_20334_(toTarget.f_82479_ * 0.6, 0.85, toTarget.f_82481_ * 0.6);
        getPersistentData().m_128405_("NoFallTicks", 40);
        getPersistentData().m_128405_("AirStepTicks", 20);
    }

    // Steers the zombie sideways while airborne after a jump and cancels fall damage
    private void handleMovementPhysics() {
        int air = getPersistentData().m_128451_("AirStepTicks");
        // While AirStepTicks is positive, each tick replaces horizontal velocity with 0.35 toward
        // the target plus 0.45 sideways and keeps the vertical part. The side is re-rolled every
        // tick, so the path zigzags. The counter still goes down when there is no target.
        if (air > 0) {
            LivingEntity target = m_5448_();
            if (target != null) {
                Vec3 toTarget = target.m_20182_().m_82546_(m_20182_()).m_82541_();
                // Swapping x and z and negating one turns the direction 90 degrees in the
                // horizontal plane, which gives the sideways axis.
                Vec3 side = new Vec3(-toTarget.f_82481_, 0.0, toTarget.f_82479_);
                double sideSign = f_19796_.m_188499_() ? 1 : -1;
                m_20334_(toTarget.f_82479_ * 0.35 + side.f_82479_ * 0.45 * sideSign,
                        m_20184_().f_82480_,
                        toTarget.f_82481_ * 0.35 + side.f_82481_ * 0.45 * sideSign);
            }
            getPersistentData().m_128405_("AirStepTicks", air - 1);
        }
        // Fall distance is cleared on every tick this counter stays positive, so a landing within
        // 40 ticks of a jump builds up none.
        if (getPersistentData().m_128451_("NoFallTicks") > 0) {
            f_19789_ = 0f;
            getPersistentData().m_128405_("NoFallTicks", getPersistentData().m_128451_("NoFallTicks") - 1);
        }
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Controller "main" with a 5-tick transition loops Walk while the movement value checked
        // here exceeds 0.01, and Idle otherwise.
        controllers.add(new AnimationController<>(this, "main", 5, state -> {
            if (m_20184_().m_82556_() > 0.01) {
                return state.setAndContinue(RawAnimation.begin().thenLoop("Walk"));
            }
            return state.setAndContinue(RawAnimation.begin().thenLoop("Idle"));
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
