/*
 * Zombie with GeckoLib animation that, on the server, picks at most one sound-based action per
 * decision from its distance to its current target. Beyond 16 it blinks or leaps. From over 5 up
 * to 16 it uses a cone-shaped sonic boom. At 5 or less it uses a rooting pulse. Three countdown
 * fields gate these actions and drop by one on every server pass through m_8119_; blinks and leaps
 * write NoFallTicks and AirStepTicks into persistent data, which handleMovementPhysics reads and
 * counts down at the start of each m_8119_ call.
 */
package com.minoto.entity;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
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
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class SoundZombieEntity extends Zombie implements GeoEntity {
    // GeckoLib animation cache
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Set after the block display is attached, so the attach call in m_8119_ runs only on the
     * first server-side pass for this instance.
     */
    private boolean visualAttached = false;
    /**
     * Countdowns for pulse, boom and blink; each is reset to 60, 50 or 80 when its action fires
     * and lowered by one per server-side m_8119_ call.
     */
    private int pulseCooldown;
    private int boomCooldown;
    private int blinkCooldown;

    public SoundZombieEntity(EntityType<? extends Zombie> type, Level level) {
        super(type, level);
        this.m_6593_(Component.m_237113_("§3Sound Zombie"));
        this.m_20340_(true);

    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Handle movement physics
        handleMovementPhysics();


    // The block display is attached from the server only; the ServerLevel pattern both checks the
    // side and gives the typed level that attachBlockDisplay needs.
    if (!this.m_9236_().f_46443_ && !visualAttached && this.m_9236_() instanceof net.minecraft.server.level.ServerLevel serverLevel) {
        com.minoto.visual.ElementalMobVisuals.attachBlockDisplay(serverLevel, this, net.minecraft.world.level.block.Blocks.f_220858_.m_49966_());
        visualAttached = true;
    }

        // On the client this branch only spawns particles, with a 40% chance per call at a random
        // point within the entity's width and height, then returns, so cooldowns and attacks run
        // only on the server.
        if (this.m_9236_().f_46443_) {
            // Client-side particles
            if (this.f_19796_.m_188501_() < 0.4f) {
                this.m_9236_().m_7106_(ParticleTypes.f_235898_, this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * this.m_20205_(),
                        this.m_20186_() + this.f_19796_.m_188500_() * this.m_20206_(),
                        this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * this.m_20205_(), 0, 0.02, 0);
            }
            return;
        }

        // Cooldowns drop on every call, before the once-per-20 check; a boomCooldown of 50 set at
        // decision tick T reads 30 at T+20, 10 at T+40 and 0 at T+60, so the boom can repeat at
        // most every third decision.
        if (this.pulseCooldown > 0) this.pulseCooldown--;
        if (this.boomCooldown > 0) this.boomCooldown--;
        if (this.blinkCooldown > 0) this.blinkCooldown--;
        // Decisions happen only when f_19797_ is a multiple of 20.
        if (this.f_19797_ % 20 != 0) return;
        LivingEntity target = this.m_5448_();
        if (target == null) return;
        // Each distance band returns, so one decision triggers at most one action.
        double dist = this.m_20270_(target);
        if (dist > 16.0) {
            // Far away: blink when its cooldown is clear, otherwise leap, which has no cooldown of
            // its own.
            if (this.blinkCooldown <= 0) {
                this.blinkToward(target);
                this.blinkCooldown = 80;
            } else {
                this.jumpTowardTarget(target);
            }
            return;
        }
        if (dist > 5.0) {
            if (this.boomCooldown <= 0) {
                this.sonicBoomLine(target);
                this.boomCooldown = 50;
            } else if (this.blinkCooldown <= 0 && this.f_19796_.m_188501_() < 0.4f) {
                this.blinkToward(target);
                this.blinkCooldown = 80;
            } else if (this.f_19796_.m_188501_() < 0.3f) {
                this.jumpTowardTarget(target);
            }
            return;
        }
        // In close range the pulse has priority; otherwise a ready blink gets a 30% chance, and no
        // leap is tried.
        if (this.pulseCooldown <= 0) {
            this.sonicPulse();
            this.pulseCooldown = 60;
        } else if (this.blinkCooldown <= 0 && this.f_19796_.m_188501_() < 0.3f) {
            this.blinkToward(target);
            this.blinkCooldown = 80;
        }
    }

    /**
     * Hits every living entity except itself found in its bounding box grown by 4 on each side (a
     * box, not a sphere), for 5 base sound damage and a root of 10 passed to RootHandler.
     */
    private void sonicPulse() {
        double radius = 4.0;
        AABB box = this.m_20191_().m_82400_(radius);

        for (Entity e : this.m_9236_().m_45933_(this, box)) {
            if (e instanceof LivingEntity target && target != this) {
                this.applySoundDamage(target, 5.0f);
                com.minoto.event.RootHandler.applyRoot(target, 10);
            }
        }

        if (this.m_9236_() instanceof net.minecraft.server.level.ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_235902_, this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(), 1, 0, 0, 0, 0);
            serverLevel.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_215771_, SoundSource.HOSTILE, 0.7f, 1.6f);
        }
    }

    /**
     * Damages living entities inside a 40-degree half-angle cone aimed at the target, searched in
     * a box grown by 12; the test compares cosines, so an entity 30 degrees off-axis (cos 0.87)
     * passes against cos 40 = 0.766, while one at 50 degrees (0.64) does not.
     */
    private void sonicBoomLine(LivingEntity target) {
        // dir keeps its vertical part while each candidate's offset is flattened, so when the
        // target is far above or below, dir's horizontal part shrinks and every dot product falls.
        Vec3 dir = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();
        double coneCos = Math.cos(Math.toRadians(40.0));

        AABB box = this.m_20191_().m_82400_(12.0);
        for (Entity e : this.m_9236_().m_45933_(this, box)) {
            if (e instanceof LivingEntity nearby && nearby != this) {
                Vec3 toTarget = nearby.m_20182_().m_82546_(this.m_20182_()).m_82542_(1.0, 0, 1.0);
                // Entities almost straight above or below (horizontal length squared under 0.01,
                // about 0.1 apart) are skipped before their offset is normalized.
                if (toTarget.m_82556_() < 0.01) continue;
                if (toTarget.m_82541_().m_82526_(dir) < coneCos) continue;
                this.applySoundDamage(nearby, 4.0f);
            }
        }

        if (this.m_9236_() instanceof net.minecraft.server.level.ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_235898_, this.m_20185_() + dir.f_82479_ * 3, this.m_20186_() + 1.0, this.m_20189_() + dir.f_82481_ * 3, 20, 0.5, 0.4, 0.5, 0.05);
            serverLevel.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_215771_, SoundSource.HOSTILE, 1.0f, 1.2f);
        }
    }

    /**
     * Teleports horizontally toward the target, stopping 2 short and capped at 12: at distance 10
     * it moves 8, at 20 it moves 12, and at 3 or less it does nothing. Only the x and z parts of
     * the 3D unit direction are used, so a height difference shortens the move, and Y is kept
     * unchanged.
     */
    private void blinkToward(LivingEntity target) {
        Vec3 dir = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();
        double blinkDistance = Math.min(this.m_20270_(target) - 2.0, 12.0);
        if (blinkDistance <= 1.0) return;
        double newX = this.m_20185_() + dir.f_82479_ * blinkDistance;
        double newZ = this.m_20189_() + dir.f_82481_ * blinkDistance;

        if (this.m_9236_() instanceof net.minecraft.server.level.ServerLevel serverLevel) {
            // Particles appear at the departure point here and at the arrival point after the
            // move.
            serverLevel.m_8767_(ParticleTypes.f_235898_, this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(), 15, 0.3, 0.5, 0.3, 0.1);
        }

        this.m_6021_(newX, this.m_20186_(), newZ);
        // handleMovementPhysics reads this counter and zeroes f_19789_ for the next 20 calls.
        this.getPersistentData().m_128405_("NoFallTicks", 20);

        if (this.m_9236_() instanceof net.minecraft.server.level.ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_235898_, this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(), 15, 0.3, 0.5, 0.3, 0.1);
            serverLevel.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_144212_, SoundSource.HOSTILE, 1.0f, 1.6f);
        }
    }

    /**
     * Base damage times both multipliers, e.g. 4 base with affinity 1.5 and weather 1.2 gives 7.2;
     * the source names this zombie as attacker.
     */
    private void applySoundDamage(LivingEntity target, float baseDamage) {
        float multiplier = com.minoto.combat.MobElementalAffinity.multiplier(target, com.minoto.combat.ElementType.SOUND);
        multiplier *= com.minoto.combat.WeatherElementalBonus.multiplier(target, com.minoto.combat.ElementType.SOUND);
        target.m_6469_(this.m_269291_().m_269333_(this), baseDamage * multiplier);
    }

    /**
     * Leap velocity: 0.6 times the x and z of the 3D direction to the target plus a fixed upward
     * 0.85, with 40 NoFallTicks and 20 AirStepTicks for steering in the air.
     */
    private void jumpTowardTarget(LivingEntity target) {
        Vec3 toTarget = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();

        this.m_20334_(toTarget.f_82479_ * 0.6, 0.85, toTarget.f_82481_ * 0.6);

        this.getPersistentData().m_128405_("NoFallTicks", 40);
        this.getPersistentData().m_128405_("AirStepTicks", 20);
    }

    /**
     * Runs at the start of each m_8119_ call on both sides, before the side split, using counters
     * stored in persistent data by blinkToward and jumpTowardTarget.
     */
    private void handleMovementPhysics() {
        int air = this.getPersistentData().m_128451_("AirStepTicks");
        if (air > 0) {
            LivingEntity target = this.m_5448_();
            if (target != null) {
                Vec3 toTarget = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();
                // side is toTarget turned 90 degrees in the horizontal plane, and a new coin flip
                // each call picks its sign, so the zombie zigzags: toTarget (1,0,0) gives side
                // (0,0,1) and velocity (0.35, current vy, ±0.45).
                Vec3 side = new Vec3(-toTarget.f_82481_, 0, toTarget.f_82479_);
                double sign = this.f_19796_.m_188499_() ? 1 : -1;
                this.m_20334_(toTarget.f_82479_ * 0.35 + side.f_82479_ * 0.45 * sign, this.m_20184_().f_82480_,
                        toTarget.f_82481_ * 0.35 + side.f_82481_ * 0.45 * sign);
            }
            this.getPersistentData().m_128405_("AirStepTicks", air - 1);
        }
        // While NoFallTicks is positive, f_19789_ is reset to 0 on each call, then the counter
        // drops by one.
        if (this.getPersistentData().m_128451_("NoFallTicks") > 0) {
            this.f_19789_ = 0.0f;
            this.getPersistentData().m_128405_("NoFallTicks", this.getPersistentData().m_128451_("NoFallTicks") - 1);
        }
    }

    @Override
    public void m_142687_(RemovalReason reason) {
        // Remove any attached parts to avoid orphan entities
        m_20197_().forEach(Entity::m_146870_);
        super.m_142687_(reason);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // One controller named main with a transition length of 5: Walk loops while squared
        // velocity exceeds 0.01 (speed above 0.1), Idle otherwise.
        controllers.add(new AnimationController<>(this, "main", 5, state -> {
            if (m_20184_().m_82556_() > 0.01) {
                return state.setAndContinue(RawAnimation.begin().thenLoop("Walk"));
            } else {
                return state.setAndContinue(RawAnimation.begin().thenLoop("Idle"));
            }
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
