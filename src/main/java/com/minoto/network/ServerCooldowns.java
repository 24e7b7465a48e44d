package com.minoto.network;

import com.minoto.config.SkillTuning;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Server-side cooldown registry.
 */
public class ServerCooldowns {

    /**
     * Per-player map of skill id to last cast time in ms. Both levels are concurrent maps.
     */
    private static final Map<UUID, Map<String, Long>> COOLDOWNS = new ConcurrentHashMap<>();

    /** Players currently in cooldown-immune mode — map of player → expiry ms */
    private static final Map<UUID, Long> IMMUNE_UNTIL = new ConcurrentHashMap<>();

    /**
     * Returns true if the skill is off cooldown, and records the cast time.
     * Returns false if still on cooldown (reject the packet).
     * If the player is in cooldown-immune mode, always returns true without
     * recording.
     */
    public static boolean check(UUID playerId, String skillId, long cooldownMs) {
        // Returns before any stamp, so casts made while immune leave no cooldown behind.
        if (isImmune(playerId)) return true;
        // Apply configured cooldown scaling
        long effectiveCooldownMs = SkillTuning.cooldownMs(skillId, (int) cooldownMs);
        long now = System.currentTimeMillis();
        Map<String, Long> map = COOLDOWNS.computeIfAbsent(playerId, k -> new ConcurrentHashMap<>());
        Long last = map.get(skillId);
        // A first cast with no entry always passes. The comparison is strict: with 10000 ms, a
        // cast exactly 10000 ms after the last one passes.
        if (last != null && now - last < effectiveCooldownMs) return false;
        // Only passing casts are stamped, so rejected attempts don't push the cooldown back.
        map.put(skillId, now);
        return true;
    }

    // ── Cooldown immunity ─────────────────────────────────────────────────────

    /**
     * Grant all-skill cooldown immunity to a player for the given duration.
     * While immune, every check() call always passes and doesn't stamp a cooldown.
     */
    public static void grantCooldownImmunity(UUID playerId, long durationMs) {
        // Replaces any existing expiry rather than extending it.
        IMMUNE_UNTIL.put(playerId, System.currentTimeMillis() + durationMs);
    }

    /** Returns true if the player is currently in cooldown-immune mode. */
    public static boolean isImmune(UUID playerId) {
        Long until = IMMUNE_UNTIL.get(playerId);
        // Expired entries stay in the map and simply read as not immune.
        return until != null && System.currentTimeMillis() < until;
    }

    /** Wipes all tracked cooldowns and immunity for the player. */
    public static void remove(UUID playerId) {
        COOLDOWNS.remove(playerId);
        IMMUNE_UNTIL.remove(playerId);
    }
}
