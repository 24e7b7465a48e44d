/*
 * Projectile sword with two modes chosen by setSwordRain. In follow mode each m_8119_ call eases
 * it toward a point beside its owner and turns it to the owner's look direction; once
 * readyToLaunch is set (by setReadyToLaunch, or after 40 ticks for a non-Player owner) it gets a
 * fixed velocity of 1.5 toward the target or the look direction. Launched swords step by that
 * velocity, remove certain wave, slash, barrier and sword entities they touch, and hit the first
 * living entity other than the owner. Rain mode waits fallDelay calls, then falls at 1.8 and
 * either hits, sticks in a block for 40 calls, or expires.
 */
package com.minoto.entity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Spectral sword that hovers beside its owner, following the owner's look direction,
 * until launched; once launched it flies straight without re-aiming.
 * In sword rain mode it falls toward its target (or straight down) after a delay.
 */
public class SwordPrisonSwordEntity extends Projectile {
    /**
     * setSwordRain writes both this synced flag and the field; isSwordRain accepts either, while
     * m_8119_ branches on the field alone.
     */
    private static final EntityDataAccessor<Boolean> DATA_SWORD_RAIN = 
        SynchedEntityData.m_135353_(SwordPrisonSwordEntity.class, EntityDataSerializers.f_135035_);
    private LivingEntity owner;
    private LivingEntity target;
    /**
     * Added to the hover point; zero by default, so the sword sits one unit to the side at the
     * owner's m_20188_() height.
     */
    private Vec3 offset = Vec3.f_82478_;
    private boolean launched = false;
    /**
     * f_19797_ at launch, used for the 100-call travel limit.
     */
    private int launchTick = 0;
    private boolean readyToLaunch = false;
    private boolean swordRain = false;
    private float damage = 25.0f;
    private int fallDelay = 0;
    private boolean stuckInGround = false;
    private int stuckTicksRemaining = 0;
    
    // Animation state
    private int animationTick = 0;
    /**
     * Base share of the gap to the hover point covered per call.
     */
    private static final double FOLLOW_ALPHA = 0.18;

    public SwordPrisonSwordEntity(EntityType<? extends SwordPrisonSwordEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = false;
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(DATA_SWORD_RAIN, false);
    }

    public void setOwnerEntity(LivingEntity owner) { 
        this.owner = owner; 
    }
    
    public void setDamage(float damage) {
        this.damage = damage;
    }

    public void setFallDelay(int ticks) {
        this.fallDelay = ticks;
    }

    public void setTarget(LivingEntity target) { 
        this.target = target; 
    }

    public void setOffset(Vec3 offset) { 
        this.offset = offset; 
    }

    public void setReadyToLaunch(boolean ready) { 
        this.readyToLaunch = ready; 
    }

    public void setSwordRain(boolean swordRain) {
        this.swordRain = swordRain;
        this.f_19804_.m_135381_(DATA_SWORD_RAIN, swordRain);
    }

