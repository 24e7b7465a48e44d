/*
 * Keeps one shared table of per-skill cooldown overrides; setCooldownOverrides empties it before
 * copying the given map in, and resolveCooldownMs returns the caller's default for any unlisted
 * ID.
 */
package com.minoto.client.config;

import java.util.HashMap;
import java.util.Map;

/** スキルのクールダウン上書き値をクライアント側で保持する。 */
public class ClientSkillTuning {

    private static final Map<String, Integer> COOLDOWN_OVERRIDES = new HashMap<>();

    public static void setCooldownOverrides(Map<String, Integer> overrides) {
        COOLDOWN_OVERRIDES.clear();
        COOLDOWN_OVERRIDES.putAll(overrides);
    }

    /** 上書きがあればそれを、なければデフォルト値を返す */
    public static int resolveCooldownMs(String skillId, int defaultMs) {
        return COOLDOWN_OVERRIDES.getOrDefault(skillId, defaultMs);
    }
}
