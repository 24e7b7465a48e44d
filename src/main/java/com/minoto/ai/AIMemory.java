/*
 * Per-zombie record that SkillAI reads and writes while scoring: player-habit counters, the last
 * distance and bow state, the previous chosen action, an optional combo follow-up and per-action
 * cooldowns. tick(), called once per decision, counts cooldowns down and periodically decays four
 * of the habit counters so old observations fade. Preference checks compare raw counters, so they
 * follow the relative balance of observations rather than any rate.
 */
package com.minoto.ai;

import com.minoto.config.ServerConfig;

import java.util.EnumMap;

/**
 * プレイヤーの戦闘傾向を記録し、
 * SkillAIが判断材料として使用する。
 */
public class AIMemory {

    // ----------------------------------------------------------
    // プレイヤー傾向
    // ----------------------------------------------------------

    private int waveSlashSeen;
    /**
     * waveSlashSeen, dashSeen and healCount only ever grow; tick() does not decay them.
     */
    private int dashSeen;
    private int playerCombo;

    // ----------------------------------------------------------
    // ステータス更新情報
    // ----------------------------------------------------------

    private long lastDamageTime;
    private boolean playerLowHealth;

    /**
     * Written by AIManager.updateMemory just before every SkillAI scoring pass.
     */
    private double distance;
    /**
     * Left unchanged when the target is not a player.
     */
    private boolean usingBow;

    // ----------------------------------------------------------
    // プレイヤーの獲物傾向
    // ----------------------------------------------------------

    private int swordCount;
    /**
     * swordCount and bowCount grow by one per scoring pass against a player, depending on the held
     * item, and each loses one per decay step in tick().
     */
    private int bowCount;

    // ----------------------------------------------------------

    private int healCount;

    // ----------------------------------------------------------

    private int jumpCount;
    /**
     * jumpCount and runAwayCount back jumpsALot and runsAway, which need 21 or more net
     * observations after decay.
     */
    private int runAwayCount;

    // ----------------------------------------------------------
    // 最後に選択した行動
    // （連続選択禁止用）
    // ----------------------------------------------------------

    private AIAction lastAction = AIAction.NONE;

    // ----------------------------------------------------------
    // スキルクールダウン
    // ----------------------------------------------------------

    private final EnumMap<AIAction, Integer> cooldowns =
            new EnumMap<>(AIAction.class);

    /**
     * Overwrites any remaining cooldown instead of adding to it; the ticks count tick() calls, one
     * per decision.
     */
    public void startCooldown(AIAction action, int ticks) {
        cooldowns.put(action, ticks);
    }

    // ----------------------------------------------------------
    // コンボ継続
    // ----------------------------------------------------------

    private AIAction comboNext = null;

    /**
     * Counts tick() calls since the last habit decay.
     */
    private int decayTimer = 0;

    // ----------------------------------------------------------
    // getters
    // ----------------------------------------------------------

    public int getWaveSlashSeen() {
        return waveSlashSeen;
    }

    public void addWaveSlashSeen() {
        waveSlashSeen++;
    }

    public int getDashSeen() {
        return dashSeen;
    }

    public void addDashSeen() {
        dashSeen++;
    }

    public int getPlayerCombo() {
        return playerCombo;
    }

    public void setPlayerCombo(int combo) {
        this.playerCombo = combo;
    }

    public long getLastDamageTime() {
        return lastDamageTime;
    }

    public void setLastDamageTime(long time) {
        this.lastDamageTime = time;
    }

    public boolean isPlayerLowHealth() {
        return playerLowHealth;
    }

    public void setPlayerLowHealth(boolean value) {
        this.playerLowHealth = value;
    }

    // ----------------------------------------------------------

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public boolean isUsingBow() {
        return usingBow;
    }

    public void setUsingBow(boolean usingBow) {
        this.usingBow = usingBow;
    }

    // ----------------------------------------------------------

    public int getSwordCount() {
        return swordCount;
    }

    public void addSwordCount() {
        swordCount++;
    }

    public int getBowCount() {
        return bowCount;
    }

    public void addBowCount() {
        bowCount++;
    }

    // ----------------------------------------------------------

    public int getHealCount() {
        return healCount;
    }

    public void addHealCount() {
        healCount++;
    }

    // ----------------------------------------------------------

    public int getJumpCount() {
        return jumpCount;
    }

    public void addJumpCount() {
        jumpCount++;
    }

    public int getRunAwayCount() {
        return runAwayCount;
    }

    public void addRunAwayCount() {
        runAwayCount++;
    }

    // ----------------------------------------------------------
    // 判定メソッド
    // ----------------------------------------------------------

    public boolean prefersBow() {
        // Ties, including both zero, count as neither bow nor sword preference.
        return bowCount > swordCount;
    }

    public boolean prefersSword() {
        return swordCount > bowCount;
    }

    public boolean jumpsALot() {
        return jumpCount > 20;
    }

    public boolean runsAway() {
        return runAwayCount > 20;
    }

    // ----------------------------------------------------------
    // 行動履歴
    // ----------------------------------------------------------

    public AIAction getLastAction() {
        return lastAction;
    }

    public void setLastAction(AIAction action) {
        this.lastAction = action;
    }

    // ----------------------------------------------------------
    // コンボ
    // ----------------------------------------------------------

    public AIAction getComboNext() {
        return comboNext;
    }

    public void setComboNext(AIAction action) {
        this.comboNext = action;
    }

    // ----------------------------------------------------------
    // tick処理
    // ----------------------------------------------------------

    public void tick() {

        // クールダウン減少
        for (AIAction a : AIAction.values()) {

            // Absent entries mean no cooldown, and zero entries are never rewritten, so untouched
            // actions cost nothing here.
            int cd = cooldowns.getOrDefault(a, 0);

            if (cd > 0) {
                cooldowns.put(a, cd - 1);
            }
        }

        decayTimer++;
        // The configured value is compared directly with the number of tick() calls; with 5, every
        // fifth call lowers each of the four counters by one, never below zero.
        if (decayTimer >= ServerConfig.AI_DECAY_INTERVAL_SECONDS.get()) {
            decayTimer = 0;

            if (jumpCount > 0) jumpCount--;
            if (runAwayCount > 0) runAwayCount--;
            if (swordCount > 0) swordCount--;
            if (bowCount > 0) bowCount--;
        }
    }

    /**
     * Example: startCooldown(X, 3) followed by three tick() calls returns true after the first and
     * second, false after the third.
     */
    public boolean isCooldown(AIAction action) {
        return cooldowns.getOrDefault(action, 0) > 0;
    }
}