    public boolean isSwordRain() { 
        return swordRain || this.f_19804_.m_135370_(DATA_SWORD_RAIN); 
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // owner is held only in this field, so a sword whose owner was never set is removed by the
        // server and does nothing further on the client.
        if (owner == null) { 
            if (!this.m_9236_().f_46443_) this.m_146870_(); 
            return; 
        }

        if (swordRain) {
            tickSwordRain();
            return;
        }

        // Follow the owner until launched
        if (!launched) {
            // Non-player owners launch automatically after 40 ticks
            if (!readyToLaunch && !(owner instanceof Player) && this.f_19797_ >= 40) {
                // Launch!
                if (target != null) {
                    // Aims from the sword's position to the target's position, so the direction is
                    // fixed at launch and not updated later.
                    Vec3 look = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();
                    this.m_20256_(look.m_82490_(1.5));
                } else {
                    Vec3 forward = owner.m_20154_().m_82541_();
                    this.m_20256_(forward.m_82490_(1.5));
                }
                // Auto launch sets readyToLaunch too and returns before the hover update, so the
                // sword starts flying from where it last hovered on the next call.
                launched = true;
                launchTick = this.f_19797_;
                readyToLaunch = true;
                return;
            }
            
            // Calculate position based on owner's look direction with animation
            Vec3 ownerLook = owner.m_20154_();
            // right is look crossed with straight up, normalized; for look (0,0,1) it gives
            // (-1,0,0), shifting the hover point one unit along -x.
            Vec3 right = ownerLook.m_82537_(new Vec3(0, 1, 0)).m_82541_();
            
            // Add floating animation using sine wave
            double floatOffset = Math.sin(animationTick * 0.05) * 0.3;
            
            // The bobbing term swings ±0.3 and completes a cycle about every 126 calls, since the
            // phase grows by 0.05 per call.
            Vec3 targetPos = new Vec3(
                owner.m_20185_() + right.f_82479_ + offset.f_82479_,
                owner.m_20188_() + floatOffset + offset.f_82480_,
                owner.m_20189_() + right.f_82481_ + offset.f_82481_
            );

            Vec3 currentPos = this.m_20182_();

            // Dynamic alpha for follow speed
            double alpha = FOLLOW_ALPHA;
            double dist = currentPos.m_82554_(targetPos);
            // Beyond 2 away the factor becomes min(0.45, 0.43) = 0.43, so a gap of 4 shrinks to
            // about 2.28 in one call.
            if (dist > 2.0) alpha = Math.min(0.45, alpha + 0.25);

            Vec3 newPos = new Vec3(
                lerp(currentPos.f_82479_, targetPos.f_82479_, alpha),
                lerp(currentPos.f_82480_, targetPos.f_82480_, alpha),
                lerp(currentPos.f_82481_, targetPos.f_82481_, alpha)
            );

            this.m_6034_(newPos.f_82479_, newPos.f_82480_, newPos.f_82481_);

            // Calculate facing direction (sword tips forward)
            float desiredYaw = (float) Math.toDegrees(Math.atan2(ownerLook.f_82479_, ownerLook.f_82481_));
            // Yaw is atan2 of look x over z and pitch is asin of -y; a look of (1,0,0) gives yaw
            // 90 and pitch 0.
            float desiredPitch = (float) Math.toDegrees(Math.asin(-ownerLook.f_82480_));

            // Smooth rotation lerp
            float smoothYaw = lerpAngle(this.m_146908_(), desiredYaw, (float) Math.max(0.12, alpha * 1.2));
            // Rotation eases by max(0.12, 1.2 × alpha): 0.216 near the hover point, 0.516 when
            // far; pitch uses plain lerp, since asin keeps it within -90 to 90.
            float smoothPitch = lerp(this.m_146909_(), desiredPitch, (float) Math.max(0.12, alpha * 1.2));

            this.m_146922_(smoothYaw);
            this.m_146926_(smoothPitch);
            
            // Increment animation counter
            animationTick++;
            
            // Once ready, point at the target (or the owner's look direction) and fly straight
            if (readyToLaunch) {
                // Launch happens on the same call the flag is seen, after the hover move, and
                // velocity stays fixed from then on.
                if (target != null) {
                    Vec3 look = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();
                    this.m_20256_(look.m_82490_(1.5));
                } else {
                    Vec3 forward = owner.m_20154_().m_82541_();
                    this.m_20256_(forward.m_82490_(1.5));
                }
                launched = true;
                launchTick = this.f_19797_;
            }
            
            return; // Exit early for follow mode
        }

        // LAUNCHED MODE: Fly straight in set direction
        Vec3 newPos = this.m_20182_().m_82549_(this.m_20184_());
        // Position is set straight to position plus velocity, with no drag or gravity applied
        // here.
        this.m_6034_(newPos.f_82479_, newPos.f_82480_, newPos.f_82481_);

        // COLLISION WITH WAVE SYSTEM: Check for other projectiles
        for (Entity e : this.m_9236_().m_45933_(this, this.m_20191_().m_82400_(0.5))) {
            // A WaveSlashEntity within 0.5 removes both and ends the call; a SwordWaveEntity is
            // removed without affecting this sword.
            if (e instanceof WaveSlashEntity) {
                WaveSlashEntity wave = (WaveSlashEntity) e;
                wave.m_146870_();
                this.m_146870_();
                return;
            }
            // Clean all SwordWaveEntity
            if (e instanceof SwordWaveEntity) {
                ((SwordWaveEntity) e).m_146870_();
            }
        }
        
        // Clean all entity projectiles on contact
        List<Entity> collideEntities = this.m_9236_().m_45933_(this, this.m_20191_().m_82400_(1.0));
        // The wider sweep, a box grown by 1, removes the four listed entity types, and two prison
        // swords that meet remove each other.
        for (Entity e : collideEntities) {
            if (e == this) continue;
            
            if (e instanceof SwordWaveEntity) ((SwordWaveEntity) e).m_146870_();
            if (e instanceof WaveSlashEntity) ((WaveSlashEntity) e).m_146870_();
            if (e instanceof BlackSlashEntity) ((BlackSlashEntity) e).m_146870_();
            if (e instanceof BlackBarrierEntity) ((BlackBarrierEntity) e).m_146870_();
            
            if (e instanceof SwordPrisonSwordEntity && e != this) {
                ((SwordPrisonSwordEntity) e).m_146870_();
                this.m_146870_();
            }
        }
        // END COLLISION HANDLING

        // Destroy after max travel time
        if (this.f_19797_ - launchTick > 100) {
            // Removed once more than 100 calls have passed since launchTick.
            this.m_146870_();
            return;
        }

        // Check for hits
        for (LivingEntity entity : this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_().m_82400_(0.5))) {
            // Hits at most one living entity within 0.5, skipping the owner, with damage credited
            // to the owner through this sword, then removes itself.
            if (entity == owner) continue;
            
            entity.m_6469_(this.m_269291_().m_269299_(this, owner), damage);
            
            this.m_146870_();
            break;
        }
    }

    /**
     * Counts fallDelay down once per call, then on the first call at zero aims once at the
     * target's mid-height (position plus half of m_20206_()) or at 12 below itself, at speed 1.8;
     * a fallDelay of 10 launches on the 11th call.
     */
    private void tickSwordRain() {
        if (!launched) {
            if (fallDelay > 0) {
                fallDelay--;
                return;
            }
            launched = true;
            // Set velocity toward target or straight down
            Vec3 destination = target != null
                ? target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.5, 0.0)
                : m_20182_().m_82520_(0.0, -12.0, 0.0);

            Vec3 velocity = destination.m_82546_(m_20182_()).m_82541_().m_82490_(1.8);
            // Covers a destination at the sword's own position, whose direction would be near
            // zero, by falling straight down at 1.8.
            if (velocity.m_82556_() < 0.01) velocity = new Vec3(0.0, -1.8, 0.0);
            m_20256_(velocity);
            m_20242_(true);
        }

        // A stuck sword neither moves nor hits and is removed after 40 calls; returning here also
        // skips the 60-tick limit below.
        if (stuckInGround) {
            stuckTicksRemaining--;
            if (stuckTicksRemaining <= 0) {
                m_146870_();
            }
            return;
        }

        Vec3 velocity = m_20184_();
        m_6034_(m_20185_() + velocity.f_82479_, m_20186_() + velocity.f_82480_, m_20189_() + velocity.f_82481_);

        // f_19797_ is not reset at launch, so fallDelay spends the same budget: a delay of 50
        // leaves about 10 calls of flight.
        if (f_19797_ > 60) {
            m_146870_();
            return;
        }

        // Stick once the sword enters a non-air block
        BlockPos feet = BlockPos.m_274561_(m_20185_(), m_20186_(), m_20189_());
        // Checked after the move: once the block at the sword's position is not air, it stops and
        // skips the hit check for that call.
        if (!m_9236_().m_8055_(feet).m_60795_()) {
            stuckInGround = true;
            stuckTicksRemaining = 40;
            m_20256_(Vec3.f_82478_);
            m_20242_(true);
            return;
        }

        // Check for hits
        for (LivingEntity entity : m_9236_().m_45976_(LivingEntity.class, m_20191_().m_82400_(0.6))) {
            // Rain hits use a reach of 0.6 against 0.5 in launched mode; the owner is skipped and
            // one hit removes the sword.
            if (entity == owner) continue;
            float rainDamage = this.damage;
            entity.m_6469_(this.m_269291_().m_269299_(this, owner), rainDamage);
            m_146870_();
            break;
        }
    }

    // Animation smoothing helpers
    private static double lerp(double a, double b, double t) { 
        return a + (b - a) * t; 
    }
    
    private static float lerp(float a, float b, float t) { 
        return a + (b - a) * t; 
    }
    
    /**
     * Wraps the difference into [-180, 180) so turning takes the short way: from 170 toward -170
     * the diff of -340 becomes 20, so t = 0.5 gives 180.
     */
    private static float lerpAngle(float a, float b, float t) { 
        float diff = b - a; 
        while (diff < -180) diff += 360; 
        while (diff >= 180) diff -= 360; 
        return a + diff * t; 
    }
    
    // Public getters
    public LivingEntity getTarget() { 
        return target; 
    }
    
    public LivingEntity getOwner() {
        return owner;
    }
    
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SwordPrisonSwordEntity)) return false;
        return super.equals(o);
    }

    /**
     * Builds a rain-mode sword at pos, owned by the zombie and aimed at target, then adds it to
     * the sender's level; damage and fallDelay keep 25 and 0, so it starts falling on its first
     * rain call.
     */
    private static void spawnRainSword(Zombie sender, LivingEntity target, Vec3 pos) {
        SwordPrisonSwordEntity sword = new SwordPrisonSwordEntity(
            ModEntities.SWORD_PRISON_SWORD.get(),
            sender.m_9236_()
        );
        sword.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        sword.setOwnerEntity(sender);
        sword.setTarget(target);
        sword.setSwordRain(true);
        sender.m_9236_().m_7967_(sword);
    }

    /**
     * Returns the owner set through setOwnerEntity, so code asking this projectile for its owner
     * sees the same entity used for damage credit.
     */
    @Override
    public Entity m_19749_() {
        return getOwner();
    }
}
