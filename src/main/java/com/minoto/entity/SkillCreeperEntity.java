/*
 * Gives a creeper one of six skill variants and runs its special explosion on the server. On the
 * first server tick, initSkill reuses the type stored in persistent data or rolls a new one.
 * setupAttributes then derives health, speed, explosion boost, knockback and the display name from
 * that type. Each later tick handles the elite dash, keeps the swell falling after a survived
 * explosion, and fires executeSkillExplosion when the swell nears full. The save tag carries the
 * type and the explosion count, so a loaded creeper skips the roll and keeps its count.
 */
package com.minoto.entity;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.player.Player;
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
 * Custom Creeper Entity with multiple skill variants.
 * Handles special attacks, explosions, and unique mechanics.
 */
public class SkillCreeperEntity extends Creeper implements GeoEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    
    // Cache the skill type locally
    private String skillType = "";
    /**
     * Added to the base power of 3 in executeSkillExplosion, e.g. giant gives 3 + 4 = 7.
     */
    private int explosionPowerBoost = 0;
    /**
     * 15 for blast and elite; scaled by 0.1, this gives a horizontal push of 1.5 times the unit
     * direction.
     */
    private int kbPower = 0;
    private int explosionCount = 0; // For regen creeper tracking
    private boolean deflating = false; // After a survived explosion, until the swell is gone

    
    // Track if we've initialized the skill
    private boolean isInitialized = false;

    public SkillCreeperEntity(EntityType<? extends Creeper> type, Level level) {
        super(type, level);
    }

    // ==================== DATA PERSISTENCE ====================

    @Override
    public void m_7380_(CompoundTag nbt) {
        // Parent data is written first; these two keys are what the load method reads back.
        super.m_7380_(nbt);
        nbt.m_128359_("SkillType", this.skillType);
        nbt.m_128405_("ExplosionCount", this.explosionCount);
    }

    @Override
    public void m_7378_(CompoundTag nbt) {
        super.m_7378_(nbt);
        this.skillType = nbt.m_128461_("SkillType");
        this.explosionCount = nbt.m_128451_("ExplosionCount");
        
        // An empty type means none was saved, so isInitialized stays false and the first tick will
        // roll one. setupAttributes resets health to the variant's full value, so the saved Health
        // is put back after it.
        if (!this.skillType.isEmpty()) {
            this.isInitialized = true;
            setupAttributes();
            if (nbt.m_128441_("Health")) this.m_21153_(nbt.m_128457_("Health"));
        }
    }

    // ==================== INITIALIZATION ====================

    /**
     * Initializes the skill variant if not already set.
     * Prevents repeated initialization by checking the isInitialized flag.
     */
    private void initSkill() {
        // Only initialize once
        if (this.isInitialized) {
            return;
        }
        
        // Read saved type from persistent data
        skillType = getPersistentData().m_128461_("CreeperType");
        
        // Roll weights: poison 25%, blast 20%, giant 15%, regen 20%, suicide 15%, elite 5%; e.g.
        // 0.5 lands in regen.
        if (skillType.isEmpty()) {
           // Hierarchical Randomization for Variants
           float roll = this.f_19796_.m_188501_();
           if (roll < 0.25f) skillType = "poison";
           else if (roll < 0.45f) skillType = "blast";
           else if (roll < 0.6f) skillType = "giant";
           else if (roll < 0.8f) skillType = "regen";
           else if (roll < 0.95f) skillType = "suicide";
           else skillType = "elite";
           // Stored under "CreeperType" so a later initSkill on this entity reuses the roll
           // instead of rolling again.
           getPersistentData().m_128359_("CreeperType", skillType);
        }
        
        // Apply configurations
        setupAttributes();
        this.isInitialized = true;
    }

    /**
     * Runs on both load and first init. It sets health to the variant's full value; a load then
     * puts back the saved health.
     */
    private void setupAttributes() {
        double health = skillType.equals("elite") ? 100.0 : 20.0;
        double speed = skillType.equals("elite") ? 0.35 : 0.23;
        this.m_21051_(Attributes.f_22276_).m_22100_(health);
        this.m_21153_((float) health);
        this.m_21051_(Attributes.f_22279_).m_22100_(speed);
        
        // Suicide, giant and elite raise the base power of 3 to 5, 7 and 8; other types add
        // nothing.
        this.explosionPowerBoost = switch (skillType) {
            case "giant" -> 4;
            case "elite" -> 5;
            case "suicide" -> 2;
            default -> 0;
        };
        
        this.kbPower = (skillType.equals("blast") || skillType.equals("elite")) ? 15 : 0;

        String displayName = switch (skillType) {
            case "poison" -> "Poison";
            case "blast" -> "Blast";
            case "giant" -> "Giant";
            case "regen" -> "Regen";
            case "suicide" -> "Suicide";
            // The default covers elite and any type not listed above.
            default -> "§6Elite";
        } + " Creeper";

        this.m_6593_(Component.m_237113_(displayName));
        this.m_20340_(true);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        
        // All skill logic, including the roll, runs only when this check is false.
        if (this.m_9236_().m_5776_()) {
            return;
        }
        
        // Initialize on first server tick
        if (!this.isInitialized) {
            initSkill();
        }
        
        // Elite Dash
        if (skillType.equals("elite") && this.f_19797_ % 20 == 0) {
            LivingEntity target = this.m_5448_();
            if (target != null) {
                double dist = this.m_20280_(target);
                if (dist > 25 && dist < 256) {
                    Vec3 dir = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();
                    this.m_20334_(dir.f_82479_ * 0.8, 0.6, dir.f_82481_ * 0.8);
                    this.f_19789_ = -100.0F;
                    this.f_19864_ = true;
                }
            }
        }
        
        // The AI swells the creeper again each tick, so after a survived explosion the swell is
        // held going down until it is gone.
        if (this.deflating && this.m_32320_(1.0f) > 0) this.m_32283_(-1);
        else this.deflating = false;

        // Trigger skill explosion when exploding
        if (this.m_32310_() > 0 && this.m_32320_(1.0f) >= 0.95f) {
            executeSkillExplosion();
        }
    }

    // ==================== SPECIAL EXPLOSION ====================

    private void executeSkillExplosion() {
        float totalPower = 3.0f + explosionPowerBoost;
        // Doubling is applied after the boost, e.g. a giant's power of 7 becomes 14.
        if (this.m_7090_()) totalPower *= 2.0f;
        
        // Base Explosion
        this.m_9236_().m_254849_(this, this.m_20185_(), this.m_20186_(), this.m_20189_(), 
            totalPower, Level.ExplosionInteraction.MOB);
        
        // Poison Cloud
        if (skillType.equals("poison") || skillType.equals("elite")) {
            // Cloud with radius 5 and duration 160, carrying an effect of duration 120 and
            // amplifier 1.
            AreaEffectCloud cloud = new AreaEffectCloud(this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_());
            cloud.m_19712_(5.0f);
            cloud.m_19734_(160);
            cloud.m_19716_(new MobEffectInstance(MobEffects.f_19614_, 120, 1));
            this.m_9236_().m_7967_(cloud);
        }
        
        // Blast KB
        if (kbPower > 0) {
            // The box is grown by 10 on each side; each player inside is pushed away horizontally
            // and lifted by 0.8.
            AABB area = this.m_20191_().m_82400_(10.0);
            List<Player> players = this.m_9236_().m_45976_(Player.class, area);
            for (Player p : players) {
                Vec3 dir = p.m_20182_().m_82546_(this.m_20182_()).m_82541_();
                p.m_5997_(dir.f_82479_ * (double)kbPower * 0.1, 0.8, dir.f_82481_ * (double)kbPower * 0.1);
                p.f_19864_ = true;
            }
        }
        
        // Regen/Elite Logic
        if (skillType.equals("regen") || skillType.equals("elite")) {
            // The count is saved, so survivals carry across a reload. Counts 1 and 2 survive with
            // health set to half of the m_21233_ value and the swell restarted; count 3 falls
            // through to removal.
            this.explosionCount++;
            if (this.explosionCount < 3) {
                this.m_21153_(this.m_21233_() * 0.5f);
                this.m_32283_(-1);
                this.deflating = true;
                return;
            }
        }
        
        // Reached by every non-regen, non-elite type on its first explosion and by regen or elite
        // on the third.
        this.m_146870_();
    }

    // ==================== ANIMATION ====================

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A single controller named "main" with a transition value of 5, which always loops
        // "Idle".
        controllers.add(new AnimationController<>(this, "main", 5, state -> state.setAndContinue(RawAnimation.begin().thenLoop("Idle"))));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
