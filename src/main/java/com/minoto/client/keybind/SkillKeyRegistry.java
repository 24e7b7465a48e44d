/*
 * Defines the fixed catalogue of bindable skill actions and looks entries up by ID. Each entry
 * holds an action ID, a display name, an optional context label, the SkillContext that
 * consumeClick checks before firing, and the skill ID. findConflict tests ownership of that skill,
 * and skill books are matched against it. KeybindManager.reload seeds an UNBOUND binding for each
 * entry, SkillBookUseHandler scans the list in order, and consumeClick and findConflict resolve
 * IDs through byId.
 */
package com.minoto.client.keybind;

import java.util.List;

/**
 * Only static members, so the catalogue is fixed at class initialisation. Restricted contexts:
 * wind_cutter and down_smash are AIRBORNE, earth_slam through earth_burrow and petrify are GROUND,
 * bubble_burst is WATER and omni_slash is NOT_WATER; every other entry is ANY. So wind_cutter and
 * earth_slam, or bubble_burst and omni_slash, may share a key, while two owned ANY actions may
 * not.
 */
public class SkillKeyRegistry {

    /**
     * List.of yields an unmodifiable list that rejects null elements, although fields inside an
     * entry, such as contextLabel, may be null. Order matters where entries share an unlock skill.
     * spiral_slash and heaven_splitter both use "spiral_slash_1", and judgment_slash and
     * judgment_slash_volley both use "judgment_slash", so a book for that skill maps to the
     * earlier action, while findConflict checks ownership of the same skill for both. Each ID is
     * also a key in saved JSON files, so renaming an ID leaves old saves holding a binding that no
     * entry owns, and the new ID starts UNBOUND.
     */
    public static final List<SkillKeyBinding> ACTIONS = List.of(

        new SkillKeyBinding("wind_cutter",    "Wind Cutter",          "空中",                        SkillContext.AIRBORNE, "wind_cutter_1"),
        new SkillKeyBinding("down_smash",     "Down Smash",           "空中で発動",                  SkillContext.AIRBORNE, "down_smash"),
        new SkillKeyBinding("cross_slash",    "Cross Slash",          null,                              SkillContext.ANY,      "cross_slash_1"),
        new SkillKeyBinding("magnet",         "Magnet",               null,                              SkillContext.ANY,      "magnet_1"),
        new SkillKeyBinding("spiral_slash",   "Spiral Slash",         null,                              SkillContext.ANY,      "spiral_slash_1"),
        new SkillKeyBinding("heaven_splitter","Heaven Splitter",      null,                              SkillContext.ANY,      "spiral_slash_1"),
        new SkillKeyBinding("wave_slash",     "Wave Slash",           null,                              SkillContext.ANY,      "wave_slash_1"),
        new SkillKeyBinding("black_barrier",  "Black Barrier",        null,                              SkillContext.ANY,      "black_barrier_1"),
        new SkillKeyBinding("omni_slash",     "Omni Slash",           "水中では不可",                    SkillContext.NOT_WATER, "omni_slash"),
        new SkillKeyBinding("sword_prison",   "Sword Prison",         null,                              SkillContext.ANY,      "sword_prison"),
        new SkillKeyBinding("bubble_burst",   "Bubble Burst",         "水中",                            SkillContext.WATER,    "bubble_burst"),
        new SkillKeyBinding("sword_rain",     "Sword Rain",           null,                              SkillContext.ANY,      "sword_rain"),
        new SkillKeyBinding("judgment_slash",        "Judgment Slash",            null, SkillContext.ANY, "judgment_slash"),
        new SkillKeyBinding("judgment_slash_volley", "Judgment Slash (Volley)", null, SkillContext.ANY, "judgment_slash"),
        new SkillKeyBinding("arrow_rain",     "Arrow Rain",           null,                              SkillContext.ANY,      "arrow_rain"),
        new SkillKeyBinding("earth_slam",         "Earth Slam",          "地上でのみ発動", SkillContext.GROUND, "earth_slam_1"),
        new SkillKeyBinding("earth_wall",         "Earth Wall",          "地上でのみ発動", SkillContext.GROUND, "earth_wall"),
        new SkillKeyBinding("spike_line",         "Stone Spike Line",    "地上でのみ発動", SkillContext.GROUND, "spike_line"),
        new SkillKeyBinding("fissure",            "Fissure",             "地上でのみ発動", SkillContext.GROUND, "fissure"),
        new SkillKeyBinding("meteor_drop",        "Meteor Drop",         "地上でのみ発動", SkillContext.GROUND, "meteor_drop"),
        new SkillKeyBinding("stone_surge",        "Stone Surge",         "地上でのみ発動", SkillContext.GROUND, "stone_surge"),
        new SkillKeyBinding("earth_burrow",       "Earth Burrow",        "地上でのみ発動", SkillContext.GROUND, "earth_burrow"),
        new SkillKeyBinding("thunder_strike", "Thunder Strike",   null,                              SkillContext.ANY,      "thunder_strike_1"),
        new SkillKeyBinding("lightning_line",  "Lightning Line",   null,                              SkillContext.ANY,      "lightning_line"),
        new SkillKeyBinding("chain_lightning", "Chain Lightning",   null,                              SkillContext.ANY,      "chain_lightning"),
        new SkillKeyBinding("storm_cloud",    "Storm Cloud",       null,                              SkillContext.ANY,      "storm_cloud"),
        new SkillKeyBinding("lightning_aura", "Lightning Aura",    null,                              SkillContext.ANY,      "lightning_aura"),
        new SkillKeyBinding("lightning_flash","Lightning Flash",   null,                              SkillContext.ANY,      "lightning_flash"),
        new SkillKeyBinding("static_form",    "Static Form",       null,                              SkillContext.ANY,      "static_form"),
        new SkillKeyBinding("petrify",        "Petrify",           "地上でのみ発動",                 SkillContext.GROUND,   "petrify"),
        new SkillKeyBinding("lightning_burst","Lightning Burst",   null,                              SkillContext.ANY,      "lightning_burst"),
        new SkillKeyBinding("wind_slash",     "Wind Slash",        null,                              SkillContext.ANY,      "wind_slash_1"),
        new SkillKeyBinding("tornado",        "Tornado",           null,                              SkillContext.ANY,      "tornado"),
        new SkillKeyBinding("cyclone_strike", "Cyclone Strike",    null,                              SkillContext.ANY,      "cyclone_strike"),
        new SkillKeyBinding("gale_step",      "Gale Step",         null,                              SkillContext.ANY,      "gale_step_1"),
        new SkillKeyBinding("updraft",        "Updraft",           null,                              SkillContext.ANY,      "updraft"),
        new SkillKeyBinding("wind_barrier",   "Wind Barrier",      null,                              SkillContext.ANY,      "wind_barrier"),
        new SkillKeyBinding("deflect",        "Deflect",           null,                              SkillContext.ANY,      "deflect"),
        new SkillKeyBinding("frost_strike",   "Frost Strike",      null,                              SkillContext.ANY,      "frost_strike_1"),
        new SkillKeyBinding("freeze",         "Freeze",            null,                              SkillContext.ANY,      "freeze"),
        new SkillKeyBinding("absolute_zero",  "Absolute Zero",     null,                              SkillContext.ANY,      "absolute_zero"),
        new SkillKeyBinding("ice_slide",      "Ice Slide",         null,                              SkillContext.ANY,      "ice_slide_1"),
        new SkillKeyBinding("glacial_rush",   "Glacial Rush",      null,                              SkillContext.ANY,      "glacial_rush"),
        new SkillKeyBinding("ice_shield",     "Ice Shield",        null,                              SkillContext.ANY,      "ice_shield"),
        new SkillKeyBinding("ice_thorn",      "Ice Thorn",         null,                              SkillContext.ANY,      "ice_thorn"),
        new SkillKeyBinding("fire_slash",     "Fire Slash",        null,                              SkillContext.ANY,      "fire_slash_1"),
        new SkillKeyBinding("inferno",        "Inferno",           null,                              SkillContext.ANY,      "inferno"),
        new SkillKeyBinding("flame_nova",     "Flame Nova",        null,                              SkillContext.ANY,      "flame_nova"),
        new SkillKeyBinding("fire_dash",      "Fire Dash",         null,                              SkillContext.ANY,      "fire_dash_1"),
        new SkillKeyBinding("ember_rise",     "Ember Rise",        null,                              SkillContext.ANY,      "ember_rise"),
        new SkillKeyBinding("flame_shield",   "Flame Shield",      null,                              SkillContext.ANY,      "flame_shield"),
        new SkillKeyBinding("retaliation_flare","Retaliation Flare", null,                            SkillContext.ANY,      "retaliation_flare"),
        new SkillKeyBinding("cataclysm",      "Cataclysm",         "奥義",                            SkillContext.ANY,      "cataclysm"),
        new SkillKeyBinding("judgment_storm", "Judgment Storm",    "奥義",                            SkillContext.ANY,      "judgment_storm"),
        new SkillKeyBinding("maelstrom",      "Maelstrom",         "奥義",                            SkillContext.ANY,      "maelstrom"),
        new SkillKeyBinding("absolute_blizzard","Absolute Blizzard","奥義",                           SkillContext.ANY,      "absolute_blizzard"),
        new SkillKeyBinding("supernova",      "Supernova",         "奥義",                            SkillContext.ANY,      "supernova"),
        new SkillKeyBinding("sonic_slash",    "Sonic Slash",       null,                              SkillContext.ANY,      "sonic_slash_1"),
        new SkillKeyBinding("resonance_field","Resonance Field",   null,                              SkillContext.ANY,      "resonance_field"),
        new SkillKeyBinding("sonic_boom",     "Sonic Boom",        null,                              SkillContext.ANY,      "sonic_boom"),
        new SkillKeyBinding("echo_step",      "Echo Step",         null,                              SkillContext.ANY,      "echo_step_1"),
        new SkillKeyBinding("doppler_rush",   "Doppler Rush",      null,                              SkillContext.ANY,      "doppler_rush"),
        new SkillKeyBinding("sound_barrier",  "Sound Barrier",     null,                              SkillContext.ANY,      "sound_barrier"),
        new SkillKeyBinding("echo_reflect",   "Echo Reflect",      null,                              SkillContext.ANY,      "echo_reflect"),
        new SkillKeyBinding("resonance_cascade","Resonance Cascade","奥義",                            SkillContext.ANY,      "resonance_cascade"),
        new SkillKeyBinding("thorn_vine",     "Thorn Vine",        null,                              SkillContext.ANY,      "thorn_vine_1"),
        new SkillKeyBinding("overgrowth",     "Overgrowth",        null,                              SkillContext.ANY,      "overgrowth"),
        new SkillKeyBinding("natures_wrath",  "Nature's Wrath",    null,                              SkillContext.ANY,      "natures_wrath"),
        new SkillKeyBinding("vine_swing",     "Vine Swing",        null,                              SkillContext.ANY,      "vine_swing_1"),
        new SkillKeyBinding("growth_surge",   "Growth Surge",      null,                              SkillContext.ANY,      "growth_surge"),
        new SkillKeyBinding("bark_skin",      "Bark Skin",         null,                              SkillContext.ANY,      "bark_skin"),
        new SkillKeyBinding("thorn_retaliation","Thorn Retaliation", null,                            SkillContext.ANY,      "thorn_retaliation"),
        new SkillKeyBinding("verdant_cataclysm","Verdant Cataclysm", "奥義",                          SkillContext.ANY,      "verdant_cataclysm")
    );

    /**
     * Returns the first entry whose ID equals the argument, or null when none does, null input
     * included since equals(null) is false. Callers read null as no restriction: consumeClick
     * skips the context check, and findConflict treats the action as ANY without an ownership
     * test. Example: a stale saved ID still in bindings with the same key and Shift is therefore
     * reported as a conflict for any rebind, since ANY excludes nothing.
     */
    public static SkillKeyBinding byId(String id) {
        // findConflict calls this once for the excluded action and once per binding sharing the
        // key and Shift, and consumeClick once per call that reaches a context check, so each
        // lookup is a full pass at worst.
        for (SkillKeyBinding action : ACTIONS) {
            // Past its first entry, a duplicate ID would be unreachable here, and reload would
            // keep only one binding for it.
            if (action.id().equals(id)) return action;
        }
        return null;
    }
}
