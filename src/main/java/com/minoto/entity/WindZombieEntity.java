/*
 * Defines a zombie variant that fights with three wind attacks chosen by its distance to the
 * target, and that GeckoLib animates. Each update first runs movement steering on both sides. On
 * the client it then spawns orbiting particles and stops. On the server it attaches an item
 * display once, counts down three cooldowns and, every 20 ticks of f_19797_, picks gustBurst,
 * windSlash, windDash or jumpTowardTarget by range to m_5448_. The three damaging attacks all go
 * through applyWindDamage. windDash and jumpTowardTarget pass work to handleMovementPhysics
 * through NoFallTicks and AirStepTicks counters in persistent data, which it decrements on each
 * update.
 */
package com.minoto.entity;

import com.minoto.combat.ElementType;
import com.minoto.combat.MobElementalAffinity;
import com.minoto.combat.WeatherElementalBonus;
import com.minoto.visual.ElementalMobVisuals;

import net.minecraft.network.chat.Component;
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

public class WindZombieEntity extends Zombie implements GeoEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Set after the first server-side attach, so the display is created only once per instance.
     */
    private boolean visualAttached = false;
    /**
     * Cooldowns drop by one per server update, but only the 20-tick decision step reads them. A
     * 45-tick slash set at tick T is therefore next usable at T+60, a 60-tick gust at T+60 and an
     * 80-tick dash at T+80.
     */
    private int gustCooldown;
    private int slashCooldown;
    private int dashCooldown;

    public WindZombieEntity(EntityType<? extends Zombie> type, Level level) {            super(type, level); this.m_6593_(Component.m_237113_("§bWind Zombie")); this.m_20340_(true);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Runs before the client/server split, so air-step steering and the fall reset apply on
        // both sides.
        handleMovementPhysics();
        if (!this.m_9236_().f_46443_ && !visualAttached && this.m_9236_() instanceof net.minecraft.server.level.ServerLevel sLevel) {
            ElementalMobVisuals.attachItemDisplay(sLevel, this, new net.minecraft.world.item.ItemStack(net.minecraft.world.item.Items.f_42402_));
            visualAttached = true;
        }

        if (this.m_9236_().f_46443_) {
            if (this.f_19796_.m_188501_() < 0.5f) {
                // The angle advances 25 degrees per tick count: a count of 20 gives 500 % 360 =
                // 140. The particle sits on a 0.8-radius circle 1.2 above the feet, and about half
                // of client updates emit one.
                double angle = (this.f_19797_ * 25) % 360;
                double r = 0.8;
                this.m_9236_().m_7106_(net.minecraft.core.particles.ParticleTypes.f_123796_, this.m_20185_() + Math.cos(Math.toRadians(angle)) * r, this.m_20186_() + 1.2, this.m_20189_() + Math.sin(Math.toRadians(angle)) * r, 0.0, 0.01, 0.0);
            }
            return;
        }

        if (this.gustCooldown > 0) {
            this.gustCooldown--;
        }
        if (this.slashCooldown > 0) {
            this.slashCooldown--;
        }
        if (this.dashCooldown > 0) {
            this.dashCooldown--;
        }
        // Decisions happen only when f_19797_ is a multiple of 20, although the cooldowns above
        // still count down on every update.
        if (this.f_19797_ % 20 != 0) {
            return;
        }

        LivingEntity target = this.m_5448_();
        if (target == null) {
            return;
        }

        double dist = this.m_20270_(target);

        // Beyond 16 blocks the zombie dashes if the dash is ready, and otherwise leaps toward the
        // target.
        if (dist > 16.0) {
            if (this.dashCooldown <= 0) {
                this.windDash(target);
                this.dashCooldown = 80;
            } else {
                this.jumpTowardTarget(target);
            }
            return;
        }

        // Between 5 and 16 blocks the slash comes first. While the slash cools and the dash is
        // ready, the dash fires on a 40% roll. Otherwise a separate 30% roll leaps, so the leap
        // chance is 0.6 × 0.3 = 18% when the dash roll fails.
        if (dist > 5.0) {
            if (this.slashCooldown <= 0) {
                this.windSlash(target);
                this.slashCooldown = 45;
            } else if (this.dashCooldown <= 0 && this.f_19796_.m_188501_() < 0.4f) {
                this.windDash(target);
                this.dashCooldown = 80;
            } else if (this.f_19796_.m_188501_() < 0.3f) {
                this.jumpTowardTarget(target);
            }
            return;
        }

        // Within 5 blocks the gust takes priority, and the 30% dash roll applies only while the
        // gust cools down.
        if (this.gustCooldown <= 0) {
            this.gustBurst();
            this.gustCooldown = 60;
            return;
        }

        if (this.dashCooldown <= 0 && this.f_19796_.m_188501_() < 0.3f) {
            this.windDash(target);
            this.dashCooldown = 80;
        }
    }

    private void gustBurst() {
        double radius = 4.0;
        AABB box = this.m_20191_().m_82400_(radius);
        // Targets are the living entities, other than this one, that m_45933_ returns inside the
        // m_20191_ box grown by the radius. Each takes 5 base damage before the push.
        for (Entity entity : this.m_9236_().m_45933_(this, box)) {
            if (!(entity instanceof LivingEntity target) || target == this) continue;
            this.applyWindDamage(target, 5.0f);
            double dx = target.m_20185_() - this.m_20185_();
            double dz = target.m_20189_() - this.m_20189_();
            double dist = Math.sqrt(dx * dx + dz * dz);
            // The push is 1.2 horizontally away from the zombie plus 0.5 upward. For example, dx 3
            // and dz 4 give dist 5 and velocity (0.72, 0.5, 0.96). Targets within 0.1 horizontally
            // are still damaged but get no push, which avoids dividing by almost zero.
            if (dist > 0.1) {
                target.m_20334_(dx / dist * 1.2, 0.5, dz / dist * 1.2);
                target.f_19812_ = true;
            }
        }
        if (this.m_9236_() instanceof net.minecraft.server.level.ServerLevel sLevel) {
            sLevel.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123796_, this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(), 30, radius * 0.4, 0.5, radius * 0.4, 0.1);
            sLevel.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), net.minecraft.sounds.SoundEvents.f_12230_, net.minecraft.sounds.SoundSource.HOSTILE, 1.0f, 0.9f);
        }
    }

    private void windSlash(LivingEntity target) {
        Vec3 dir = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();
        // The cone spans 50 degrees to either side of dir (cos ≈ 0.643). Each candidate's offset
        // is flattened to the horizontal, normalized and dotted with dir. Offsets whose m_82556_
        // is under 0.01 are skipped because they have no direction.
        double coneCos = Math.cos(Math.toRadians(50.0));
        AABB box = this.m_20191_().m_82400_(10.0);
        for (Entity entity : this.m_9236_().m_45933_(this, box)) {
            if (!(entity instanceof LivingEntity nearby) || nearby == this) continue;
            Vec3 toTarget = nearby.m_20182_().m_82546_(this.m_20182_()).m_82542_(1.0, 0.0, 1.0);
            if (toTarget.m_82556_() < 0.01 || !(toTarget.m_82541_().m_82526_(dir) >= coneCos)) continue;
            this.applyWindDamage(nearby, 4.0f);
        }
        if (this.m_9236_() instanceof net.minecraft.server.level.ServerLevel sLevel) {
            // The particles are centred 3 blocks along dir, and the 1.4 sound pitch differs from
            // the gust's 0.9.
            sLevel.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123796_, this.m_20185_() + dir.f_82479_ * 3.0, this.m_20186_() + 1.0, this.m_20189_() + dir.f_82481_ * 3.0, 15, 0.5, 0.4, 0.5, 0.05);
            sLevel.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), net.minecraft.sounds.SoundEvents.f_12230_, net.minecraft.sounds.SoundSource.HOSTILE, 1.0f, 1.4f);
        }
    }

    private void windDash(LivingEntity target) {
        Vec3 dir = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();
        // The dash stops 1.5 short of the target and is capped at 10: distance 8 gives 6.5, and
        // distance 20 gives 10. At 2.5 or less the result is at most 1.0 and no move happens.
        double dashDistance = Math.min(this.m_20270_(target) - 1.5, 10.0);
        if (dashDistance > 1.0) {
            double newX = this.m_20185_() + dir.f_82479_ * dashDistance;
            double newZ = this.m_20189_() + dir.f_82481_ * dashDistance;
            this.m_6021_(newX, this.m_20186_(), newZ);
            // Gives 20 updates of fall-distance reset, which handleMovementPhysics applies.
            this.getPersistentData().m_128405_("NoFallTicks", 20);
            if (this.m_9236_() instanceof net.minecraft.server.level.ServerLevel sLevel) {
                sLevel.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123796_, this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(), 20, 0.3, 0.5, 0.3, 0.1);
            }
        }
        // Distance is measured again after any move, so the 4-damage hit lands whenever the zombie
        // ends within 3 blocks, whether it moved or not.
        if (this.m_20270_(target) <= 3.0) {
            this.applyWindDamage(target, 4.0f);
        }
    }

    private void applyWindDamage(LivingEntity target, float baseDamage) {
        // Base damage is scaled by both multipliers, so 5 with factors 1.5 and 1.2 deals 9. The
        // damage source is built from this entity.
        float multiplier = MobElementalAffinity.multiplier(target, ElementType.WIND);
        multiplier *= WeatherElementalBonus.multiplier(target, ElementType.WIND);
        target.m_6469_(this.m_269291_().m_269333_(this), baseDamage * multiplier);
    }

    private void jumpTowardTarget(LivingEntity target) {
        Vec3 toTarget = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();
        // Launches 1.0 upward with 0.7 of the unit direction horizontally, then arms 40 updates of
        // fall reset and 25 of air-step steering.
        this.m_20334_(toTarget.f_82479_ * 0.7, 1.0, toTarget.f_82481_ * 0.7);
        this.getPersistentData().m_128405_("NoFallTicks", 40);
        this.getPersistentData().m_128405_("AirStepTicks", 25);
    }

    private void handleMovementPhysics() {
        int air = this.getPersistentData().m_128451_("AirStepTicks");
        // On each air-step update with a target, horizontal velocity is replaced by 0.35 toward
        // the target plus 0.45 along its perpendicular (-z, 0, x). The side comes from a fresh
        // coin flip each update, so the path zigzags, while vertical velocity is kept. The counter
        // still drops when there is no target.
        if (air > 0) {
            LivingEntity target = this.m_5448_();
            if (target != null) {
                Vec3 toTarget = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();
                Vec3 side = new Vec3(-toTarget.f_82481_, 0.0, toTarget.f_82479_);
                double sign = this.f_19796_.m_188499_() ? 1 : -1;
                this.m_20334_(toTarget.f_82479_ * 0.35 + side.f_82479_ * 0.45 * sign, this.m_20184_().f_82480_, toTarget.f_82481_ * 0.35 + side.f_82481_ * 0.45 * sign);
            }
            this.getPersistentData().m_128405_("AirStepTicks", air - 1);
        }
        if (this.getPersistentData().m_128451_("NoFallTicks") > 0) {
            // f_19789_ is zeroed on every update while NoFallTicks is positive, and the counter
            // falls by one each time.
            this.f_19789_ = 0.0f;
            this.getPersistentData().m_128405_("NoFallTicks", this.getPersistentData().m_128451_("NoFallTicks") - 1);
        }
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        // Each entity from m_20197_ gets m_146870_ before the superclass removal runs, so they
        // leave together with this entity.
        this.m_20197_().forEach(Entity::m_146870_);
        super.m_142687_(reason);
    }

    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The controller named main, with 5 as its transition length, loops Walk while the
        // motion's m_82556_ exceeds 0.01 and Idle otherwise.
        controllers.add(new AnimationController<WindZombieEntity>(this, "main", 5, state -> { if (m_20184_().m_82556_() > 0.01) return state.setAndContinue(RawAnimation.begin().thenLoop("Walk")); return state.setAndContinue(RawAnimation.begin().thenLoop("Idle")); }));
    }

    public AnimatableInstanceCache getAnimatableInstanceCache() { return this.cache; }
}
