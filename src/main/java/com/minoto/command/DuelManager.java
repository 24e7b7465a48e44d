/*
 * Keeps duel state in static in-memory maps keyed by player UUID: pending challenges with their
 * wager type, active opponent pairings, wager amounts and the positions to return players to.
 * startDuel stores each pairing in both directions, so isDueling answers for either player, and
 * endDuel clears both directions together.
 */
package com.minoto.command;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class DuelManager {
    public enum WagerType { NONE, ALL, FIXED }
    public record PendingDuel(UUID challenger, WagerType wagerType, int wagerAmount) {}
    public record ReturnPoint(ResourceKey<Level> dimension, double x, double y, double z, float yaw, float pitch) {}

    public static final Map<UUID, PendingDuel> PENDING_REQUESTS = new HashMap<>();
    public static final Map<UUID, UUID> ACTIVE_DUELS = new HashMap<>();
    public static final Map<UUID, Integer> DUEL_WAGERS = new HashMap<>();
    public static final Map<UUID, ReturnPoint> RETURN_POINTS = new HashMap<>();

    public static boolean isDueling(UUID playerUuid) {
        return ACTIVE_DUELS.containsKey(playerUuid);
    }

    /**
     * Writing both entries keeps the pairing symmetric, so endDuel can be called with either
     * player's UUID.
     */
    public static void startDuel(UUID p1, UUID p2) {
        ACTIVE_DUELS.put(p1, p2);
        ACTIVE_DUELS.put(p2, p1);
    }

    /**
     * Returns the opponent, or null if the player was not dueling. Removing the opponent's entry
     * as well stops a stale half-pairing from remaining.
     */
    public static UUID endDuel(UUID playerUuid) {
        UUID opponent = ACTIVE_DUELS.remove(playerUuid);
        if (opponent != null) {
            ACTIVE_DUELS.remove(opponent);
        }
        return opponent;
    }
}
