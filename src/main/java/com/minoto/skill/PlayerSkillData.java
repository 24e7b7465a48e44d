/*
 * Stores two one-way unlock flags, Omni Slash and Sword Prison, as booleans in each player's
 * persistent data under fixed keys; nothing here clears them.
 */
package com.minoto.skill;

import net.minecraft.world.entity.player.Player;

public class PlayerSkillData
{
    /**
     * These key strings are what is stored, so renaming one leaves flags saved under the old name
     * unread.
     */
    private static final String TAG_OMNI_SLASH = "HasOmniSlash";
    private static final String TAG_SWORD_PRISON = "HasSwordPrison";

    public static boolean hasOmniSlash(Player player)
    {
        return player.getPersistentData().m_128471_(TAG_OMNI_SLASH);
    }

    public static void unlockOmniSlash(Player player)
    {
        player.getPersistentData().m_128379_(TAG_OMNI_SLASH, true);
    }

    public static boolean hasSwordPrison(Player player)
    {
        return player.getPersistentData().m_128471_(TAG_SWORD_PRISON);
    }

    public static void unlockSwordPrison(Player player)
    {
        player.getPersistentData().m_128379_(TAG_SWORD_PRISON, true);
    }
}
