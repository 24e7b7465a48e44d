/*
 * Runs an earth zombie. Its m_8119_ override steers jumps and attaches a block display once. On
 * the side where f_46443_ is false, at every twentieth f_19797_ value, it picks one attack from
 * its distance to the current target. Three cooldown fields count down on every such call, so each
 * round only chooses among attacks whose counters have reached zero. Jumps and charges write
 * NoFallTicks and AirStepTicks into the persistent-data tag, which handleMovementPhysics reads and
 * counts down on later calls. Every hit goes through applyEarthDamage, which scales the base
 * damage by affinity and weather multipliers for EARTH.
 */
package com.minoto.entity;

import com.minoto.combat.ElementType;
import com.minoto.combat.MobElementalAffinity;
import com.minoto.combat.WeatherElementalBonus;
import com.minoto.visual.ElementalMobVisuals;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class EarthZombieEntity extends Zombie implements GeoEntity {

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Held only in this field, so each new instance attaches its display again on its first call
     * on that side. It is set only after a ServerLevel was in hand.
     */
    private boolean visualAttached = false;

    /**
     * Counts calls to m_8119_, not decision rounds. A 60 set in one round reads 40, 20 and 0 at
     * the next three rounds, so the slam can come back in the third round after.
     */
    private int slamCooldown;
    private int throwCooldown;
    private int chargeCooldown;

    public EarthZombieEntity(EntityType<? extends Zombie> type, Level level) {
        super(type, level);
        this.m_6593_(Component.m_237113_("§2Earth Zombie"));
        this.m_20340_(true);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Runs before the f_46443_ branch, so the air-step steering and the NoFallTicks countdown
        // happen on both sides, while the cooldowns below run only on the other side.
        handleMovementPhysics();

        if (!this.m_9236_().f_46443_ && !visualAttached) {
            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                ElementalMobVisuals.attachBlockDisplay(
                        serverLevel,
                        this,
                        Blocks.f_50079_.m_49966_()
                );
                visualAttached = true;
            }
        }

        // On the f_46443_ side, block particles appear on about 30 percent of calls, spread across
        // the entity's width at its base height. The return keeps cooldowns and attacks off this
        // side.
        if (this.m_9236_().f_46443_) {
            if (this.f_19796_.m_188501_() < 0.3f) {
                this.m_9236_().m_7106_(
                        new BlockParticleOption(
                                ParticleTypes.f_123794_,
                                Blocks.f_50069_.m_49966_()
                        ),
                        this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * this.m_20205_(),
                        this.m_20186_(),
                        this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * this.m_20205_(),
                        0, 0.02, 0
                );
            }
            return;
        }

        // Cooldowns tick down on every call, before the 20-call gate, and stop at zero.
        if (slamCooldown > 0) {
            slamCooldown--;
        }

        if (throwCooldown > 0) {
            throwCooldown--;
        }

        if (chargeCooldown > 0) {
            chargeCooldown--;
        }

        // Attack choice runs only when f_19797_ is a multiple of 20; the other 19 calls just age
        // the cooldowns.
        if (f_19797_ % 20 != 0) {
            return;
        }

        LivingEntity target = this.m_5448_();

        if (target == null) {
            return;
        }

        double dist = this.m_20270_(target);

        // Beyond 16 a ready charge wins; otherwise the zombie jumps, so every round at this range
        // does something.
        if (dist > 16.0) {
            if (chargeCooldown <= 0) {
                earthenCharge(target);
                chargeCooldown = 90;
            } else {
                jumpTowardTarget(target);
            }
            return;
        }

        // Between 5 and 16 the boulder comes first. If it is cooling down, a ready charge fires on
        // a 40 percent roll, and failing that a jump fires on a separate 30 percent roll, so a
        // round can pass with no action. Example: dist 10 with throwCooldown 0 throws and sets 50,
        // which reaches 0 again three rounds later.
        if (dist > 5.0) {
            if (throwCooldown <= 0) {
                throwBoulder(target);
                throwCooldown = 50;
            } else if (chargeCooldown <= 0 && this.f_19796_.m_188501_() < 0.4f) {
                earthenCharge(target);
                chargeCooldown = 90;
            } else if (this.f_19796_.m_188501_() < 0.3f) {
                jumpTowardTarget(target);
            }
            return;
        }

        // Within 5 the slam is used whenever ready; otherwise a ready charge fires on a 30 percent
        // roll.
        if (slamCooldown <= 0) {
            groundSlam();
            slamCooldown = 60;
        } else if (chargeCooldown <= 0 && this.f_19796_.m_188501_() < 0.3f) {
            earthenCharge(target);
            chargeCooldown = 90;
        }
    }

    private void groundSlam() {
        double radius = 4.0;
        // Each living entity in the box other than this one takes 5 base earth damage and gets an
        // upward motion of 0.4, keeping its horizontal motion. The particle spread, radius times
        // 0.4, is 1.6 on each horizontal axis.
        AABB box = this.m_20191_().m_82400_(radius);

        for (Entity entity : this.m_9236_().m_45933_(this, box)) {
            if (entity instanceof LivingEntity target && target != this) {
                applyEarthDamage(target, 5.0f);
                target.m_20334_(
                        target.m_20184_().f_82479_,
                        0.4,
                        target.m_20184_().f_82481_
                );
            }
        }

        // Particles and sound go only through a ServerLevel; the damage above does not depend on
        // the level type.
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(
                    new BlockParticleOption(
                            ParticleTypes.f_123794_,
                            Blocks.f_50069_.m_49966_()
                    ),
                    this.m_20185_(),
                    this.m_20186_() + 0.2,
                    this.m_20189_(),
                    30,
                    radius * 0.4,
                    0.2,
                    radius * 0.4,
                    0.1
            );

            serverLevel.m_6263_(
                    null,
                    this.m_20185_(),
                    this.m_20186_(),
                    this.m_20189_(),
                    SoundEvents.f_12442_,
                    SoundSource.HOSTILE,
                    1.0f,
                    0.7f
            );
        }
    }

    private void throwBoulder(LivingEntity target) {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            // The block entity is made at m_20183_ and then moved to the zombie's x and z at
            // m_20188_ height.
            FallingBlockEntity boulder =
                    FallingBlockEntity.m_201971_(
                            serverLevel,
                            this.m_20183_(),
                            Blocks.f_50652_.m_49966_()
                    );

            boulder.m_6034_(this.m_20185_(), this.m_20188_(), this.m_20189_());

            // dir is normalised in three dimensions, but only its x and z are used, with the
            // vertical speed fixed at 0.35. A target level and due east gives motion (1.3, 0.35,
            // 0); a target far above or below shrinks the horizontal throw.
            Vec3 dir = target.m_20182_()
                    .m_82546_(this.m_20182_())
                    .m_82541_();

            boulder.m_20334_(dir.f_82479_ * 1.3, 0.35, dir.f_82481_ * 1.3);
            boulder.m_149656_(6.0f, 12);

            serverLevel.m_6263_(
                    null,
                    this.m_20185_(),
                    this.m_20186_(),
                    this.m_20189_(),
                    SoundEvents.f_12446_,
                    SoundSource.HOSTILE,
                    1.0f,
                    0.8f
            );
        }
    }

    private void earthenCharge(LivingEntity target) {
        // Launches at unit horizontal scale along dir with a lift of 0.15. NoFallTicks 30 leaves
        // the landing to handleMovementPhysics.
        Vec3 dir = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();
        this.m_20334_(dir.f_82479_ * 1.0, 0.15, dir.f_82481_ * 1.0);
        this.getPersistentData().m_128405_("NoFallTicks", 30);
        // Damage lands at once on everything in the path box, not on contact as the zombie moves.
        // The box is this entity's box grown by 2.5 and extended along dir by the distance capped
        // at 10, so a target 20 away still gives a reach of 10.
        double chargeDistance = Math.min(this.m_20270_(target), 10.0);
        AABB path = this.m_20191_()
                .m_82400_(2.5)
                .m_82369_(dir.m_82490_(chargeDistance));

        for (Entity e : this.m_9236_().m_45933_(this, path)) {
            if (e instanceof LivingEntity target2 && target2 != this) {
                applyEarthDamage(target2, 4.0f);
            }
        }

        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_6263_(
                    null,
                    this.m_20185_(),
                    this.m_20186_(),
                    this.m_20189_(),
                    SoundEvents.f_11997_,
                    SoundSource.HOSTILE,
                    1.0f,
                    0.6f
            );
        }
    }

    /**
     * The two multipliers compound before scaling: 1.5 and 0.8 turn a 5.0 hit into 6.0. The damage
     * source is built from this zombie.
     */
    private void applyEarthDamage(LivingEntity target, float baseDamage) {
        float multiplier = MobElementalAffinity.multiplier(
                target,
                ElementType.EARTH
        );

        multiplier *= WeatherElementalBonus.multiplier(
                target,
                ElementType.EARTH
        );

        target.m_6469_(
                this.m_269291_().m_269333_(this),
                baseDamage * multiplier
        );
    }

    private void jumpTowardTarget(LivingEntity target) {
        // Moves 0.6 of the unit direction horizontally and 0.85 upward. NoFallTicks 40 outlasts
        // AirStepTicks 20, so the sideways steering ends halfway through the window in which
        // f_19789_ is zeroed.
        Vec3 toTarget = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();

        this.m_20334_(
                toTarget.f_82479_ * 0.6,
                0.85,
                toTarget.f_82481_ * 0.6
        );

        this.getPersistentData().m_128405_("NoFallTicks", 40);
        this.getPersistentData().m_128405_("AirStepTicks", 20);
    }

    /**
     * Each call with AirStepTicks above zero overwrites the horizontal motion. The side sign is
     * drawn anew every call, so the sideways push can flip from one call to the next.
     */
    private void handleMovementPhysics() {
        int air = this.getPersistentData().m_128451_("AirStepTicks");

        if (air > 0) {
            LivingEntity target = this.m_5448_();

            if (target != null) {
                Vec3 toTarget = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();
                // side is toTarget turned a quarter in the horizontal plane. For toTarget (1,0,0),
                // side is (0,0,1), giving x 0.35 and z 0.45 or -0.45. The vertical speed is kept,
                // so the arc of the jump stays.
                Vec3 side = new Vec3(-toTarget.f_82481_, 0, toTarget.f_82479_);
                double sideSign = this.f_19796_.m_188499_() ? 1 : -1;

                this.m_20334_(
                        toTarget.f_82479_ * 0.35 + side.f_82479_ * 0.45 * sideSign,
                        this.m_20184_().f_82480_,
                        toTarget.f_82481_ * 0.35 + side.f_82481_ * 0.45 * sideSign
                );
            }

            // Decremented even when there is no target, so the steering window still runs out.
            this.getPersistentData().m_128405_("AirStepTicks", air - 1);
        }

        // While NoFallTicks is positive, f_19789_ is reset to 0 and the counter drops by one per
        // call, on both sides.
        if (this.getPersistentData().m_128451_("NoFallTicks") > 0) {
            this.f_19789_ = 0;
            this.getPersistentData().m_128405_(
                    "NoFallTicks",
                    this.getPersistentData().m_128451_("NoFallTicks") - 1
            );
        }
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        // m_146870_ is called on each entity in m_20197_ before the superclass receives the
        // removal reason.
        this.m_20197_().forEach(Entity::m_146870_);
        super.m_142687_(reason);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Plays the looping Walk animation when the motion vector's m_82556_ exceeds 0.01, Idle
        // otherwise; the 5 is the controller's transition time in ticks.
        controllers.add(
                new AnimationController<>(this, "main", 5, state -> {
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
