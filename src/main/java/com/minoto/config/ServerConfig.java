/*
 * Builds the Forge server config spec in one static initializer that runs when the class loads. It
 * defines sections for the ore radar, mob AI, boss zombies, the death penalty, rank thresholds and
 * villager trades. Each push opens a named section and the matching pop closes it, so the pairs
 * must stay balanced before build. Other code reads the values through these static handles.
 */
package com.minoto.config;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * サーバー側コンフィグ
 */
public class ServerConfig {
    /**
     * Assigned last, after every value is defined, so the built spec contains all of them.
     */
    public static final ForgeConfigSpec SPEC;

    // 鉱石レーダー
    public static final ForgeConfigSpec.IntValue ORE_RADAR_HOLD_TICKS;
    public static final ForgeConfigSpec.IntValue ORE_RADAR_BEAM_DURATION_TICKS;
    // AI制御
    public static final ForgeConfigSpec.IntValue AI_DECAY_INTERVAL_SECONDS;
    public static final ForgeConfigSpec.DoubleValue AI_ELITE_COOLDOWN_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue AI_LEGEND_COOLDOWN_MULTIPLIER;
    // ゾンビ系ボス
    public static final ForgeConfigSpec.DoubleValue BOSS_SEED_CHANCE;
    // 死亡ペナルティ系
    public static final ForgeConfigSpec.BooleanValue DEATH_PENALTY_ENABLED;
    public static final ForgeConfigSpec.IntValue DEATH_PENALTY_PERCENT;
    // ランク
    public static final ForgeConfigSpec.IntValue RANK_C_THRESHOLD;
    public static final ForgeConfigSpec.IntValue RANK_B_THRESHOLD;
    public static final ForgeConfigSpec.IntValue RANK_A_THRESHOLD;
    public static final ForgeConfigSpec.IntValue RANK_S_THRESHOLD;
    // 村人取引
    public static final ForgeConfigSpec.IntValue VILLAGER_EMERALD_COST;
    public static final ForgeConfigSpec.IntValue VILLAGER_POINTS_GRANTED;

    static {
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();

        b.push("ore_radar");
        // At 20 ticks per second, the default of 40 is a two-second hold, and the upper bound of
        // 1200 allows at most one minute.
        ORE_RADAR_HOLD_TICKS = b
            .comment("Shiftを何tick押し続けたら発動するか (20tick = 1秒)")
            .defineInRange("holdTicks", 40, 1, 1200);
        // The default of 100 ticks keeps the beam visible for five seconds.
        ORE_RADAR_BEAM_DURATION_TICKS = b
            .comment("光の線が表示され続けるtick数 (20tick = 1秒)")
            .defineInRange("beamDurationTicks", 100, 1, 1200);
        b.pop();

        b.push("ai");
        AI_DECAY_INTERVAL_SECONDS = b
            .comment("MOBの行動傾向(ジャンプ癖・逃走癖など)が1減衰するまでの秒数")
            .defineInRange("decayIntervalSeconds", 20, 1, 600);
        // The lower bound of 0.01 keeps the multiplier above zero. With the default of 0.5, a
        // 10-second cooldown becomes 5 seconds.
        AI_ELITE_COOLDOWN_MULTIPLIER = b
            .comment("Eliteタイプのスキルクールダウン倍率 (0.5 = 50%オフ)")
            .defineInRange("eliteCooldownMultiplier", 0.5, 0.01, 1.0);
        AI_LEGEND_COOLDOWN_MULTIPLIER = b
            .comment("Legendタイプのスキルクールダウン倍率 (0.1 = 90%オフ)")
            .defineInRange("legendCooldownMultiplier", 0.1, 0.01, 1.0);
        b.pop();

        b.push("boss_zombie");
        // The default of 0.02 gives about one zombie in fifty the seed.
        BOSS_SEED_CHANCE = b
            .comment("通常ゾンビが「死ぬとBossZombieとして復活する種」を持つ確率(0.0\u301c1.0)")
            .defineInRange("bossSeedChance", 0.02, 0.0, 1.0);
        b.pop();

        b.push("death_penalty");
        DEATH_PENALTY_ENABLED = b
            .comment("死亡時にスキルポイントを失うペナルティを有効にするか(既定は無効)")
            .define("enabled", false);
        // The loss is a share of the points held. At the default of 10, a player with 200 points
        // loses 20. The minimum of 1 means the loss cannot be set to zero while the penalty is
        // enabled.
        DEATH_PENALTY_PERCENT = b
            .comment("死亡時に失うスキルポイントの割合(%)。所持ポイントに対する割合で計算される")
            .defineInRange("percent", 10, 1, 100);
        b.pop();

        b.push("rank");
        // Each threshold is range-checked on its own within 0 to 200. The defaults 10, 25, 50 and
        // 80 rise from C to S.
        RANK_C_THRESHOLD = b.comment("ランクCになる解放済み称号数").defineInRange("cThreshold", 10, 0, 200);
        RANK_B_THRESHOLD = b.comment("ランクBになる解放済み称号数").defineInRange("bThreshold", 25, 0, 200);
        RANK_A_THRESHOLD = b.comment("ランクAになる解放済み称号数").defineInRange("aThreshold", 50, 0, 200);
        RANK_S_THRESHOLD = b.comment("ランクSになる解放済み称号数").defineInRange("sThreshold", 80, 0, 200);
        b.pop();

        b.push("villager_trade");
        // With the defaults, one trade costs 4 emeralds and grants 3 skill points.
        VILLAGER_EMERALD_COST = b
            .comment("熟練した(マスターランクの)本の司書村人との取引で必要なエメラルドの数")
            .defineInRange("emeraldCost", 4, 1, 64);
        VILLAGER_POINTS_GRANTED = b
            .comment("その取引1回で得られるスキルポイント数")
            .defineInRange("pointsGranted", 3, 1, 100);
        b.pop();

        SPEC = b.build();
    }
}
