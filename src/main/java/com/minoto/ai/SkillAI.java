/*
 * Picks a zombie's next action by utility scoring: twelve ActionScores start at zero, then layers
 * of bonuses and penalties are added for cooldowns, combo and repeat rules, distance, the target's
 * held item and habits, title tiers, personality and rage, and the highest total wins. Scoring
 * also records observations into the zombie's AIMemory and the player's shared profile, so every
 * call changes state apart from the returned action. NONE is not in the list, so it is never
 * returned. A chosen skill immediately gets a cooldown sized by the zombie's SkillType.
 */
package com.minoto.ai;

import com.minoto.config.ServerConfig;
import com.minoto.title.TitleCategory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;

/**
 * モブ専用のAI判断エンジン。
 *
 * スコアリングによる行動選択。
 */
public class SkillAI {

    // ----------------------------------------------------------
    // AI行動選択
    // ----------------------------------------------------------

    public static AIAction chooseAction(
            Zombie zombie,
            LivingEntity target,
            AIMemory mem,
            Personality personality
    ) {

        // The value AIManager.updateMemory stored just before this call.
        double dist = mem.getDistance();
        // Boolean flag under key "Rage" in the zombie's persistent data, read with m_128471_.
        boolean rage = zombie.getPersistentData().m_128471_("Rage");

        // スコア生成
        List<ActionScore> actions = new ArrayList<>();

        ActionScore basic = new ActionScore(AIAction.BASIC_ATTACK);
        ActionScore jump = new ActionScore(AIAction.JUMP);
        ActionScore retreat = new ActionScore(AIAction.RETREAT);

        // スキル
        ActionScore sword = new ActionScore(AIAction.SWORD_WAVE);
        ActionScore wave = new ActionScore(AIAction.WAVE_SLASH);
        ActionScore cross = new ActionScore(AIAction.CROSS_SLASH);
        ActionScore heaven = new ActionScore(AIAction.HEAVEN_SPLITTER);
        ActionScore omni = new ActionScore(AIAction.OMNI_SLASH);
        ActionScore prison = new ActionScore(AIAction.SWORD_PRISON);
        ActionScore rain = new ActionScore(AIAction.SWORD_RAIN);
        ActionScore strafe = new ActionScore(AIAction.STRAFE);
        ActionScore chase = new ActionScore(AIAction.CHASE);

        // List order matters: best starts as basic and only a strictly higher score replaces it,
        // so ties go to the earlier entry.
        actions.add(basic);
        actions.add(jump);
        actions.add(retreat);
        actions.add(sword);
        actions.add(wave);
        actions.add(cross);
        actions.add(heaven);
        actions.add(omni);
        actions.add(prison);
        actions.add(rain);
        actions.add(strafe);
        actions.add(chase);

        // ----------------------------------------------------------
        // クールダウン チェック（攻撃スキルのみ）
        // ----------------------------------------------------------

        for (ActionScore a : actions) {
            // -100000 dwarfs the sum of every bonus below, so a skill on cooldown can never
            // outscore the non-skill actions, which carry no cooldown penalty.
            if (isSkillAction(a.getAction()) && mem.isCooldown(a.getAction())) {
                a.add(-100000);
            }
        }

        // ----------------------------------------------------------
        // コンボ継続
        // ----------------------------------------------------------

        if (mem.getComboNext() == AIAction.SWORD_WAVE) sword.add(40);
        // At most one of these lines fires, adding +40 to the skill comboNext names; a null
        // comboNext adds nothing.
        if (mem.getComboNext() == AIAction.WAVE_SLASH) wave.add(40);
        if (mem.getComboNext() == AIAction.CROSS_SLASH) cross.add(40);
        if (mem.getComboNext() == AIAction.HEAVEN_SPLITTER) heaven.add(40);
        // omni and prison receive no other positive score anywhere below, so outside a combo they
        // stay at 0 or lower.
        if (mem.getComboNext() == AIAction.OMNI_SLASH) omni.add(40);
        if (mem.getComboNext() == AIAction.SWORD_PRISON) prison.add(40);
        if (mem.getComboNext() == AIAction.SWORD_RAIN) rain.add(40);

        // ----------------------------------------------------------
        // 連続禁止（直前と同じスキル禁止）
        // ----------------------------------------------------------

        if (mem.getLastAction() == AIAction.WAVE_SLASH) {
            // lastAction is the previous decision, saved by AIController after this method
            // returns; -100 blocks a repeat unless other bonuses exceed it, while related skills
            // are nudged up. Only these four skills carry a repeat penalty.
            wave.add(-100);
            sword.add(30);
            cross.add(20);
        }

        if (mem.getLastAction() == AIAction.SWORD_WAVE) {
            sword.add(-100);
            wave.add(20);
            heaven.add(20);
        }

        if (mem.getLastAction() == AIAction.HEAVEN_SPLITTER) {
            heaven.add(-100);
            cross.add(30);
        }

        if (mem.getLastAction() == AIAction.CROSS_SLASH) {
            cross.add(-100);
            sword.add(20);
            wave.add(20);
        }

        // ----------------------------------------------------------
        // 距離による戦闘スタイル
        // ----------------------------------------------------------

        if (dist < 4) {
            // Distance bands overlap: at 3.5 both this bonus and the 3–7 strafe bonus apply.
            heaven.add(40);
            sword.add(30);
        }

        if (dist > 12) {
            rain.add(50);
            jump.add(30);
        }

        if (dist > 6 && dist <= 12) {
            chase.add(45);
        }

        if (dist >= 3 && dist <= 7) {
            strafe.add(35);
        }

        // 弓使用中
        if (mem.isUsingBow()) {
            // Bow use is scored twice, here and after the base-distance block, giving jump +80 in
            // total.
            jump.add(40);
            cross.add(30);
        }

        // ----------------------------------------------------------
        // プレイヤーの使用武器状況
        // ----------------------------------------------------------

        if (target instanceof Player player) {

            ItemStack hand = player.m_21205_();

            PlayerCombatProfile profile =
                    PlayerProfileManager.get(player.m_20148_());

            // Anything not a BowItem, including an empty hand, counts as a sword observation, once
            // per scoring pass.
            if (hand.m_41720_() instanceof BowItem) {
                mem.addBowCount();
                profile.addBowCount();
            } else {
                mem.addSwordCount();
                profile.addSwordCount();
            }
        }

        // ジャンプ観察
        if (!target.m_20096_()) {
            // One observation for each pass in which m_20096_() is false on the target.
            mem.addJumpCount();

            if (target instanceof Player player) {
                PlayerProfileManager.get(player.m_20148_()).addJumpCount();
            }
        }

        // 逃走観察
        if (mem.getDistance() > 12) {
            // Same > 12 threshold as the rain bonus above; each pass beyond it counts one run-away
            // observation.
            mem.addRunAwayCount();

            if (target instanceof Player player) {
                PlayerProfileManager.get(player.m_20148_()).addRunAwayCount();
            }
        }

        // ----------------------------------------------------------
        // 体力低下時の撤退
        // ----------------------------------------------------------

        if (zombie.m_21223_() < zombie.m_21233_() * 0.4f) {
            // Below 40% of m_21233_() the zombie leans toward retreat; with a maximum of 20,
            // threshold 8, a value of 7 gives +60.
            retreat.add(60);
        }

        // ----------------------------------------------------------
        // 距離による基本行動
        // ----------------------------------------------------------

        if (dist > 10) {
            // 遠距離
            jump.add(80);
            // Unlike the earlier checks these bands do not overlap: above 10 is far, above 6 up to
            // 10 is mid, 6 or less is close.
            wave.add(60);
            rain.add(40);
        } else if (dist > 6) {
            // 中距離
            wave.add(80);
            cross.add(40);
        } else {
            // 近距離
            basic.add(50);
            sword.add(60);
            heaven.add(50);
        }

        if (mem.isUsingBow()) {
            jump.add(40);
            wave.add(20);
        }

        // プレイヤー傾向判定
        PlayerCombatProfile globalProfile = (target instanceof Player player)
                ? PlayerProfileManager.get(player.m_20148_())
                : null;

        // A habit counts if either the zombie's memory or the player's shared profile shows it;
        // memory counters were already bumped this pass, so on a first pass against a non-bow
        // player with no bow history prefersSword is already true.
        boolean prefersBowOverall = mem.prefersBow() || (globalProfile != null && globalProfile.prefersBow());
        boolean prefersSwordOverall = mem.prefersSword() || (globalProfile != null && globalProfile.prefersSword());
        boolean jumpsALotOverall = mem.jumpsALot() || (globalProfile != null && globalProfile.jumpsALot());
        boolean runsAwayOverall = mem.runsAway() || (globalProfile != null && globalProfile.runsAway());

        if (prefersBowOverall) {
            jump.add(50);
            cross.add(30);
            rain.add(20);
        }

        if (prefersSwordOverall) {
            heaven.add(40);
            sword.add(30);
        }

        if (jumpsALotOverall) {
            rain.add(50);
            cross.add(20);
        }

        if (runsAwayOverall) {
            jump.add(50);
            rain.add(40);
        }

        // Tier numbers come from TitleAwareness for the target; each threshold below compares
        // those numbers.
        Map<TitleCategory, Integer> titleTiers = TitleAwareness.read(target);
        // The highest of four defensive-style category tiers decides the defensive adjustment.
        int defenseTier = Math.max(
                Math.max(
                        TitleAwareness.tier(titleTiers, TitleCategory.DEFENSE),
                        TitleAwareness.tier(titleTiers, TitleCategory.JUST_GUARD)
                ),
                Math.max(
                        TitleAwareness.tier(titleTiers, TitleCategory.PARRY_COUNTER),
                        TitleAwareness.tier(titleTiers, TitleCategory.KNOCKBACK_RESIST)
                )
        );
        if (defenseTier >= 3) {
            strafe.add(30);
            retreat.add(15);
            basic.add(-20);
            sword.add(-15);
        }

        int pvpTier = TitleAwareness.tier(titleTiers, TitleCategory.PVP);
        if (pvpTier >= 4) {
            retreat.add(25);
            strafe.add(15);
        }

        int aquaticTier = TitleAwareness.tier(titleTiers, TitleCategory.AQUATIC);
        // Applies only while m_20069_() is true for the zombie.
        if (aquaticTier >= 3 && zombie.m_20069_()) {
            retreat.add(50);
            basic.add(-30);
            sword.add(-20);
        }

        int dashTier = TitleAwareness.tier(titleTiers, TitleCategory.DASH);
        if (dashTier >= 3) {
            jump.add(-60);
            heaven.add(-15);
            wave.add(-10);
        }

        int bowTier = Math.max(
                TitleAwareness.tier(titleTiers, TitleCategory.BOW),
                TitleAwareness.tier(titleTiers, TitleCategory.SNIPE)
        );
        if (bowTier >= 3) {
            chase.add(35);
            strafe.add(-15);
        }

        int burstTier = Math.max(
                TitleAwareness.tier(titleTiers, TitleCategory.CRITICAL),
                TitleAwareness.tier(titleTiers, TitleCategory.EXECUTE)
        );
        // Needs both a burst tier of 3 or more and m_21223_() under 60% of the maximum, e.g. 11 of
        // 20.
        if (burstTier >= 3 && zombie.m_21223_() < zombie.m_21233_() * 0.6f) {
            retreat.add(25);
        }

        int shadowTier = TitleAwareness.tier(titleTiers, TitleCategory.SHADOW);
        if (shadowTier >= 3) {
            strafe.add(20);
        }

        // ----------------------------------------------------------
        // 性格補正
        // ----------------------------------------------------------

        ActionScore best = actions.get(0);
        switch (personality) {
            case AGGRESSIVE -> {
                sword.add(30);
                heaven.add(20);
                basic.add(20);
            }
            case DEFENSIVE -> retreat.add(40);
            case SMART -> {
                cross.add(30);
                wave.add(30);
                strafe.add(25);
            }
            case HUNTER -> {
                jump.add(20);
                rain.add(20);
                chase.add(30);
            }
            case COWARD -> {
                // COWARD adds nothing at or above 30% health; below it, retreat gets +100.
                if (zombie.m_21223_() < zombie.m_21233_() * 0.3f) {
                    retreat.add(100);
                }
            }
        }

        // ----------------------------------------------------------
        // 激昂状態
        // ----------------------------------------------------------

        if (rage) {

            sword.add(30);
            heaven.add(30);
            cross.add(20);
            basic.add(20);
            chase.add(20);

            // 逃げない
            retreat.add(-50);
        }

        // ----------------------------------------------------------
        // 最大スコアの行動を選択
        // ----------------------------------------------------------

        for (ActionScore a : actions) {
            // Example: dist 8, SMART, no rage, tiers under thresholds, full health, grounded
            // player holding a non-bow with fresh memory: wave 80+30=110, cross 40+30=70, chase
            // 45, heaven 40, sword 30, strafe 25, so WAVE_SLASH is returned.
            if (a.getScore() > best.getScore()) {
                best = a;
            }
        }

        AIAction chosen = best.getAction();
        if (isSkillAction(chosen)) {
            // The cooldown starts at selection, before the action is carried out, and only for the
            // seven skill actions; WAVE_SLASH at multiplier 1.0 gets 4.
            mem.startCooldown(chosen, cooldownFor(chosen, zombie));
        }

        return chosen;
    }

