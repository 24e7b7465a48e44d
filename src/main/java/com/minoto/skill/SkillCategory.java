/*
 * Maps each skill id to one of eleven tab categories through fixed id sets, and lists the
 * registered skills in a category. Every lookup goes through of(), which tests the sets in a fixed
 * order and returns at the first hit, so idsOf() and other callers share one mapping. Labels are
 * display strings kept apart from the constant names.
 */
package com.minoto.skill;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Skill family used to group skills into tabs. Membership is decided by the
 * fixed id sets below; any skill not listed falls into SWORD.
 */
public enum SkillCategory
{
    /**
     * Constant order sets ordinal() and the order of values(); SWORD is also the value of() falls
     * back to.
     */
    SWORD("Sword"),
    EARTH("Earth"),
    LIGHTNING("Lightning"),
    WIND("Wind"),
    ICE("Ice"),
    FIRE("Fire"),
    SOUND("Sound"),
    NATURE("Nature"),
    AQUATIC("Aquatic"),
    ARCHERY("Archery"),
    MINING("Mining");

    /**
     * Display text for the tab; of() and idsOf() do not read it.
     */
    private final String label;

    SkillCategory(String label)
    {
        this.label = label;
    }

    public String getLabel()
    {
        return label;
    }

    /** The registered skills that belong to the given category, in registry order. */
    public static List<String> idsOf(SkillCategory category)
    {
        // A new list is built on each call, so callers may change it; the list comes back empty
        // when no registered skill maps to the category.
        List<String> ids = new ArrayList<>();
        for (Skill skill : SkillRegistry.SKILLS)
        {
            // Calls of() once per registered skill, so each call costs up to ten set probes per
            // skill; a registered id found in no set is listed under SWORD.
            if (of(skill.getId()) == category) ids.add(skill.getId());
        }
        return ids;
    }

    // ---- reverse mapping: skill id -> category ----
    private static final Set<String> EARTH_IDS = Set.of(
            "earth_slam_1", "earth_slam_2", "earth_slam_3", "spike_line", "fissure",
            "meteor_drop", "stone_surge", "earth_burrow", "bulwark", "bastion", "earth_wall",
            "tremor", "aftershock", "petrify", "rock_armor", "cataclysm");
    /**
     * Set.of throws at class initialisation if one set holds a duplicate, but nothing stops an id
     * from appearing in two sets; in that case the earlier check in of() wins.
     */
    private static final Set<String> LIGHTNING_IDS = Set.of(
            "thunder_strike_1", "thunder_strike_2", "thunder_strike_3", "lightning_line",
            "chain_lightning", "storm_cloud", "electrocute", "paralyzing_bolt",
            "lightning_aura", "charged", "lightning_flash", "static_form", "lightning_burst",
            "overload", "judgment_storm");
    private static final Set<String> WIND_IDS = Set.of(
            "wind_slash_1", "wind_slash_2", "wind_slash_3", "tornado", "cyclone_strike",
            "gale_step_1", "gale_step_2", "gale_step_3", "updraft", "featherfall",
            "wind_barrier", "deflect", "maelstrom");
    private static final Set<String> ICE_IDS = Set.of(
            "frost_strike_1", "frost_strike_2", "frost_strike_3", "freeze", "absolute_zero",
            "ice_slide_1", "ice_slide_2", "ice_slide_3", "glacial_rush",
            "permafrost", "ice_shield", "ice_armor", "ice_thorn", "absolute_blizzard");
    private static final Set<String> FIRE_IDS = Set.of(
            "fire_slash_1", "fire_slash_2", "fire_slash_3", "inferno", "flame_nova",
            "fire_dash_1", "fire_dash_2", "fire_dash_3", "ember_rise",
            "cinder_skin", "flame_shield", "retaliation_flare", "supernova");
    private static final Set<String> SOUND_IDS = Set.of(
            "sonic_slash_1", "sonic_slash_2", "sonic_slash_3", "resonance_field", "sonic_boom",
            "echo_step_1", "echo_step_2", "echo_step_3", "doppler_rush",
            "silent_step", "sound_barrier", "echo_reflect", "resonance_cascade");
    private static final Set<String> NATURE_IDS = Set.of(
            "thorn_vine_1", "thorn_vine_2", "thorn_vine_3", "overgrowth", "natures_wrath",
            "vine_swing_1", "vine_swing_2", "vine_swing_3", "growth_surge",
            "photosynthesis", "bark_skin", "thorn_retaliation", "verdant_cataclysm");
    /**
     * Most of these ids are the exact strings the aquatic handlers pass to hasSkill; an id renamed
     * in one place but not the other would be placed under SWORD here.
     */
    private static final Set<String> AQUATIC_IDS = Set.of(
            "water_breathing", "aquatic_speed_1", "aquatic_speed_2", "aquatic_speed_3",
            "ocean_blessing_1", "ocean_blessing_2", "ocean_blessing_3",
            "sea_hunter_1", "sea_hunter_2", "sea_hunter_3",
            "bubble_shield", "bubble_burst");
    private static final Set<String> ARCHERY_IDS = Set.of(
            "arrow_speed_1", "arrow_speed_2", "arrow_speed_3", "arrow_speed_4", "arrow_speed_5",
            "quick_draw_1", "quick_draw_2", "quick_draw_3", "snipe",
            "power_shot_1", "power_shot_2", "power_shot_3",
            "piercing_arrow_1", "piercing_arrow_2", "piercing_arrow_3",
            "arrow_rain");
    private static final Set<String> MINING_IDS = Set.of(
            "mining_1", "mining_2", "mining_3", "auto_smelt_1", "auto_smelt_2", "auto_smelt_3",
            "shockwave_mining", "mining_dash_1", "mining_dash_2", "mining_dash_3",
            "treasure_mining", "magnet_1", "magnet_2", "magnet_3",
            "ore_radar_1", "ore_radar_2", "ore_radar_3", "night_vision");

    /** Category a skill belongs to; defaults to SWORD. */
    public static SkillCategory of(String skillId)
    {
        // Sets built by Set.of throw NullPointerException on contains(null), so a null id fails
        // here instead of returning SWORD.
        if (EARTH_IDS.contains(skillId)) return EARTH;
        if (LIGHTNING_IDS.contains(skillId)) return LIGHTNING;
        if (WIND_IDS.contains(skillId)) return WIND;
        if (ICE_IDS.contains(skillId)) return ICE;
        if (FIRE_IDS.contains(skillId)) return FIRE;
        if (SOUND_IDS.contains(skillId)) return SOUND;
        if (NATURE_IDS.contains(skillId)) return NATURE;
        if (AQUATIC_IDS.contains(skillId)) return AQUATIC;
        if (ARCHERY_IDS.contains(skillId)) return ARCHERY;
        if (MINING_IDS.contains(skillId)) return MINING;
        // Reached for any id outside all ten sets, including unknown or misspelled ids.
        return SWORD;
    }
}
