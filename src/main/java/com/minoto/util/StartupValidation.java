package com.minoto.util;

import com.minoto.MySkills;
import com.minoto.skill.Skill;
import com.minoto.skill.SkillRegistry;
import com.minoto.title.Title;
import com.minoto.title.TitleRegistry;

import java.util.HashSet;
import java.util.Set;

import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * On ServerStartingEvent, validates the TitleRegistry and SkillRegistry
 * for duplicate IDs and missing skill prerequisites.
 *
 * All issues are logged as warnings — the game continues normally.
 */
@Mod.EventBusSubscriber(modid = "myskills")
public class StartupValidation {

    /**
     * Both checks only log. Nothing here stops server start.
     */
    @SubscribeEvent
    public static void onServerStarting(ServerStartingEvent event) {
        validateTitles();
        validateSkills();
    }

    // ── TitleRegistry validation ──────────────────────────────────────────────

    private static void validateTitles() {
        // Set.add returns false for an ID already seen, so an ID listed three times counts as 2
        // duplicates.
        Set<String> seenIds = new HashSet<>();
        int duplicates = 0;
        for (Title title : TitleRegistry.TITLES) {
            if (!seenIds.add(title.getId())) {
                MySkills.LOGGER.warn(
                        "[MySkills] TitleRegistryに重複ID: " + title.getId());
                duplicates++;
            }
        }
        // An empty registry also logs OK, with a count of 0.
        if (duplicates == 0) {
            MySkills.LOGGER.info(
                    "[MySkills] TitleRegistry整合性チェックOK ("
                            + TitleRegistry.TITLES.size() + "個の称号)");
        } else {
            MySkills.LOGGER.warn(
                    "[MySkills] TitleRegistryに" + duplicates + "件の重複IDがあります");
        }
    }

    // ── SkillRegistry validation ──────────────────────────────────────────────

    private static void validateSkills() {
        // All known skill IDs
        // Skill.getParent() returns the parent's ID string (not a Skill object)
        Set<String> ids = SkillRegistry.SKILL_MAP.keySet(); // Map<String, Skill>

        // Only existence is checked. A skill naming itself as parent, or a parent cycle, passes.
        int missingPrereqs = 0;
        for (Skill skill : SkillRegistry.SKILL_MAP.values()) {
            // A null or empty parent is treated as a root and skipped.
            String parent = skill.getParent(); // null or empty = root, else = parent ID string
            if (parent != null && !parent.isEmpty()) {
                if (!ids.contains(parent)) {
                    MySkills.LOGGER.warn(
                            "[MySkills] スキル「" + skill.getId()
                                    + "」の前提スキル「" + parent + "」が存在しません");
                    missingPrereqs++;
                }
            }
        }

        if (missingPrereqs == 0) {
            // The count is the number of map keys, so each skill ID counts once.
            MySkills.LOGGER.info(
                    "[MySkills] SkillRegistry整合性チェックOK ("
                            + ids.size() + "個のスキル)");
        } else {
            MySkills.LOGGER.warn(
                    "[MySkills] SkillRegistryに" + missingPrereqs + "件の前提スキル欠落があります");
        }
    }
}
