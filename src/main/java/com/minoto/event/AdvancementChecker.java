/*
 * Grants milestone advancements to server players on a fixed interval by reading their skill and
 * title capabilities. playerTick keeps only the END phase, server players and tick counts
 * divisible by the interval, and runs check only when both capabilities are present. check tests
 * per-category skill ownership, unlocked-skill and point totals, title-stat counters and the
 * title-count rank, and grants through AdvancementUtil. Nothing here records earlier grants, so
 * every pass grants again each milestone that is still met.
 */
package com.minoto.event;

import com.minoto.capability.SkillCapability;
import com.minoto.capability.SkillProvider;
import com.minoto.skill.SkillCategory;
import com.minoto.skill.SkillRegistry;
import com.minoto.title.AdvancementUtil;
import com.minoto.title.PlayerRank;
import com.minoto.title.PlayerTitleStats;
import com.minoto.title.TitleManager;
import com.minoto.title.TitleProvider;

import java.util.List;
import java.util.Set;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Periodic player tick handler that grants advancements based on
 * player milestones (skill counts, skill points, duel wins, combat stats, titles etc.).
 *
 * Checks run every {@value #INTERVAL_TICKS} ticks.
 */
@Mod.EventBusSubscriber
public class AdvancementChecker {

    // Every 100 ticks (5 seconds), server players only
    private static final int INTERVAL_TICKS = 100;

    @SubscribeEvent
    public static void playerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        // f_19797_ belongs to each player, so players are checked on staggered ticks rather than
        // all at once.
        if (player.f_19797_ % INTERVAL_TICKS != 0) return;

        // A player missing either capability is skipped entirely for that pass.
        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(skillCap -> {
            player.getCapability(TitleProvider.TITLE_CAPABILITY).ifPresent(titleStats -> {
                check(player, skillCap, titleStats);
            });
        });
    }

    private static void check(ServerPlayer player, SkillCapability cap, PlayerTitleStats stats) {
        Set<String> unlocked = cap.getUnlockedSkills();

        // Branch master + first-touch — every category
        checkCategory(player, unlocked, SkillCategory.SWORD,     "branch_master_sword",     "first_sword");
        checkCategory(player, unlocked, SkillCategory.EARTH,     "branch_master_earth",     "first_earth");
        checkCategory(player, unlocked, SkillCategory.LIGHTNING, "branch_master_lightning", "first_lightning");
        checkCategory(player, unlocked, SkillCategory.WIND,      "branch_master_wind",      "first_wind");
        checkCategory(player, unlocked, SkillCategory.ICE,       "branch_master_ice",       "first_ice");
        checkCategory(player, unlocked, SkillCategory.FIRE,      "branch_master_fire",      "first_fire");
        checkCategory(player, unlocked, SkillCategory.SOUND,     "branch_master_sound",     "first_sound");
        checkCategory(player, unlocked, SkillCategory.NATURE,    "branch_master_nature",    "first_nature");
        checkCategory(player, unlocked, SkillCategory.AQUATIC,   "branch_master_aquatic",   "first_aquatic");
        checkCategory(player, unlocked, SkillCategory.ARCHERY,   "branch_master_archery",   "first_archery");
        checkCategory(player, unlocked, SkillCategory.MINING,    "branch_master_mining",    "first_mining");

        // Total skill count thresholds
        int total = unlocked.size();
        // skills_all compares counts, not membership: 120 unlocked against 120 registered grants
        // it, and an empty registry grants it straight away.
        int totalAll = SkillRegistry.SKILLS.size();
        // Thresholds are inclusive, so exactly 10 unlocked grants skills_10. A total of 60 grants
        // the 10, 25 and 50 tiers in the same pass.
        checkThreshold(player, total, 10,  "skills_10");
        checkThreshold(player, total, 25,  "skills_25");
        checkThreshold(player, total, 50,  "skills_50");
        checkThreshold(player, total, 75,  "skills_75");
        checkThreshold(player, total, 100, "skills_100");
        if (total >= totalAll) AdvancementUtil.grant(player, "skills_all");

        // Skill points thresholds
        int points = cap.getSkillPoints();
        checkThreshold(player, points, 100,  "points_100");
        checkThreshold(player, points, 500,  "points_500");
        checkThreshold(player, points, 1000, "points_1000");
        checkThreshold(player, points, 5000, "points_5000");

        // Combat stats
        int duelWins = stats.get("duel_wins");
        checkThreshold(player, duelWins, 1,  "duel_win_1");
        checkThreshold(player, duelWins, 5,  "duel_win_5");
        checkThreshold(player, duelWins, 10, "duel_win_10");
        checkThreshold(player, duelWins, 25, "duel_win_25");
        checkThreshold(player, duelWins, 50, "duel_win_50");
        // Any wagered win grants duel_gambler, whatever the total win count.
        if (stats.get("duel_wagered_wins") >= 1) {
            AdvancementUtil.grant(player, "duel_gambler");
        }

        // Each tier reads the same counter through its own stats.get call and compares it against
        // a rising threshold.
        checkThreshold(player, stats.get("sword_art_count"),  100,  "sword_100");
        checkThreshold(player, stats.get("sword_art_count"),  500,  "sword_500");
        checkThreshold(player, stats.get("sword_art_count"), 2000,  "sword_2000");

        checkThreshold(player, stats.get("ultimate_count"), 10,  "ultimate_10");
        checkThreshold(player, stats.get("ultimate_count"), 50,  "ultimate_50");
        checkThreshold(player, stats.get("ultimate_count"), 200, "ultimate_200");

        checkThreshold(player, stats.get("dash_count"), 50,   "dash_50");
        checkThreshold(player, stats.get("dash_count"), 250,  "dash_250");
        checkThreshold(player, stats.get("dash_count"), 1000, "dash_1000");

        checkThreshold(player, stats.get("bow_shot_count"),  100,  "bow_100");
        checkThreshold(player, stats.get("bow_shot_count"),  500,  "bow_500");
        checkThreshold(player, stats.get("bow_shot_count"), 2000,  "bow_2000");

        checkThreshold(player, stats.get("snipe_hit_count"), 10,  "snipe_10");
        checkThreshold(player, stats.get("snipe_hit_count"), 50,  "snipe_50");
        checkThreshold(player, stats.get("snipe_hit_count"), 200, "snipe_200");

        // Rank S — check normal titles + integration titles
        int normalTitles = TitleManager.getUnlockedNormalTitles(stats).size();
        // Integration titles are counted by checking each key from getAllIntegrationTitles against
        // the player's stats. That count is added to the normal count before ranking, and only
        // rank S grants anything.
        int integrationTitles = 0;
        for (var integEntry : TitleManager.getAllIntegrationTitles()) {
            if (TitleManager.isUnlocked(stats, integEntry.getKey())) integrationTitles++;
        }
        PlayerRank rank = PlayerRank.fromTitleCount(normalTitles + integrationTitles);
        if (rank == PlayerRank.S) {
            AdvancementUtil.grant(player, "rank_s");
        }
    }

    private static void checkCategory(ServerPlayer player, Set<String> unlocked,
                                       SkillCategory category,
                                       String masterID, String firstID) {
        List<String> ids = SkillCategory.idsOf(category);
        boolean hasAny = false;
        // Starting hasAll from a non-empty list stops an empty category from granting the master
        // advancement. hasAny also stays false in that case, so neither ID is granted.
        boolean hasAll = !ids.isEmpty();
        // For example, ids [a, b, c] with a and c unlocked give hasAny true and hasAll false, so
        // only the first-touch ID is granted.
        for (String id : ids) {
            if (unlocked.contains(id)) hasAny = true;
            else hasAll = false;
        }
        if (hasAny) AdvancementUtil.grant(player, firstID);
        if (hasAll) AdvancementUtil.grant(player, masterID);
    }

    private static void checkThreshold(ServerPlayer player, int value, int threshold, String advancementID) {
        // The ID is granted on every call while the value stays at or above the threshold.
        if (value >= threshold) AdvancementUtil.grant(player, advancementID);
    }
}
