package com.minoto.skill;

import com.minoto.client.keybind.SkillKeyBinding;
import com.minoto.client.keybind.SkillKeyRegistry;

public class SkillBookRules
{
    /**
     * Walks a skill id up the parent chain until we hit a skill bound to a
     * right-click ACTION binding. Returns that action's id or null if the
     * chain never reaches one - in which case the book can't be right-clicked
     * to cast anything.
     */
    public static String findActionId(String skillId)
    {
        String current = skillId;
        // Parent links must not form a cycle, or this loop never ends.
        while (current != null)
        {
            // The skill itself is checked before its parent, so the nearest bound ancestor wins.
            for (SkillKeyBinding binding : SkillKeyRegistry.ACTIONS)
            {
                if (binding.unlockSkillId().equals(current))
                {
                    return binding.id();
                }
            }

            // An unregistered id ends the walk and yields null.
            Skill skill = SkillRegistry.byId(current);
            current = skill == null ? null : skill.getParent();
        }
        return null;
    }

    public static boolean isRightClickable(String skillId)
    {
        return findActionId(skillId) != null;
    }
}
