package com.minoto.combat;

import com.minoto.title.TitleProvider;
import com.minoto.title.TitleStatsHelper;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/**
 * Tracks how often a player uses each skill and grants a damage bonus at fixed milestones,
 * reported live as a chat message.
 *
 * <p>Usage counts reuse the Title system's stats capability (prefixed {@code mastery_}).
 *
 * <p>Wherever a tracked active skill hits, call {@link #damageMultiplier} when computing
 * damage, then {@link #recordUse} to count the use and notify on level-up.
 */
public class MasteryHandler {
    /**
     * Level is uses / 50 (integer) capped at 5, e.g. 120 uses gives level 2 and 250 uses reaches
     * the maximum.
     */
    public static final int USES_PER_LEVEL = 50;   // uses needed per mastery level
    public static final int MAX_LEVEL      = 5;    // level 5 = maximum mastery (+10% damage)
    public static final float BONUS_PER_LEVEL = 0.02f; // +2% damage per mastery level

    /** A skill that participates in mastery tracking: its capability key name and display name. */
    public record TrackedSkill(String id, String displayName) {}

    /** Active skills that participate in mastery tracking. */
    public static final List<TrackedSkill> TRACKED_SKILLS = List.of(
        new TrackedSkill("earth_slam",        "Earth Slam"),
        new TrackedSkill("spike_line",        "Stone Spike Line"),
        new TrackedSkill("thunder_strike",    "Thunder Strike"),
        new TrackedSkill("lightning_line",    "Lightning Line"),
        new TrackedSkill("lightning_burst",   "Lightning Burst"),
        new TrackedSkill("wind_slash",        "Wind Slash"),
        new TrackedSkill("cyclone_strike",    "Cyclone Strike"),
        new TrackedSkill("frost_strike",      "Frost Strike"),
        new TrackedSkill("ice_thorn",         "Ice Thorn"),
        new TrackedSkill("wave_slash",        "Wave Slash"),
        new TrackedSkill("fire_slash",        "Fire Slash"),
        new TrackedSkill("inferno",           "Inferno"),
        new TrackedSkill("flame_nova",        "Flame Nova"),
        new TrackedSkill("sonic_slash",       "Sonic Slash"),
        new TrackedSkill("resonance_field",   "Resonance Field"),
        new TrackedSkill("sonic_boom",        "Sonic Boom"),
        new TrackedSkill("thorn_vine",        "Thorn Vine"),
        new TrackedSkill("overgrowth",        "Overgrowth"),
        new TrackedSkill("natures_wrath",     "Nature's Wrath")
    );

    /** Current mastery level (0..MAX_LEVEL) for a skill. */
    public static int level(Player player, String skillId) {
        // Without the capability, uses count as 0, so the level is 0 and the multiplier is 1.0.
        int uses = player.getCapability(TitleProvider.TITLE_CAPABILITY)
            .map(s -> s.get("mastery_" + skillId))
            .orElse(0);
        return Math.min(MAX_LEVEL, uses / USES_PER_LEVEL);
    }

    /** Damage multiplier to apply for a skill, e.g. 1.04f at mastery level 2 (and 1.00 at level 0). */
    public static float damageMultiplier(ServerPlayer player, String skillId) {
        // Level 5 gives 1.0 + 5 × 0.02 = 1.10.
        return 1.0f + level(player, skillId) * BONUS_PER_LEVEL;
    }

    /** Records one use of a skill and notifies the player in chat if they leveled up. */
    public static void recordUse(ServerPlayer player, String skillId, String displayName) {
        // The level is read before and after the increment so a message is sent only when a 50-use
        // boundary is crossed; at the cap, no more messages appear.
        int before = level(player, skillId);
        TitleStatsHelper.increment(player, "mastery_" + skillId);
        int after = level(player, skillId);
        if (after > before) {
            // This repeats BONUS_PER_LEVEL as a hard-coded 2%, so change both together.
            int bonusPercent = after * 2;
            player.m_5661_(Component.m_237113_(
                "§b" + displayName + " の熟練度が Lv." + after + " になりました!" +
                "(ダメージ +" + bonusPercent + "%)"),
                false);
        }
    }
}
