/*
 * Defines a boss zombie that, on its first server tick, sets fixed equipment, health 600, armour,
 * speed and attack. On later server ticks it damps sliding on ice, keeps a red boss bar shown to
 * players within 64 blocks and raises its off-hand item near its target. Once per second it may
 * leap, cast one of five random attacks (four of them spawn other mod entities owned by the boss),
 * and drain nearby zombies when below half health. The bar is cleared on death, on removal and
 * whenever no player is within 64 blocks; death also broadcasts the killer and drops a book item.
 */
package com.minoto.entity;

import com.minoto.item.ModItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.SmoothSwimmingMoveControl;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class BossZombieEntity extends Zombie {

    // ボスバー (ServerBossEvent) - サーバー時のみ使用
    private Object bossBarObj = null;

    // 初期化済みフラグ
    private boolean isInitialized = false;

    public BossZombieEntity(EntityType<? extends Zombie> entityType, Level level) {
        super(entityType, level);
        // SmoothSwimmingMoveControl を使う
        this.f_21342_ = new SmoothSwimmingMoveControl(this, 85, 10, 0.02F, 0.1F, true);
        // 水の経路コストを0にする
        this.m_21441_(BlockPathTypes.WATER, 0.0F);
    }

    /** 未初期化なら装備・属性・表示名を設定 */
    private void initSkill() {
        if (this.isInitialized) return;

        // 装備再装填
        this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42393_));
        this.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(Items.f_42740_));
        // A drop chance of 0 keeps these two items out of its loot.
        this.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
        this.m_21409_(EquipmentSlot.OFFHAND, 0.0F);

        // 属性再設定
        this.m_21051_(Attributes.f_22276_).m_22100_(600.0D);
        // Health is set after the maximum is raised, so the boss starts full; setting it first
        // would clamp it to the old maximum.
        this.m_21153_(600.0F);
        this.m_21051_(Attributes.f_22284_).m_22100_(55.0D);
        this.m_21051_(Attributes.f_22279_).m_22100_(0.42D);
        this.m_21051_(Attributes.f_22281_).m_22100_(18.0D);
        this.m_21051_(Attributes.f_22278_).m_22100_(0.5D);

        // 表示名を設定
        this.m_6593_(Component.m_237113_("§4§l復活した亡者"));
        this.m_20340_(true);

        this.isInitialized = true;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("BossInitialized", this.isInitialized);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.isInitialized = tag.m_128471_("BossInitialized");
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // クライアント側は何もしない
        if (this.m_9236_().m_5776_()) return;

        // 初回ティックで初期化
        if (!this.isInitialized) {
            initSkill();
        }

        // アイス上のツルツル滑りを抑制
        preventIceSliding();

        // 死亡済みならボスバーをクリアして終了
        if (this.m_21224_()) {
            clearBossBar();
            return;
        }

        // Finds the nearest player within 64 blocks. With none, the bar is hidden and the shield
        // and skills are skipped for that tick.
        Player nearest = this.m_9236_().m_45930_(this, 64);

        if (nearest == null) {
            clearBossBar();
            return;
        }

        updateBossBar();
        handleShieldBlocking(this.m_5448_());

        // 毎秒スキル発動判定（20tick毎）
        if (this.f_19797_ % 20 == 0) {
            LivingEntity t = this.m_5448_();
            if (t != null) {
                // m_20280_ is a squared distance, so 25 means more than 5 blocks away. The leap
                // roll and the skill roll are independent and can both succeed in the same second.
                double dist = this.m_20280_(t);
                if (dist > 25 && this.f_19796_.m_188501_() < 0.3f) {
                    jumpTowardTarget(t);
                }
                if (this.f_19796_.m_188501_() < 0.5f) {
                    useRandomSkill();
                }
            }

            // HPが半分未満ならゾンビ吸収を発動
            if (this.m_21223_() < this.m_21233_() * 0.5f) {
                drainNearbyZombies();
            }
        }
    }

    /** 近くのゾンビ（最大3体）からHPを吸収し、自身を回復する */
    private void drainNearbyZombies() {
        if (this.m_21223_() >= this.m_21233_()) return;

        // Candidates are the other living zombies within 12 blocks, with any boss left out. At
        // most 3 are drained, in the order the query returns them.
        AABB area = this.m_20191_().m_82400_(12.0);
        List<Zombie> zombies = this.m_9236_().m_6443_(
                Zombie.class,
                area,
                z -> z != this && !(z instanceof BossZombieEntity) && !z.m_21224_()
        );

        int drained = 0;
        for (Zombie z : zombies) {
            if (drained >= 3) break;
            // The heal equals the requested damage, capped by the victim's remaining health: a
            // zombie with 4 HP gives 4 and one with 20 gives 6, whatever the hit actually deals.
            float dmg = Math.min(6.0f, z.m_21223_());
            z.m_6469_(this.m_269291_().m_269425_(), dmg);
            this.m_5634_(dmg);
            drained++;

            // リンクエフェクト
            if (this.m_9236_() instanceof ServerLevel server) {
                Vec3 from = z.m_20182_().m_82520_(0, 1.0, 0);
                Vec3 to = this.m_20182_().m_82520_(0, 1.0, 0);
                Vec3 delta = to.m_82546_(from);
                // The particle count follows the distance, with a floor of 3 steps; a zombie 10
                // blocks away gives 10 steps and 11 particles from its body to the boss.
                int steps = (int) Math.max(3, delta.m_82553_());
                for (int i = 0; i <= steps; i++) {
                    Vec3 pos = from.m_82549_(delta.m_82490_((double) i / steps));
                    server.m_8767_(ParticleTypes.f_123798_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 1, 0, 0, 0, 0);
                }
            }
        }

        if (drained > 0) {
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    SoundEvents.f_12558_, SoundSource.HOSTILE, 1.0F, 0.6F);
        }
    }

    /** ターゲットがいればスキルをランダムに発動 */
    private void useRandomSkill() {
        LivingEntity target = this.m_5448_();
        if (target == null) return;

        // nextInt(5) yields 0 to 4, so each attack has a 1 in 5 chance, and 4 falls through to
        // default.
        int skill = this.f_19796_.m_188503_(5);

        switch (skill) {
            case 0:
                useOmniSlash();
                break;
            case 1:
                useSwordRain(target);
                break;
            case 2:
                useHeavenSplitter();
                break;
            case 3:
                spawnCrossWave(target);
                break;
            default:
                useJudgmentSlash();
                break;
        }
    }

    private void spawnCrossWave(LivingEntity target) {
        // Two waves leave from eye height. The offset is added to x and subtracted from z without
        // renormalising, so for a target due +x the velocities are (2.1, 0, -0.6) and (0.9, 0,
        // 0.6).
        Vec3 dir = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();
        for (double offset : new double[]{0.4, -0.4}) {
            SwordWaveEntity wave = new SwordWaveEntity(ModEntities.SWORD_WAVE.get(), this.m_9236_());
            wave.setOwnerEntity(this);
            wave.setDamage(12.0f);
            wave.m_6034_(this.m_20185_(), this.m_20188_(), this.m_20189_());
            wave.m_20334_((dir.f_82479_ + offset) * 1.5, dir.f_82480_ * 1.5, (dir.f_82481_ - offset) * 1.5);
            this.m_9236_().m_7967_(wave);
        }
    }

    private void useHeavenSplitter() {
        AABB area = this.m_20191_().m_82400_(8.0);
        // Hits every living entity within 8 blocks other than the boss, including other mobs, for
        // 16, and replaces their motion with a straight upward launch.
        for (Entity entity : this.m_9236_().m_45933_(this, area)) {
            if (entity instanceof LivingEntity living) {
                living.m_6469_(this.m_269291_().m_269333_(this), 16.0f);
                living.m_20334_(0, 1.0, 0);
            }
        }
    }

    private void useOmniSlash() {
        for (int i = 0; i < 16; i++) {
            // Sixteen steps of 22.5 degrees cover a full circle of horizontal waves at speed 1.5.
            double angle = Math.toRadians(i * 22.5);
            WaveSlashEntity wave = new WaveSlashEntity(ModEntities.WAVE_SLASH.get(), this.m_9236_());
            wave.setOwnerEntity(this);
            wave.m_6034_(this.m_20185_(), this.m_20188_(), this.m_20189_());
            wave.m_20334_(
                    Math.cos(angle) * 1.5,
                    0.0,
                    Math.sin(angle) * 1.5
            );
            this.m_9236_().m_7967_(wave);
        }
    }

    private void useSwordRain(LivingEntity target) {
        for (int i = 0; i < 8; i++) {
            // Each sword starts at a random offset up to 3 blocks from the target on each
            // horizontal axis, and ends up 9.5 blocks above it once the extra 1.5 below is added.
            Vec3 pos = target.m_20182_().m_82520_(this.f_19796_.m_188500_() * 6 - 3, 8, this.f_19796_.m_188500_() * 6 - 3);
            SwordPrisonSwordEntity sword = new SwordPrisonSwordEntity(ModEntities.SWORD_PRISON_SWORD.get(), this.m_9236_());
            sword.m_6034_(pos.f_82479_, pos.f_82480_ + 1.5, pos.f_82481_);
            sword.setOwnerEntity(this);
            sword.setTarget(target);
            sword.setOffset(new Vec3(0, 3, 0));
            this.m_9236_().m_7967_(sword);
        }
    }

    private void useJudgmentSlash() {
        JudgmentSlashBeamEntity beam = new JudgmentSlashBeamEntity(ModEntities.JUDGMENT_SLASH_BEAM.get(), this.m_9236_());
        beam.setOwnerEntity(this);
        beam.m_6034_(this.m_20185_(), this.m_20188_(), this.m_20189_());
        Vec3 dir = this.m_20154_();
        beam.m_20256_(dir.m_82490_(1.5));
        this.m_9236_().m_7967_(beam);
    }

    private void jumpTowardTarget(LivingEntity target) {
        Vec3 dir = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();
        // Horizontal speed is 0.6 along the unit direction to the target, with a fixed upward kick
        // of 0.85.
        this.m_20334_(dir.f_82479_ * 0.6, 0.85, dir.f_82481_ * 0.6);
        this.f_19789_ = -100; // prevent fall damage
    }

    protected boolean m_5884_() {
        return false;
    }

    public boolean m_6040_() {
        return true;
    }

    public boolean m_6063_() {
        return false;
    }

    // ブロックによる移動倍率を無視する
    public void m_7601_(BlockState state, Vec3 motionMultiplier) {}

    /** 氷系ブロック上では水平速度を直接減衰させる */
    private void preventIceSliding() {
        // 地面に接地しているとき
        if (this.m_20096_()) {
            // Only the block directly under the boss's position is checked, and any of the four
            // listed blocks triggers the damping.
            BlockPos below = this.m_20183_().m_7495_();
            BlockState state = this.m_9236_().m_8055_(below);
            boolean slippery = state.m_60713_(Blocks.f_50126_) || state.m_60713_(Blocks.f_50354_) || state.m_60713_(Blocks.f_50568_) || state.m_60713_(Blocks.f_50449_);
            if (slippery) {
                Vec3 v = this.m_20184_();
                // 摩擦を強める (0.0-1.0、小さいほど慣性が減る)
                double friction = 0.6D;
                // The damping runs every tick the boss stands on those blocks, so horizontal speed
                // decays geometrically: 0.5 becomes 0.3, then 0.18.
                this.m_20334_(v.f_82479_ * friction, v.f_82480_, v.f_82481_ * friction);
            }
        }
    }

    /** ターゲットが近くにいるとき盾を構える */
    private void handleShieldBlocking(LivingEntity target) {
        // While the item is in use, the only work done is to stop using it once game time reaches
        // shieldBlockEnd.
        if (this.m_6117_()) {
            if (this.m_9236_().m_46467_() >= this.shieldBlockEnd) {
                this.m_5810_();
            }
            return;
        }

        // 16 is a squared distance, so the shield is only raised within 4 blocks.
        if (target == null || this.m_20280_(target) > 16) {
            return;
        }

        if (this.f_19797_ % 20 == 0 && this.f_19796_.m_188501_() < 0.35f) {
            this.m_6672_(InteractionHand.OFF_HAND);
            // Holds up the off-hand item for 30 to 49 ticks. The 35% chance is rolled on the same
            // once-per-second ticks as the skills.
            this.shieldBlockEnd = this.m_9236_().m_46467_() + 30 + this.f_19796_.m_188503_(20);
        }
    }

    private long shieldBlockEnd = 0L;

    // ボスバー更新（定期呼び出し）
    private void updateBossBar() {
        if (this.m_9236_().m_5776_() || this.m_21224_()) return;

        if (this.bossBarObj == null) {
            this.bossBarObj = new ServerBossEvent(
                    Component.m_237113_("§4§l復活した亡者"),
                    BossEvent.BossBarColor.RED,
                    BossEvent.BossBarOverlay.PROGRESS
            );
        }

        ServerBossEvent bar = (ServerBossEvent) this.bossBarObj;
        bar.m_142711_(this.m_21223_() / this.m_21233_());

        for (Player player : this.m_9236_().m_6907_()) {
            if (player instanceof ServerPlayer sp) {
                // 4096 is 64 squared, which matches the range used to find the nearest player; a
                // player who leaves that range is removed from the bar.
                if (player.m_20280_(this) < 4096) {
                    bar.m_6543_(sp);
                } else {
                    bar.m_6539_(sp);
                }
            }
        }
    }

    /** ボスバーを破棄 */
    public void clearBossBar() {
        if (this.bossBarObj instanceof ServerBossEvent bar) {
            // Removes every viewer before the reference is dropped, so no client keeps a stale
            // bar.
            bar.m_7706_();
        }
        this.bossBarObj = null;
    }

    @Override
    public void m_6667_(DamageSource src) {
        // super runs first, so the death is processed before the bar is cleared and the message is
        // sent.
        super.m_6667_(src);
        clearBossBar();
        broadcastDefeat(src);
    }

    /** 討伐されたことをサーバー全体にメッセージ送信 */
    private void broadcastDefeat(DamageSource src) {
        if (this.m_9236_().m_5776_()) return;

        // Fallback name used when the killing entity is not a player.
        String killerName = "何者か";
        if (src.m_7639_() instanceof Player player) {
            killerName = player.m_7755_().getString();
        }

        Component message =
                Component.m_237113_(
                        "§4復活した亡者が§f" + killerName + "§4により討伐されました!"
                );

        // サーバー全体にブロードキャスト
        if (this.m_20194_() != null) {
            // false sends the message as a chat line rather than as an overlay.
            this.m_20194_().m_6846_().m_240416_(message, false);
        }
    }

    // エンティティ削除時もボスバー消去
    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        // Covers removals without a death, such as unloading or discarding, which would otherwise
        // leave the bar on screen.
        super.m_142687_(reason);
        clearBossBar();
    }

    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
        super.m_7472_(source, looting, recentlyHit);
        // Adds one book stack on top of whatever the zombie would normally drop.
        this.m_19983_(new ItemStack(ModItems.JUDGMENT_SLASH_BOOK.get()));
    }
}
