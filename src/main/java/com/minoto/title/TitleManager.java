/*
 * Decides which titles a player holds from their PlayerTitleStats and resolves title ids to names.
 * Normal titles come from TitleRegistry and are unlocked by counter thresholds. Integration titles
 * are predicates over the per-category highest tiers that computeCategoryTiers builds, so every
 * integration check rescans all normal titles first. Ids are looked up among normal titles before
 * integration titles.
 */
package com.minoto.title;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class TitleManager {

    // ══════════════════════════════════════════════════
    // 統合称号定義（11 個）
    // ══════════════════════════════════════════════════

    private record IntegrationTitle(String id, String name,
                                    Predicate<Map<TitleCategory, Integer>> condition) {}

    /**
     * Must be initialised before the static block below calls addIntegration; the LinkedHashMap
     * keeps registration order, so getAllIntegrationTitles lists int_1 through int_11 in that
     * order.
     */
    private static final Map<String, IntegrationTitle> INTEGRATION_TITLES = new LinkedHashMap<>();

    private static void addIntegration(String id, String name,
                                       Predicate<Map<TitleCategory, Integer>> condition) {
        INTEGRATION_TITLES.put(id, new IntegrationTitle(id, name, condition));
    }

    // ── 統合称号カテゴリグループ ───────────────────────────────────────────

    private static final TitleCategory[] DEFENSE_GROUP = {
            TitleCategory.DEFENSE, TitleCategory.JUST_GUARD,
            TitleCategory.PARRY_COUNTER, TitleCategory.KNOCKBACK_RESIST
    };
    private static final TitleCategory[] OFFENSE_GROUP = {
            TitleCategory.CRITICAL, TitleCategory.EXECUTE,
            TitleCategory.SWORD_ART, TitleCategory.ULTIMATE
    };
    private static final TitleCategory[] MOBILITY_GROUP = {
            TitleCategory.DASH, TitleCategory.SHADOW
    };
    private static final TitleCategory[] BOW_GROUP = {
            TitleCategory.BOW, TitleCategory.SNIPE, TitleCategory.PIERCE
    };
    private static final TitleCategory[] MINING_GROUP = {
            TitleCategory.MINING, TitleCategory.SMELT, TitleCategory.RADAR
    };

    // 統合称号で使う系統（INTEGRATION を除く）
    private static final TitleCategory[] ALL_NORMAL_CATEGORIES =
            Arrays.stream(TitleCategory.values())
                    .filter(c -> c != TitleCategory.INTEGRATION)
                    .toArray(TitleCategory[]::new);

    // ── 統合称号の登録 ─────────────────────────────────────────────────────

    static {
        // int_1 to int_3 count normal categories at tier 3 or more: tiers PVE 3, BOW 4 and MINING
        // 3 give a count of 3, which meets int_1 but not int_2.
        addIntegration("int_1",  "多才の兆し",
                tiers -> countAtLeast(tiers, 3) >= 3);
        addIntegration("int_2",  "万能の探求者",
                tiers -> countAtLeast(tiers, 3) >= 5);
        addIntegration("int_3",  "八面六臂の戦士",
                tiers -> countAtLeast(tiers, 3) >= 8);
        // A category with no unlocked title reads as tier 0 here, so both PVE and PVP need a title
        // of tier 4 or more.
        addIntegration("int_4",  "二刀流の覇者",
                tiers -> tiers.getOrDefault(TitleCategory.PVE, 0) >= 4
                      && tiers.getOrDefault(TitleCategory.PVP, 0) >= 4);
        // Each group title needs every category in its group at tier 3 or more; a single weaker
        // category blocks it.
        addIntegration("int_5",  "難攻不落の化身",
                tiers -> allAtLeast(tiers, 3, DEFENSE_GROUP));
        addIntegration("int_6",  "攻撃の権化",
                tiers -> allAtLeast(tiers, 3, OFFENSE_GROUP));
        addIntegration("int_7",  "疾影の覇者",
                tiers -> allAtLeast(tiers, 3, MOBILITY_GROUP));
        addIntegration("int_8",  "弓聖の系譜",
                tiers -> allAtLeast(tiers, 3, BOW_GROUP));
        addIntegration("int_9",  "大地を統べる者",
                tiers -> allAtLeast(tiers, 3, MINING_GROUP));
        // Because countAtLeast only looks at ALL_NORMAL_CATEGORIES, comparing with its length (20)
        // means every normal category must reach tier 2, or tier 5 for int_11.
        addIntegration("int_10", "万物に通ずる者",
                tiers -> countAtLeast(tiers, 2) >= ALL_NORMAL_CATEGORIES.length);
        addIntegration("int_11", "神話に刻まれし者",
                tiers -> countAtLeast(tiers, 5) >= ALL_NORMAL_CATEGORIES.length);
    }

    // ── ヘルパー ───────────────────────────────────────────────────────────

    private static boolean allAtLeast(Map<TitleCategory, Integer> tiers, int minTier,
                                      TitleCategory... categories) {
        // Missing categories read as 0; an empty category list returns true.
        for (TitleCategory c : categories)
            if (tiers.getOrDefault(c, 0) < minTier) return false;
        return true;
    }

    /**
     * Only normal categories are counted, so an INTEGRATION entry in the map never adds to the
     * result.
     */
    private static long countAtLeast(Map<TitleCategory, Integer> tiers, int minTier) {
        return Arrays.stream(ALL_NORMAL_CATEGORIES)
                .filter(c -> tiers.getOrDefault(c, 0) >= minTier)
                .count();
    }

    // ══════════════════════════════════════════════════
    // 計算メソッド
    // ══════════════════════════════════════════════════

    /**
     * 保有通常称号から系統別の最高ティアを返す。
     */
    public static Map<TitleCategory, Integer> computeCategoryTiers(PlayerTitleStats stats) {
        // Categories with no unlocked title stay absent rather than mapping to 0, which is why the
        // predicates use getOrDefault.
        Map<TitleCategory, Integer> result = new EnumMap<>(TitleCategory.class);
        for (Title title : TitleRegistry.TITLES) {
            if (title.getStatKey() == null) continue;
            int have = stats.get(title.getStatKey());
            // Keeps the maximum, whatever the registry order: with tier 2 and tier 3 titles in one
            // category both unlocked, the result is 3 even if tier 3 is seen first.
            if (have >= title.getThreshold()) {
                int current = result.getOrDefault(title.getCategory(), 0);
                if (title.getTier() > current)
                    result.put(title.getCategory(), title.getTier());
            }
        }
        return result;
    }

    /**
     * 保有している通常称号リストを返す。
     */
    public static List<Title> getUnlockedNormalTitles(PlayerTitleStats stats) {
        // Titles are listed in TitleRegistry.TITLES order.
        List<Title> unlocked = new ArrayList<>();
        for (Title title : TitleRegistry.TITLES) {
            if (title.getStatKey() == null) continue;
            if (stats.get(title.getStatKey()) >= title.getThreshold())
                unlocked.add(title);
        }
        return unlocked;
    }

    /**
     * 全統合称号のエントリリスト（ID, 名前）を返す。
     */
    public static List<Map.Entry<String, String>> getAllIntegrationTitles() {
        List<Map.Entry<String, String>> list = new ArrayList<>();
        for (IntegrationTitle it : INTEGRATION_TITLES.values())
            list.add(Map.entry(it.id(), it.name()));
        return list;
    }

    /**
     * titleId（通常 / 統合 int_*）から称号名を解決する。不明なら null。
     */
    public static String resolveDisplayName(String titleId) {
        // A null id yields null before any lookup; normal titles are tried first, so a normal
        // title reusing an int_ id would hide the integration one.
        if (titleId == null) return null;
        Title normal = TitleRegistry.byId(titleId);
        if (normal != null) return normal.getName();
        IntegrationTitle integration = INTEGRATION_TITLES.get(titleId);
        return integration != null ? integration.name() : null;
    }

    /**
     * titleId（通常 or 統合）が解除済みかどうかを返す。
     */
    public static boolean isUnlocked(PlayerTitleStats stats, String titleId) {
        // Unlike the listing methods, a normal title with a null statKey is not skipped here; the
        // HashMap lookup of null yields 0, so it counts as unlocked only when its threshold is 0
        // or less.
        Title normal = TitleRegistry.byId(titleId);
        if (normal != null)
            return stats.get(normal.getStatKey()) >= normal.getThreshold();

        IntegrationTitle integration = INTEGRATION_TITLES.get(titleId);
        // Tiers are rebuilt from stats on every call, scanning all registered titles.
        if (integration != null)
            return integration.condition().test(computeCategoryTiers(stats));

        // Ids that match neither kind of title count as locked.
        return false;
    }
}
