/*
 * Keeps an in-memory set of player UUIDs with Omni Slash unlocked; the set is static, shared by
 * all callers and not written anywhere.
 */
package com.minoto.player;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class PlayerSkills
{
    private static final Set<UUID> OMNI_SLASH = new HashSet<>();

    public static void unlockOmniSlash(UUID player)
    {
        OMNI_SLASH.add(player);
    }

    public static boolean hasOmniSlash(UUID player)
    {
        return OMNI_SLASH.contains(player);
    }
}
