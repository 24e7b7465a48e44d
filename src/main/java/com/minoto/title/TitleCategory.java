/*
 * Lists the categories that titles are grouped under; TitleManager treats every constant except
 * INTEGRATION as a normal category, so adding one raises the count that int_10 and int_11 require.
 */
package com.minoto.title;

public enum TitleCategory {

    // ── 基本カテゴリ ────────────────────────────────
    PVE,
    PVP,

    DEFENSE,
    JUST_GUARD,
    PARRY_COUNTER,
    KNOCKBACK_RESIST,
    CRITICAL,
    EXECUTE,
    VAMPIRE,
    SWORD_ART,
    ULTIMATE,
    DASH,
    SHADOW,
    BOW,
    SNIPE,
    PIERCE,

    // ── 水泳 ────────────────────────────────────────
    AQUATIC,

    // ── 採掘 ────────────────────────────────────────
    MINING,
    SMELT,
    RADAR,

    // ── ボスハント ───────────────────────────────────
    BOSS_HUNT,

    // ── 統合称号のみ使用 ─────────────────────────────
    /** 複数系統をまたぐ統合称号 */
    INTEGRATION
}
