/*
 * Ranks players from D up to S by how many titles they have unlocked, each rank with an RGB
 * display colour; declaration order runs from lowest to highest, and next relies on it.
 */
package com.minoto.title;

import com.minoto.config.ServerConfig;

public enum PlayerRank {

    D(0, 0xAAAAAA),
    C(10, 0x55FF55),
    B(25, 0x55FFFF),
    A(50, 0xFFAA00),
    S(80, 0xFF5555);

    private final int minTitles;
    private final int color;

    PlayerRank(int minTitles, int color) {
        this.minTitles = minTitles;
        this.color     = color;
    }

    public int getMinTitles() { return minTitles; }
    /** RGB 0xRRGGBB */
    public int getColor()     { return color; }

    /**
     * Reads the ServerConfig thresholds on every call and checks them from S downward, so the
     * highest rank whose threshold is met wins: a count that meets both the A and C thresholds
     * gives A, and one below C gives D.
     */
    public static PlayerRank fromTitleCount(int unlockedCount) {
        if (unlockedCount >= ServerConfig.RANK_S_THRESHOLD.get()) return S;
        if (unlockedCount >= ServerConfig.RANK_A_THRESHOLD.get()) return A;
        if (unlockedCount >= ServerConfig.RANK_B_THRESHOLD.get()) return B;
        if (unlockedCount >= ServerConfig.RANK_C_THRESHOLD.get()) return C;
        return D;
    }

    /**
     * Gives the following constant in declaration order, or null for S.
     */
    public PlayerRank next() {
        PlayerRank[] all = values();
        int idx = ordinal();
        return (idx + 1 < all.length) ? all[idx + 1] : null;
    }
}
