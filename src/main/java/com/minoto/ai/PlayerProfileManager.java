/*
 * Lazily creates one PlayerCombatProfile per player UUID in a static map; nothing here removes
 * entries.
 */
package com.minoto.ai;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PlayerProfileManager {

    private static final Map<UUID, PlayerCombatProfile> PROFILES = new HashMap<>();

    public static PlayerCombatProfile get(UUID playerId) {
        return PROFILES.computeIfAbsent(playerId, id -> new PlayerCombatProfile());
    }
}
