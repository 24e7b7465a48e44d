/*
 * Reads a living entity's title tiers per category for AI use. A player's title capability is
 * turned into a category-to-tier map by TitleManager, any other entity yields an empty map, and
 * tier looks up one category.
 */
package com.minoto.ai;

import com.minoto.title.TitleCategory;
import com.minoto.title.TitleManager;
import com.minoto.title.TitleProvider;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * AI用の称号情報ヘルパー。
 * 対象の称号カテゴリごとの段階を読み取る。
 */
public class TitleAwareness {

    /**
     * 直接 TitleProvider から読む。プレイヤー以外・capability 無しの場合は空のマップを返す（本クラスはステートレス）。
     */
    public static Map<TitleCategory, Integer> read(LivingEntity target) {
        if (target instanceof Player player) {
            return player.getCapability(TitleProvider.TITLE_CAPABILITY)
                    .map(TitleManager::computeCategoryTiers)
                    .orElse(new EnumMap<>(TitleCategory.class));
        }
        return new EnumMap<>(TitleCategory.class);
    }

    public static int tier(Map<TitleCategory, Integer> tiers, TitleCategory cat) {
        // Categories missing from the map count as tier 0, so the empty map from read gives tier 0
        // for every category.
        return tiers.getOrDefault(cat, 0);
    }
}