    // ----------------------------------------------------------
    // スキルアクション判定
    // ----------------------------------------------------------

    public static boolean isSkillAction(AIAction action) {
        return switch (action) {
            case SWORD_WAVE,
                 WAVE_SLASH,
                 CROSS_SLASH,
                 HEAVEN_SPLITTER,
                 OMNI_SLASH,
                 SWORD_PRISON,
                 SWORD_RAIN -> true;
            default -> false;
        };
    }

    /**
     * Base cooldowns count AIMemory tick() calls, that is decisions.
     */
    private static int baseCooldown(AIAction action) {
        return switch (action) {
            case SWORD_WAVE -> 3;
            case WAVE_SLASH -> 4;
            case CROSS_SLASH -> 5;
            case HEAVEN_SPLITTER -> 6;
            case OMNI_SLASH -> 12;
            case SWORD_PRISON -> 10;
            case SWORD_RAIN -> 15;
            default -> 0;
        };
    }

    private static int cooldownFor(AIAction action, Zombie zombie) {
        int base = baseCooldown(action);
        // Any SkillType other than legend or elite uses multiplier 1.0, so the base comes back
        // unchanged.
        String type = zombie.getPersistentData().m_128461_("SkillType");
        double multiplier = switch (type) {
            case "legend" -> ServerConfig.AI_LEGEND_COOLDOWN_MULTIPLIER.get();
            case "elite" -> ServerConfig.AI_ELITE_COOLDOWN_MULTIPLIER.get();
            default -> 1.0;
        };
        // Rounding then a floor of 1: base 15 with multiplier 0.5 gives round(7.5) = 8, and base 3
        // with 0.1 gives round(0.3) = 0, raised to 1.
        return Math.max(1, (int) Math.round(base * multiplier));
    }
}
