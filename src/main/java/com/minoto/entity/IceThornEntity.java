/*
 * Ice projectile that moves itself by its own velocity each tick, turns to face its direction of
 * travel, and leaves a particle trail on the client. On the server it scans a box around itself,
 * hurts and slows the first living entity other than its owner, then removes itself. It also
 * expires once its tick count passes 40. The damage path depends on the owner: a server player
 * goes through the elemental damage helper, and any other owner gets a plain damage source.
 * Callers set the owner and damage before adding the thorn to the world. Only damage is written to
 * saved data.
 */
package com.minoto.entity;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Ice Thorn - fast projectile from Ice Zombie, slows targets on hit.
 */
public class IceThornEntity extends Projectile implements GeoEntity {

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Records each entity struck, so a later scan skips it.
     */
    private final Set<Entity> hitEntities = new HashSet<>();
    /**
     * Kept next to the projectile's own owner so the hit scan can skip the thrower and pick the
     * damage path. It lives only in memory.
     */
    private LivingEntity owner;
    private float damage = 6.0f;
    public IceThornEntity(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    /**
     * Sets both this field and the projectile's owner. Call it before the first tick so the
     * thrower is never hit by its own thorn.
     */
    public void setOwnerEntity(LivingEntity owner) {
        this.owner = owner;
        this.m_5602_(owner);
    }

    public void setDamage(float damage) { this.damage = damage; }
    public float getDamage() { return damage; }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Move forward
        this.m_6034_(this.m_20185_() + m_20184_().f_82479_,
                this.m_20186_() + m_20184_().f_82480_,
                this.m_20189_() + m_20184_().f_82481_);

        // Keep the projectile oriented along movement direction.
        double vx = m_20184_().f_82479_;
        double vy = m_20184_().f_82480_;
        double vz = m_20184_().f_82481_;
        double horizontal = Math.sqrt(vx * vx + vz * vz);
        // Skips the update when velocity is near zero, where atan2 would give a meaningless
        // heading. For example, a velocity of (0, 0, 1.4) gives yaw 0 and pitch 0.
        if (horizontal > 1.0e-4 || Math.abs(vy) > 1.0e-4) {
            float yaw = (float) Math.toDegrees(Math.atan2(vx, vz));
            float pitch = (float) Math.toDegrees(Math.atan2(vy, horizontal));
            this.m_146922_(yaw);
            this.m_146926_(pitch);
            // Copying the new angles into the previous-rotation fields keeps rendering from
            // blending in an old heading.
            this.f_19859_ = this.m_146908_();
            this.f_19860_ = this.m_146909_();
        }

        // Ice trail
        if (m_9236_().f_46443_) {
            m_9236_().m_7106_(ParticleTypes.f_175821_,
                    m_20185_(), m_20186_(), m_20189_(), 0, 0, 0);
        }

        // Hit detection
        if (!m_9236_().f_46443_) {
            // The thorn's bounds are grown by 0.6 on every side, so targets slightly off the line
            // of flight are still hit.
            AABB hitBox = this.m_20191_().m_82400_(0.6);
            for (Entity e : m_9236_().m_45933_(this, hitBox)) {
                if (e == owner || hitEntities.contains(e)) continue;
                if (e instanceof LivingEntity target) {
                    hitEntities.add(target);

                    // Player-thrown thorns use the elemental helper, which needs the player. Any
                    // other owner, null included, uses a damage source built from this thorn and
                    // that owner.
                    if (owner instanceof net.minecraft.server.level.ServerPlayer sp) {
                        com.minoto.combat.ElementalDamage.apply(target, sp, com.minoto.combat.ElementType.ICE, damage);
                    } else {
                        target.m_6469_(m_269291_().m_269299_(this, owner), damage);
                    }

                    // Slowness III
                    target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 2));

                    // Removal plus break means the thorn hits at most one target.
                    this.m_146870_();
                    break;
                }
            }
        }

        // Lifetime
        if (this.f_19797_ > 40) this.m_146870_();
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // One controller that always stops, so the thorn plays no animation.
        controllers.add(new AnimationController<>(this, "idle", 0, state -> PlayState.STOP));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() { return this.cache; }

    @Override protected void m_8097_() {}
    /**
     * Damage is the only saved value. It is read back under the same key it is written with below.
     */
    @Override protected void m_7378_(CompoundTag tag) { damage = tag.m_128457_("Damage"); }
    @Override protected void m_7380_(CompoundTag tag) { tag.m_128350_("Damage", damage); }
}
