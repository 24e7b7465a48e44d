/*
 * Builds a fixed in-memory table of title definitions when the class loads: the static block calls
 * add once per title, add wraps the arguments in a Title and appends it to the shared TITLES list,
 * and byId later finds entries by scanning that list. Each row ties an id and display name to a
 * TitleCategory, a stat key string, a numeric threshold and a tier. Rows are grouped by category,
 * and within each five-row group the threshold rises with the tier. The stat keys are plain
 * strings with no constant shared with callers of TitleStatsHelper.increment, so a spelling
 * mismatch between the two goes unnoticed by the compiler.
 */
package com.minoto.title;

import java.util.ArrayList;
import java.util.List;

/**
 * 称号マスタテーブル。
 */
public class TitleRegistry {

    /**
     * The static initializer below fills this list in source order, so list order equals the order
     * of the add calls: 103 entries, made of 20 categories of five tiers plus three boss-hunt
     * entries. The field is public, static and mutable, so any code can add or remove entries
     * after class load, and byId sees those changes. This declaration must stay above the static
     * block, because Java runs static field initializers and static blocks in textual order, and
     * add would otherwise find TITLES still null.
     */
    public static final List<Title> TITLES = new ArrayList<>();

    static {

        // ========================================================
        // PVE — 討伐数
        // ========================================================
        add("pve_1", "駆け出しの狩人",   TitleCategory.PVE, "pve_kills",   25,   1);
        // Tier 2 of the kill ladder; thresholds step 25, 100, 300, 750, 1500 across tiers 1 to 5,
        // so a count of 120 lies between this row's 100 and pve_3's 300.
        add("pve_2", "手練れの狩人",     TitleCategory.PVE, "pve_kills",   100,  2);
        add("pve_3", "百戦の猟兵",       TitleCategory.PVE, "pve_kills",   300,  3);
        add("pve_4", "魔物喰らい",       TitleCategory.PVE, "pve_kills",   750,  4);
        // Every five-row group ends on tier 5 with its largest threshold; the grouping only aids
        // reading, since the list keeps rows in declaration order and nothing here sorts or
        // indexes by category.
        add("pve_5", "絶対狩猟者",       TitleCategory.PVE, "pve_kills",   1500, 5);

        // ========================================================
        // PVP — 勝利数
        // ========================================================
        add("pvp_1", "駆け出しの剣士",   TitleCategory.PVP, "pvp_wins",    5,    1);
        // PVP reads its own counter, pvp_wins, on a much flatter ladder of 5, 20, 50, 120, 300, so
        // tier 5 here needs a fifth of what pve_5 needs.
        add("pvp_2", "決闘者",           TitleCategory.PVP, "pvp_wins",    20,   2);
        add("pvp_3", "血闘の剣豪",       TitleCategory.PVP, "pvp_wins",    50,   3);
        add("pvp_4", "無双の剣鬼",       TitleCategory.PVP, "pvp_wins",    120,  4);
        add("pvp_5", "剣聖",             TitleCategory.PVP, "pvp_wins",    300,  5);

        // ========================================================
        // 防御 — ガード成功回数
        // ========================================================
        add("def_1", "盾持ち見習い",     TitleCategory.DEFENSE, "guard_block_count", 50,   1);
        // Defense, knockback resistance, vampire, dash, bow and radar all share the ladder 50,
        // 200, 500, 1200, 3000, each on its own stat key.
        add("def_2", "粘りの守人",       TitleCategory.DEFENSE, "guard_block_count", 200,  2);
        add("def_3", "鉄壁の守護者",     TitleCategory.DEFENSE, "guard_block_count", 500,  3);
        add("def_4", "不動の要塞",       TitleCategory.DEFENSE, "guard_block_count", 1200, 4);
        add("def_5", "絶対防壁",         TitleCategory.DEFENSE, "guard_block_count", 3000, 5);

        // ========================================================
        // ジャストガード — 成功回数
        // ========================================================
        add("jg_1", "見切りの初歩",      TitleCategory.JUST_GUARD, "just_guard_count", 20,   1);
        // Just guard, execute, ultimate and pierce share the ladder 20, 80, 200, 500, 1000.
        add("jg_2", "間合いの読み手",    TitleCategory.JUST_GUARD, "just_guard_count", 80,   2);
        add("jg_3", "一閃返しの使い手",  TitleCategory.JUST_GUARD, "just_guard_count", 200,  3);
        add("jg_4", "無傷の壁",          TitleCategory.JUST_GUARD, "just_guard_count", 500,  4);
        add("jg_5", "神速の見切り",      TitleCategory.JUST_GUARD, "just_guard_count", 1000, 5);

        // ========================================================
        // パリィカウンター — 成功回数
        // ========================================================
        add("pc_1", "反撃の芽",          TitleCategory.PARRY_COUNTER, "parry_counter_count", 15,  1);
        // Parry counter and snipe share the ladder 15, 60, 150, 400, 900.
        add("pc_2", "返し技の使い手",    TitleCategory.PARRY_COUNTER, "parry_counter_count", 60,  2);
        add("pc_3", "逆撃の名手",        TitleCategory.PARRY_COUNTER, "parry_counter_count", 150, 3);
        add("pc_4", "カウンターの化身",  TitleCategory.PARRY_COUNTER, "parry_counter_count", 400, 4);
        add("pc_5", "一撃必殺の反射神経", TitleCategory.PARRY_COUNTER, "parry_counter_count", 900, 5);

        // ========================================================
        // ノックバック耐性 — 発動回数
        // ========================================================
        add("kb_1", "踏ん張り屋",        TitleCategory.KNOCKBACK_RESIST, "kb_resist_hits", 50,   1);
        add("kb_2", "揺るがぬ足腰",      TitleCategory.KNOCKBACK_RESIST, "kb_resist_hits", 200,  2);
        add("kb_3", "不動の巨岩",        TitleCategory.KNOCKBACK_RESIST, "kb_resist_hits", 500,  3);
        add("kb_4", "山の如く",          TitleCategory.KNOCKBACK_RESIST, "kb_resist_hits", 1200, 4);
        add("kb_5", "絶対不動",          TitleCategory.KNOCKBACK_RESIST, "kb_resist_hits", 3000, 5);

        // ========================================================
        // クリティカル — 発動回数
        // ========================================================
        add("cr_1", "会心の芽生え",      TitleCategory.CRITICAL, "critical_hit_count", 50,   1);
        // Critical starts like the 50-based ladder but continues 600, 1500, 3500, so each of its
        // tiers 3 to 5 sits higher than the matching defense tier.
        add("cr_2", "急所狙いの手",      TitleCategory.CRITICAL, "critical_hit_count", 200,  2);
        add("cr_3", "必殺の目利き",      TitleCategory.CRITICAL, "critical_hit_count", 600,  3);
        add("cr_4", "一閃必中",          TitleCategory.CRITICAL, "critical_hit_count", 1500, 4);
        add("cr_5", "死角なき一撃",      TitleCategory.CRITICAL, "critical_hit_count", 3500, 5);

        // ========================================================
        // エクスキュート — 成功回数
        // ========================================================
        add("ex_1", "とどめの一手",      TitleCategory.EXECUTE, "execute_kill_count", 20,   1);
        add("ex_2", "見切り穿ち",        TitleCategory.EXECUTE, "execute_kill_count", 80,   2);
        add("ex_3", "瀕死の刈り取り人",  TitleCategory.EXECUTE, "execute_kill_count", 200,  3);
        add("ex_4", "断末魔の支配者",    TitleCategory.EXECUTE, "execute_kill_count", 500,  4);
        add("ex_5", "死神の一閃",        TitleCategory.EXECUTE, "execute_kill_count", 1000, 5);

        // ========================================================
        // ヴァンパイア — 吸血発動回数
        // ========================================================
        add("va_1", "血を啜る者",        TitleCategory.VAMPIRE, "vampire_heal_count", 50,   1);
        add("va_2", "生命奪取の手",      TitleCategory.VAMPIRE, "vampire_heal_count", 200,  2);
        add("va_3", "不死の渇望者",      TitleCategory.VAMPIRE, "vampire_heal_count", 500,  3);
        add("va_4", "血の支配者",        TitleCategory.VAMPIRE, "vampire_heal_count", 1200, 4);
        add("va_5", "吸血鬼公",          TitleCategory.VAMPIRE, "vampire_heal_count", 3000, 5);

        // ========================================================
        // 剣技 — 発動回数
        // ========================================================
        add("sa_1", "型を覚えた者",      TitleCategory.SWORD_ART, "sword_art_count", 30,   1);
        // Sword art, shadow step and aquatic share the ladder 30, 120, 300, 700, 1500.
        add("sa_2", "剣技の使い手",      TitleCategory.SWORD_ART, "sword_art_count", 120,  2);
        add("sa_3", "流麗なる剣舞",      TitleCategory.SWORD_ART, "sword_art_count", 300,  3);
        add("sa_4", "剣技の極み",        TitleCategory.SWORD_ART, "sword_art_count", 700,  4);
        add("sa_5", "一刀両断の化身",    TitleCategory.SWORD_ART, "sword_art_count", 1500, 5);

        // ========================================================
        // 必殺技（ULTIMATE）— 発動回数
        // ========================================================
        add("ul_1", "奥義の扉",          TitleCategory.ULTIMATE, "ultimate_count", 20,   1);
        add("ul_2", "必殺技の使い手",    TitleCategory.ULTIMATE, "ultimate_count", 80,   2);
        add("ul_3", "天を斬る者",        TitleCategory.ULTIMATE, "ultimate_count", 200,  3);
        add("ul_4", "全てを断つ剣",      TitleCategory.ULTIMATE, "ultimate_count", 500,  4);
        add("ul_5", "天地開闢の一刀",    TitleCategory.ULTIMATE, "ultimate_count", 1000, 5);

        // ========================================================
        // ダッシュ — 使用回数
        // ========================================================
        add("da_1", "跳躍の初心者",      TitleCategory.DASH, "dash_count", 50,   1);
        add("da_2", "空を蹴る者",        TitleCategory.DASH, "dash_count", 200,  2);
        add("da_3", "疾風の踏破者",      TitleCategory.DASH, "dash_count", 500,  3);
        add("da_4", "重力を嗤う者",      TitleCategory.DASH, "dash_count", 1200, 4);
        add("da_5", "風を纏いし者",      TitleCategory.DASH, "dash_count", 3000, 5);

        // ========================================================
        // 影隠れ（Shadow Step）— 発動回数
        // ========================================================
        add("sh_1", "気配を消す者",      TitleCategory.SHADOW, "shadow_step_count", 30,   1);
        add("sh_2", "影渡りの初歩",      TitleCategory.SHADOW, "shadow_step_count", 120,  2);
        add("sh_3", "音無き刃",          TitleCategory.SHADOW, "shadow_step_count", 300,  3);
        add("sh_4", "闇に潜む刺客",      TitleCategory.SHADOW, "shadow_step_count", 700,  4);
        add("sh_5", "影そのものと化した者", TitleCategory.SHADOW, "shadow_step_count", 1500, 5);

        // ========================================================
        // 弓射（Bow Shot）— 発動回数
        // ========================================================
        add("bo_1", "弓引きの見習い",    TitleCategory.BOW, "bow_shot_count", 50,   1);
        add("bo_2", "的中の腕",          TitleCategory.BOW, "bow_shot_count", 200,  2);
        add("bo_3", "疾風の射手",        TitleCategory.BOW, "bow_shot_count", 500,  3);
        add("bo_4", "百発百中の弓聖",    TitleCategory.BOW, "bow_shot_count", 1200, 4);
        add("bo_5", "風を貫く射手",      TitleCategory.BOW, "bow_shot_count", 3000, 5);

        // ========================================================
        // 狙撃（Snipe）— 命中回数
        // ========================================================
        add("sn_1", "狙撃の芽",          TitleCategory.SNIPE, "snipe_hit_count", 15,  1);
        add("sn_2", "一射一殺の兆し",    TitleCategory.SNIPE, "snipe_hit_count", 60,  2);
        add("sn_3", "静寂の狙撃手",      TitleCategory.SNIPE, "snipe_hit_count", 150, 3);
        add("sn_4", "必中の眼",          TitleCategory.SNIPE, "snipe_hit_count", 400, 4);
        add("sn_5", "千里を射抜く者",    TitleCategory.SNIPE, "snipe_hit_count", 900, 5);

        // ========================================================
        // 貫通（Pierce）— 撃破数
        // ========================================================
        add("pi_1", "貫く矢の使い手",    TitleCategory.PIERCE, "pierce_kill_count", 20,   1);
        add("pi_2", "串刺しの狩人",      TitleCategory.PIERCE, "pierce_kill_count", 80,   2);
        add("pi_3", "多数を貫く者",      TitleCategory.PIERCE, "pierce_kill_count", 200,  3);
        add("pi_4", "一矢多殺の名手",    TitleCategory.PIERCE, "pierce_kill_count", 500,  4);
        add("pi_5", "貫通の化身",        TitleCategory.PIERCE, "pierce_kill_count", 1000, 5);

        // ========================================================
        // 水域（Aquatic）— 行動回数
        // ========================================================
        add("aq_1", "水に慣れし者",      TitleCategory.AQUATIC, "aquatic_action_count", 30,   1);
        add("aq_2", "潮を読む者",        TitleCategory.AQUATIC, "aquatic_action_count", 120,  2);
        add("aq_3", "深海の探求者",      TitleCategory.AQUATIC, "aquatic_action_count", 300,  3);
        add("aq_4", "海神の加護を受けし者", TitleCategory.AQUATIC, "aquatic_action_count", 700,  4);
        add("aq_5", "大海を統べる者",    TitleCategory.AQUATIC, "aquatic_action_count", 1500, 5);

        // ========================================================
        // 採掘（Mining）— 採掘ブロック数
        // ========================================================
        add("mi_1", "見習い坑夫",        TitleCategory.MINING, "mining_count", 500,   1);
        // Mining has the largest thresholds in the table, 500 up to 25000, a factor of fifty from
        // tier 1 to tier 5.
        add("mi_2", "地を穿つ者",        TitleCategory.MINING, "mining_count", 2000,  2);
        add("mi_3", "鉱脈の探求者",      TitleCategory.MINING, "mining_count", 5000,  3);
        add("mi_4", "大地の支配者",      TitleCategory.MINING, "mining_count", 12000, 4);
        add("mi_5", "地底の王",          TitleCategory.MINING, "mining_count", 25000, 5);

        // ========================================================
        // 精錬（Smelt）— 精錬回数
        // ========================================================
        add("sm_1", "小さな溶鉱炉",      TitleCategory.SMELT, "smelt_count", 200,  1);
        // Smelt runs 200, 800, 2000, 5000, 10000; its tier 5 value is the only five-digit
        // threshold outside the mining group.
        add("sm_2", "炎の錬成者",        TitleCategory.SMELT, "smelt_count", 800,  2);
        add("sm_3", "精錬の匠",          TitleCategory.SMELT, "smelt_count", 2000, 3);
        add("sm_4", "業火の鍛冶王",      TitleCategory.SMELT, "smelt_count", 5000, 4);
        add("sm_5", "大地を溶かす者",    TitleCategory.SMELT, "smelt_count", 10000, 5);

        // ========================================================
        // レーダー（Radar）— 使用回数
        // ========================================================
        add("ra_1", "勘の良い坑夫",      TitleCategory.RADAR, "radar_use_count", 50,   1);
        add("ra_2", "鉱脈感知者",        TitleCategory.RADAR, "radar_use_count", 200,  2);
        add("ra_3", "地中透視の目",      TitleCategory.RADAR, "radar_use_count", 500,  3);
        add("ra_4", "大地の声を聴く者",  TitleCategory.RADAR, "radar_use_count", 1200, 4);
        add("ra_5", "全てを見通す採掘者", TitleCategory.RADAR, "radar_use_count", 3000, 5);

        // ========================================================
        // ボス狩り（閾値1 = 一度でも達成すれば獲得）
        // ========================================================
        add("elite_slayer",  "EliteKiller",             TitleCategory.BOSS_HUNT, "elite_kills",      1, 2);
        // Boss-hunt rows break the five-tier pattern: three single entries on separate stat keys
        // with tiers 2, 4 and 5, so no boss title carries tier 1 or 3, and their ids have no
        // numeric suffix.
        add("legend_slayer", "伝説を打ち倒す者",        TitleCategory.BOSS_HUNT, "legend_kills",     1, 4);
        // boss_slayer is the only tier-5 row that does not close a five-row group, and it is the
        // last entry in TITLES.
        add("boss_slayer",   "復活した亡者を鎮めし者", TitleCategory.BOSS_HUNT, "boss_zombie_kills", 1, 5);
    }

    /**
     * Appends in call order with no checks on the arguments, so a repeated id would be stored
     * twice and byId would return the first-added of the pair.
     */
    private static void add(String id, String name, TitleCategory cat,
                            String statKey, int threshold, int tier) {
        TITLES.add(new Title(id, name, cat, statKey, threshold, tier));
    }

    /**
     * Linear scan over TITLES in insertion order, comparing each entry's id with equals; the first
     * match wins, and an id matching no entry yields null, so callers must handle a null result.
     */
    public static Title byId(String id) {
        // Because the scan stops at the first hit, front entries such as pve_1 are found fastest,
        // while the boss rows, added last, need the full 103-entry walk.
        for (Title t : TITLES) if (t.getId().equals(id)) return t;
        return null;
    }
}
