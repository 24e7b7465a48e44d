/*
 * A zombie variant that, on its first server-side update, rolls one of six skill types, stores it
 * in the entity's persistent data, and equips, names and scales itself to match. Every 20 updates
 * it asks AIController for an action, restricts it to the rolled skill, and then moves or spawns
 * projectiles and area attacks. Jump state lives in persistent-data counters that
 * handleMovementPhysics counts down. Legend zombies also drive a boss bar, which every death,
 * removal or idle path clears.
 */
package com.minoto.entity;

import com.minoto.ai.AIAction;
import com.minoto.ai.AIController;
import com.minoto.item.ModItems;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class SkillZombieEntity extends Zombie implements GeoEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Holds a ServerBossEvent only while a legend zombie has players near; it is created lazily by
     * tickLegend and set back to null by clearBossBar.
     */
    private Object bossBarObj = null;
    private String cachedType = "";
    private String eliteSkill = "";
    /**
     * Strength percentage scaling projectile damage, rerolled in initSkill to 80..120.
     */
    private int cachedSTR = 100;
    /**
     * Walking speed before rage; initSkill resets it and checkRage multiplies it by 1.5.
     */
    private double baseSpeed = 0.23D;
    private boolean isRage = false;
    private boolean isInitialized = false;
    /** Set when loaded from a save that holds its health, so initSkill keeps that health. */
    private boolean healthSaved = false;

    public SkillZombieEntity(EntityType<? extends Zombie> type, Level level) { super(type, level); }

    private void initSkill() {
        // The flag is not saved, so after a reload this runs again. SkillType, EliteSkill and the
        // health are read back, but cachedSTR is rerolled and the attributes and name are applied
        // afresh, which also drops any RAGE prefix.
        if (isInitialized) return;

        // Roll a skill type once and persist it so it survives reloads
        cachedType = getPersistentData().m_128461_("SkillType");
        // Empty means no type was ever stored. The cumulative thresholds give legend 1%, elite
        // 7.5%, heaven 6.5%, wave 12.5%, cross 12.5% and sword 60%; for example rand 0.1 passes
        // 0.085 but not 0.15, so it becomes heaven.
        if (cachedType.isEmpty()) {
            float rand = f_19796_.m_188501_();
            if (rand < 0.01F) cachedType = "legend";
            else if (rand < 0.085F) cachedType = "elite";
            else if (rand < 0.15F) cachedType = "heaven";
            else if (rand < 0.275F) cachedType = "wave";
            else if (rand < 0.4F) cachedType = "cross";
            else cachedType = "sword";
            getPersistentData().m_128359_("SkillType", cachedType);
        }

        // Only elites get a sub-skill, chosen 50/50 and persisted like SkillType; for every other
        // type eliteSkill stays empty.
        if (cachedType.equals("elite")) {
            eliteSkill = getPersistentData().m_128461_("EliteSkill");
            if (eliteSkill.isEmpty()) {
                eliteSkill = f_19796_.m_188499_() ? "omni" : "prison";
                getPersistentData().m_128359_("EliteSkill", eliteSkill);
            }
        }

        // A weapon is only supplied when the main hand is empty, so one already held, such as one
        // restored from a save, is kept.
        if (this.m_21205_().m_41619_()) {
            ItemStack weapon = switch (cachedType) {
                case "sword" -> new ItemStack(Items.f_42383_);
                case "wave" -> new ItemStack(Items.f_42388_);
                case "heaven" -> new ItemStack(Items.f_42396_);
                case "cross" -> new ItemStack(Items.f_42391_);
                case "elite", "legend" -> new ItemStack(Items.f_42393_);
                default -> ItemStack.f_41583_;
            };
            this.m_8061_(EquipmentSlot.MAINHAND, weapon);
        }

        // Sets a zero chance for the main-hand slot, so the weapon is not meant to come back as
        // loot.
        this.m_21409_(EquipmentSlot.MAINHAND, 0.0F);

        // nextInt(41) yields 0..40, so strength ranges from 80 to 120.
        this.cachedSTR = 80 + f_19796_.m_188503_(41);
        this.baseSpeed = 0.23D;

        // Elites get 100 max health and speed 0.345; legends get 300 and 0.46. Other types keep
        // their existing health and the 0.23 base. Current health is only forced to the new
        // maximum when the save carried no health value.
        if (cachedType.equals("elite")) {
            this.m_21051_(Attributes.f_22276_).m_22100_(100.0D);
            if (!healthSaved) this.m_21153_(100.0F);
            this.m_21051_(Attributes.f_22284_).m_22100_(30.0D);
            this.baseSpeed *= 1.5D;
        } else if (cachedType.equals("legend")) {
            this.m_21051_(Attributes.f_22276_).m_22100_(300.0D);
            if (!healthSaved) this.m_21153_(300.0F);
            this.m_21051_(Attributes.f_22284_).m_22100_(40.0D);
            this.baseSpeed *= 2.0D;
        }

        this.m_21051_(Attributes.f_22279_).m_22100_(baseSpeed);

        // The section-sign codes colour the name, for example gold bold for legends, and the
        // display name is then shown.
        String typeName = cachedType.equals("elite") ? (eliteSkill.equals("omni") ? "§bOmni Elite" : "§aPrison Elite") :
                switch (cachedType) {
                    case "legend" -> "§6§lLegend";
                    case "sword" -> "Sword";
                    case "wave" -> "Wave";
                    case "heaven" -> "Heaven";
                    case "cross" -> "Cross";
                    default -> "Skill";
                };
        this.m_6593_(Component.m_237113_(typeName + " Zombie"));
        this.m_20340_(true);

        isInitialized = true;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // All behaviour below runs only on the server side.
        if (this.m_9236_().m_5776_()) return;

        if (!isInitialized) initSkill();

        // A dead zombie hides its bar and does nothing more.
        if (this.m_21224_()) {
            clearBossBar();
            return;
        }

        // Non-legend zombies stay idle when no player is near
        Player nearestPlayer = this.m_9236_().m_45930_(this, 32.0D);
        // Returning here also skips handleMovementPhysics, so the jump counters pause until a
        // player comes back within 32 blocks. Legends keep running with no one near.
        if (nearestPlayer == null && !cachedType.equals("legend")) {
            clearBossBar();
            return;
        }

        handleMovementPhysics();

        // Fires once every 20 updates. The legend bar refresh and the rage check come before the
        // attack roll, so a zombie that has just raged already uses the 90% action chance.
        if (this.f_19797_ % 20 == 0) {
            if (cachedType.equals("legend")) tickLegend();
            checkRage();

            LivingEntity target = this.m_5448_();
            if (target != null) {
                double distance = this.m_20270_(target);
                float chance = isRage ? 0.9F : 0.4F;

                // The action roll succeeds 40% of the time, or 90% while raging, and then needs a
                // current target.
                if (f_19796_.m_188501_() < chance) {
                    AIAction action = AIController.decide(this, target);
                    AIAction safeAction = restrictToKnownSkill(action);
                    executeAIAction(safeAction, target, distance);
                }
            }
        }
    }

    // Movement actions pass through; skill actions are replaced by this zombie's own skill
    private AIAction restrictToKnownSkill(AIAction action) {
        // These six actions are movement or plain attacks and are never rewritten.
        if (action.name().equals("BASIC_ATTACK") || action.name().equals("JUMP") || action.name().equals("RETREAT") || action.name().equals("STRAFE") || action.name().equals("CHASE") || action.name().equals("NONE")) return action;
        // Legends are the only type allowed any skill, including SWORD_RAIN, which no other
        // mapping produces.
        if (cachedType.equals("legend")) return action;
        // Elites always map any skill request to their rolled sub-skill, and each basic type to
        // its one fixed skill.
        if (cachedType.equals("elite")) return eliteSkill.equals("omni") ? AIAction.OMNI_SLASH : AIAction.SWORD_PRISON;
        return switch (cachedType) {
            case "sword" -> AIAction.SWORD_WAVE;
            case "wave" -> AIAction.WAVE_SLASH;
            case "heaven" -> AIAction.HEAVEN_SPLITTER;
            case "cross" -> AIAction.CROSS_SLASH;
            default -> AIAction.BASIC_ATTACK;
        };
    }

    /**
     * Movement cases overwrite horizontal velocity and keep the current vertical velocity.
     * Distances gate the gap-closing jumps: over 5 blocks for JUMP, over 8 before a wave slash and
     * over 10 before heaven splitter.
     */
    private void executeAIAction(AIAction action, LivingEntity target, double distance) {
        switch (action) {
            case JUMP -> { if (distance > 5.0D) jumpTowardTarget(target); }
            case CHASE -> {
                Vec3 toChase = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();
                this.m_20334_(toChase.f_82479_ * 0.4D, this.m_20184_().f_82480_, toChase.f_82481_ * 0.4D);
            }
            case STRAFE -> {
                Vec3 toStrafe = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();
                // Rotating (x, z) to (-z, x) gives the horizontal perpendicular. A target due
                // east, (1, 0, 0), strafes along (0, 0, 1) or its reverse, at 0.35 scale.
                Vec3 side = new Vec3(-toStrafe.f_82481_, 0.0D, toStrafe.f_82479_);
                double direction = f_19796_.m_188499_() ? 1.0D : -1.0D;
                this.m_20334_(side.f_82479_ * 0.35D * direction, this.m_20184_().f_82480_, side.f_82481_ * 0.35D * direction);
            }
            case RETREAT -> {
                Vec3 awayFromTarget = this.m_20182_().m_82546_(target.m_20182_()).m_82541_();
                this.m_20334_(awayFromTarget.f_82479_ * 0.4D, this.m_20184_().f_82480_, awayFromTarget.f_82481_ * 0.4D);
            }
            case SWORD_WAVE -> spawnSwordWave(target);
            case WAVE_SLASH -> { if (distance > 8.0D) jumpTowardTarget(target); spawnWaveSlash(target); }
            case HEAVEN_SPLITTER -> { if (distance > 10.0D) jumpTowardTarget(target); useHeavenSplitter(); }
            case CROSS_SLASH -> spawnCrossWave(target);
            case OMNI_SLASH -> useOmniSlash();
            case SWORD_PRISON -> useSwordPrison(target);
            case SWORD_RAIN -> useSwordRain(target);
        }
    }

    // Steers while airborne after a jump and suppresses fall damage
    private void handleMovementPhysics() {
        // While AirStepTicks is positive the zombie steers toward the target at 0.35 plus a
        // sideways push of 0.45. The side sign is re-rolled every update, which makes the path
        // weave. The counter ticks down even without a target.
        int airStepTicks = this.getPersistentData().m_128451_("AirStepTicks");
        if (airStepTicks > 0) {
            LivingEntity target = this.m_5448_();
            if (target != null) {
                Vec3 toTarget = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();
                Vec3 side = new Vec3(-toTarget.f_82481_, 0.0D, toTarget.f_82479_);
                double sideSign = f_19796_.m_188499_() ? 1 : -1;
                this.m_20334_(
                        toTarget.f_82479_ * 0.35D + side.f_82479_ * 0.45D * sideSign,
                        this.m_20184_().f_82480_,
                        toTarget.f_82481_ * 0.35D + side.f_82481_ * 0.45D * sideSign
                );
            }
            this.getPersistentData().m_128405_("AirStepTicks", airStepTicks - 1);
        }

        // Holding fall distance at zero for NoFallTicks updates means the landing after a jump
        // deals no fall damage. Because both counters are kept in persistent data, they survive a
        // reload.
        if (this.getPersistentData().m_128451_("NoFallTicks") > 0) {
            this.f_19789_ = 0.0F;
            this.getPersistentData().m_128405_("NoFallTicks", this.getPersistentData().m_128451_("NoFallTicks") - 1);
        }
    }

    private void checkRage() {
        // Triggers once, at half health or below; a legend with 300 max rages at 150 or less.
        // Speed becomes 1.5 times base (0.345, 0.5175 or 0.69), and the current name gets a red
        // RAGE prefix.
        if (!isRage && this.m_21223_() <= this.m_21233_() * 0.5F) {
            isRage = true;
            this.getPersistentData().m_128379_("Rage", true);
            this.m_21051_(Attributes.f_22279_).m_22100_(baseSpeed * 1.5D);
            this.m_6593_(Component.m_237113_("§cRAGE " + this.m_7755_().getString()));
        }
    }

    // Shows the boss bar to players within 64 blocks
    private void tickLegend() {
        if (this.m_9236_().m_5776_()) return;
        if (bossBarObj == null) {
            bossBarObj = new ServerBossEvent(Component.m_237113_("§6Legend"), BossEvent.BossBarColor.RED, BossEvent.BossBarOverlay.PROGRESS);
        }
        ServerBossEvent bar = (ServerBossEvent) bossBarObj;
        // Progress is the health fraction; for example 150 of 300 shows half a bar.
        bar.m_142711_(this.m_21223_() / this.m_21233_());
        for (Player player : this.m_9236_().m_6907_()) {
            if (player instanceof ServerPlayer sp) {
                // 4096 is 64 squared, compared against the squared distance, so players within 64
                // blocks are added and all others removed.
                if (player.m_20280_(this) < 4096) bar.m_6543_(sp);
                else bar.m_6539_(sp);
            }
        }
    }

    private void spawnSwordWave(LivingEntity target) {
        SwordWaveEntity wave = new SwordWaveEntity(ModEntities.SWORD_WAVE.get(), this.m_9236_());
        wave.setOwnerEntity(this);
        // Damage is 4 scaled by strength, 3.2 to 4.8. The wave starts at eye height and moves
        // toward the target at 0.8 per update.
        wave.setDamage(4.0F * (this.cachedSTR / 100.0F));
        wave.m_6034_(this.m_20185_(), this.m_20188_(), this.m_20189_());
        wave.m_20256_(target.m_20182_().m_82546_(this.m_20182_()).m_82541_().m_82490_(0.8D));
        this.m_9236_().m_7967_(wave);
    }

    private void spawnWaveSlash(LivingEntity target) {
        WaveSlashEntity wave = new WaveSlashEntity(ModEntities.WAVE_SLASH.get(), this.m_9236_());
        wave.setOwnerEntity(this);
        wave.m_6034_(this.m_20185_(), this.m_20188_(), this.m_20189_());
        Vec3 toTarget = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();
        wave.m_20256_(toTarget.m_82490_(1.0D));
        this.m_9236_().m_7967_(wave);
    }

    private void spawnCrossWave(LivingEntity target) {
        Vec3 toTarget = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();
        // Two waves skew the aim by +0.4 and -0.4, added to x and subtracted from z, then scaled
        // by 1.5. For a target due east the velocities are (2.1, 0, -0.6) and (0.9, 0, 0.6). Each
        // deals 8 scaled by strength, 6.4 to 9.6.
        for (double offset : new double[]{0.4D, -0.4D}) {
            SwordWaveEntity wave = new SwordWaveEntity(ModEntities.SWORD_WAVE.get(), this.m_9236_());
            wave.setOwnerEntity(this);
            wave.setDamage(8.0F * (this.cachedSTR / 100.0F));
            wave.m_6034_(this.m_20185_(), this.m_20188_(), this.m_20189_());
            wave.m_20334_((toTarget.f_82479_ + offset) * 1.5D, toTarget.f_82480_ * 1.5D, (toTarget.f_82481_ - offset) * 1.5D);
            this.m_9236_().m_7967_(wave);
        }
    }

    private void useHeavenSplitter() {
        // The box is grown 8 blocks on every side. Every living entity the query returns takes 12
        // damage, and its velocity is replaced with a straight upward 1.0.
        AABB scanRange = this.m_20191_().m_82400_(8.0D);
        for (Entity entity : this.m_9236_().m_45933_(this, scanRange)) {
            if (entity instanceof LivingEntity victim) {
                victim.m_6469_(this.m_269291_().m_269333_(this), 12.0F);
                victim.m_20334_(0.0D, 1.0D, 0.0D);
            }
        }
    }

    private void useOmniSlash() {
        // The 16 waves are spaced 22.5 degrees apart, covering a full circle of horizontal
        // directions at speed 1.5.
        for (int i = 0; i < 16; i++) {
            double angle = Math.toRadians(i * 22.5D);
            WaveSlashEntity wave = new WaveSlashEntity(ModEntities.WAVE_SLASH.get(), this.m_9236_());
            wave.setOwnerEntity(this);
            wave.m_6034_(this.m_20185_(), this.m_20188_(), this.m_20189_());
            wave.m_20334_(Math.cos(angle) * 1.5D, 0.0D, Math.sin(angle) * 1.5D);
            this.m_9236_().m_7967_(wave);
        }
    }

    private void useSwordPrison(LivingEntity target) {
        // The sword appears above the zombie itself; spawnPrisonSword raises it another 1.5
        // blocks, so it starts 4.5 blocks up.
        spawnPrisonSword(target, this.m_20182_().m_82520_(0.0D, 3.0D, 0.0D));
    }

    private void useSwordRain(LivingEntity target) {
        for (int i = 0; i < 8; i++) {
            // Eight swords spawn over the target, offset randomly within 3 blocks on x and z, at 8
            // + 1.5 = 9.5 blocks up.
            spawnPrisonSword(target, target.m_20182_().m_82520_(this.f_19796_.m_188500_() * 6.0D - 3.0D, 8.0D, this.f_19796_.m_188500_() * 6.0D - 3.0D));
        }
    }

    private void spawnPrisonSword(LivingEntity target, Vec3 pos) {
        SwordPrisonSwordEntity sword = new SwordPrisonSwordEntity(ModEntities.SWORD_PRISON_SWORD.get(), this.m_9236_());
        sword.m_6034_(pos.f_82479_, pos.f_82480_ + 1.5D, pos.f_82481_);
        sword.setOwnerEntity(this);
        sword.setTarget(target);
        sword.setOffset(new Vec3(0.0D, 3.0D, 0.0D));
        this.m_9236_().m_7967_(sword);
    }

    private void jumpTowardTarget(LivingEntity target) {
        Vec3 toTarget = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();
        // A fixed upward 0.85 plus a horizontal 0.6 toward the target. It then arms 40 updates of
        // fall protection and 20 updates of air steering for handleMovementPhysics.
        this.m_20334_(toTarget.f_82479_ * 0.6D, 0.85D, toTarget.f_82481_ * 0.6D);
        this.getPersistentData().m_128405_("NoFallTicks", 40);
        this.getPersistentData().m_128405_("AirStepTicks", 20);
    }

    public void clearBossBar() {
        // Removing all players from the bar before dropping the reference keeps the bar from
        // lingering on their screens.
        if (bossBarObj instanceof ServerBossEvent bar) bar.m_7706_();
        bossBarObj = null;
    }

    /**
     * Both the death path and entity removal clear the bar as well as the update loop, so no path
     * leaves it visible.
     */
    @Override public void m_6667_(DamageSource source) { super.m_6667_(source); clearBossBar(); }
    @Override public void m_142687_(RemovalReason reason) { super.m_142687_(reason); clearBossBar(); }

    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
        super.m_7472_(source, looting, recentlyHit);
        // The type is read from persistent data, not the cached field. A legend has an empty
        // eliteSkill, so it always drops the sword prison book; an elite drops the book for its
        // rolled skill.
        String type = this.getPersistentData().m_128461_("SkillType");
        if (type.equals("elite") || type.equals("legend")) {
            ItemStack reward = eliteSkill.equals("omni") ? new ItemStack(ModItems.OMNI_SLASH_BOOK.get()) : new ItemStack(ModItems.SWORD_PRISON_BOOK.get());
            this.m_19983_(reward);
        }
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "main", 5, state -> {
            // A squared speed over 0.01 means faster than 0.1 blocks per update, which plays Walk;
            // anything slower plays Idle. Transitions blend over 5 ticks.
            if (this.m_20184_().m_82556_() > 0.01) return state.setAndContinue(RawAnimation.begin().thenLoop("Walk"));
            return state.setAndContinue(RawAnimation.begin().thenLoop("Idle"));
        }));
    }

    @Override public AnimatableInstanceCache getAnimatableInstanceCache() { return this.cache; }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Loading happens before initSkill runs, so the presence of a saved Health entry decides
        // whether initSkill will overwrite health with the type's maximum.
        healthSaved = tag.m_128441_("Health");
    }
}
