/*
 * Builds a fixed table of Skill objects while the class initializes. Each entry is a static final
 * field whose initializer constructs a Skill and passes it through register. register appends the
 * skill to SKILLS in declaration order and indexes it in SKILL_MAP under its getId() value. Most
 * entries name another entry through their sixth string argument, which links them into chains and
 * branches, and a null there means the entry names none. Callers turn those strings back into
 * objects with byId. Java runs static initializers top to bottom, so both collections are declared
 * before the first entry.
 */
package com.minoto.skill;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.item.Items;

/**
 * Every member is static, so no instance is ever needed. Touching any member first runs the whole
 * initializer below, which constructs and registers every entry in one pass.
 */
public class SkillRegistry {

    /**
     * Holds entries in the order register is called, which is the textual order of the fields
     * below. It must be declared above every entry: if it came later, it would still be null when
     * the first register call runs, and SKILLS.add would throw NullPointerException during class
     * initialization.
     */
    public static final List<Skill> SKILLS = new ArrayList<>();
    /**
     * Keyed by each entry's getId() value. It has the same ordering constraint as SKILLS, and it
     * must also precede the first entry so that put never runs on a null map.
     */
    public static final Map<String, Skill> SKILL_MAP = new HashMap<>();

    /**
     * Every entry passes the same eight positional arguments: two strings, three ints, a string
     * that is null or equal to another entry's first string, an Items constant, and a final string
     * that may be null. Here the sixth argument is null, so this entry names no other one; SPEED_2
     * below names "speed_1".
     */
    public static final Skill SPEED_1 = register(new Skill("speed_1", "Speed I", 2, 0, -80, null,
            Items.f_42402_, "spped"));
    public static final Skill SPEED_2 = register(new Skill("speed_2", "Speed II", 3, 0, -150, "speed_1",
            Items.f_42402_, null));
    public static final Skill SPEED_3 = register(new Skill("speed_3", "Speed III", 4, 0, -220, "speed_2",
            Items.f_42402_, null));
    /**
     * "speed_3" is also given by FORWARD_DODGE, AIR_DASH_1 and DOUBLE_JUMP, so four entries name
     * that one id. Being named by several entries is allowed; nothing in this class limits how
     * many entries may reference a given id.
     */
    public static final Skill BACK_JUMP = register(new Skill("back_jump", "Back Jump", 4, -80, -260, "speed_3",
            Items.f_42689_, "S+space"));
    /**
     * A second entry with a null sixth argument, like SPEED_1. Both MINING_2 and MINING_DASH_1
     * later name "mining_1", so the links branch here.
     */
    public static final Skill MINING_1 = register(new Skill("mining_1", "Mining I", 2, -120, 0, null,
            Items.f_42385_, "Mining"));
    public static final Skill FORWARD_DODGE = register(new Skill("forward_dodge", "Forward Dodge", 3, 80, -320, "speed_3",
            Items.f_42584_, "Press W twice in a row"));
    /**
     * The air dash chain steps along the fourth int instead: 160, 230, 300, a step of 70, with the
     * fifth fixed at -320. FORWARD_DODGE sits on the same fifth value at 80.
     */
    public static final Skill AIR_DASH_1 = register(new Skill("air_dash_1", "Air Dash I", 4, 160, -320, "speed_3",
            Items.f_42741_, "Press Shift in the air Cooldown is 5 seconds"));
    public static final Skill AIR_DASH_2 = register(new Skill("air_dash_2", "Air Dash II", 5, 230, -320, "air_dash_1",
            Items.f_42741_, "Cooldown is 4 seconds"));
    public static final Skill AIR_DASH_3 = register(new Skill("air_dash_3", "Air Dash III", 5, 300, -320, "air_dash_2",
            Items.f_42741_, "Cooldown is 2 seconds"));
    public static final Skill MINING_2 = register(new Skill("mining_2", "Mining II", 3, -190, 0, "mining_1",
            Items.f_42432_, null));
    public static final Skill MINING_3 = register(new Skill("mining_3", "Mining III", 4, -260, 0, "mining_2",
            Items.f_42390_, null));
    public static final Skill NIGHT_VISION = register(new Skill("night_vision", "Night Vision", 5, -340, -70, "mining_3",
            Items.f_42545_, "night_vision"));
    /**
     * Names "attack_3", which is only registered further down at ATTACK_3. Registration order does
     * not follow these references. Code that resolved this string through byId while the class was
     * still initializing would get null, but once initialization finishes "attack_3" is in
     * SKILL_MAP.
     */
    public static final Skill CRITICAL_1 = register(new Skill("critical_1", "Critical I", 4, 260, -120, "attack_3",
            Items.f_42386_, "10% chance to deal double damage on a critical hit"));
    public static final Skill CRITICAL_2 = register(new Skill("critical_2", "Critical II", 5, 340, -180, "critical_1",
            Items.f_42391_, "30% chance to deal double damage on a critical hit"));
    public static final Skill CRITICAL_3 = register(new Skill("critical_3", "Critical III", 5, 420, -240, "critical_2",
            Items.f_42396_, "50% chance to deal double damage on a critical hit"));
    /**
     * Another forward reference: "wind_cutter_2" is registered much later at WIND_CUTTER_2. The
     * first string and the Items constant both match ATTACK_1's pattern of item reuse, because an
     * Items constant can appear on many entries and so does not identify one.
     */
    public static final Skill SWORD_WAVE_1 = register(new Skill("sword_wave_1", "Sword Wave I", 3, 500, 60, "wind_cutter_2",
            Items.f_42383_, "Right-click while holding a sword or an axe"));
    public static final Skill SWORD_WAVE_2 = register(new Skill("sword_wave_2", "Sword Wave II", 4, 580, 60, "sword_wave_1",
            Items.f_42388_, null));
    public static final Skill SWORD_WAVE_3 = register(new Skill("sword_wave_3", "Sword Wave III", 5, 660, 60, "sword_wave_2",
            Items.f_42393_, null));
    /**
     * A root entry whose item constant is the same one SWORD_WAVE_1 uses. Its chain steps the
     * fourth int by 70: 120, 190, 260.
     */
    public static final Skill ATTACK_1 = register(new Skill("attack_1", "Attack I", 2, 120, 0, null,
            Items.f_42383_, "attack"));
    public static final Skill ATTACK_2 = register(new Skill("attack_2", "Attack II", 3, 190, 0, "attack_1",
            Items.f_42430_, null));
    public static final Skill ATTACK_3 = register(new Skill("attack_3", "Attack III", 4, 260, 0, "attack_2",
            Items.f_42388_, null));
    /**
     * ATTACK_3 is named by both CRITICAL_1 and VAMPIRE_1, so this is a two-way branch. The vampire
     * chain then steps its fourth int by 80: 260, 340, 420 at a fixed fifth of 80.
     */
    public static final Skill VAMPIRE_1 = register(new Skill("vampire_1", "Vampire I", 2, 260, 80, "attack_3",
            Items.f_42451_, "Recover 10% of damage dealt"));
    public static final Skill VAMPIRE_2 = register(new Skill("vampire_2", "Vampire II", 3, 340, 80, "vampire_1",
            Items.f_42153_, "Recover 20% of damage dealt"));
    public static final Skill VAMPIRE_3 = register(new Skill("vampire_3", "Vampire III", 4, 420, 80, "vampire_2",
            Items.f_42259_, "Recover 30% of damage dealt"));
    /**
     * Continues the speed column past SPEED_3: fourth int 0, fifth -290, which is 70 below -220,
     * the same step the speed chain uses.
     */
    public static final Skill DOUBLE_JUMP = register(new Skill("double_jump", "Double Jump", 4, 0, -290, "speed_3",
            Items.f_42688_, "Double-tap the space"));
    /**
     * Another root. The defense chain steps its fifth int by 70 (190, 260, 330), and SHIELD_MASTER
     * then jumps 80 to 410. Steps are not uniform across a whole chain.
     */
    public static final Skill DEFENSE_1 = register(new Skill("defense_1", "Defense I", 2, 0, 190, null,
            Items.f_42740_, "defense"));
    public static final Skill DEFENSE_2 = register(new Skill("defense_2", "Defense II", 3, 0, 260, "defense_1",
            Items.f_42740_, null));
    public static final Skill DEFENSE_3 = register(new Skill("defense_3", "Defense III", 4, 0, 330, "defense_2",
            Items.f_42740_, null));
    public static final Skill SHIELD_MASTER = register(new Skill("shield_master", "Shield Master", 5, 0, 410, "defense_3",
            Items.f_42740_, "defense more"));
    /**
     * "defense_3" is named by three entries: SHIELD_MASTER, KNOCKBACK_RESIST_1 and GUARD_1. This
     * chain shares SHIELD_MASTER's fifth int of 410 and steps the fourth by 90: 90, 180, 270.
     */
    public static final Skill KNOCKBACK_RESIST_1 = register(new Skill("knockback_resist_1", "Knockback Resist I", 3, 90, 410, "defense_3",
            Items.f_42469_, "Knockback Resist"));
    public static final Skill KNOCKBACK_RESIST_2 = register(new Skill("knockback_resist_2", "Knockback Resist II", 3, 180, 410, "knockback_resist_1",
            Items.f_42473_, null));
    public static final Skill KNOCKBACK_RESIST_3 = register(new Skill("knockback_resist_3", "Knockback Resist III", 4, 270, 410, "knockback_resist_2",
            Items.f_42481_, null));
    /**
     * Guard chain steps the fourth int by 70 (70, 140, 210, 280) at a fixed fifth of 220, running
     * through JUST_GUARD to PARRY_COUNTER.
     */
    public static final Skill GUARD_1 = register(new Skill("guard_1", "Guard I", 2, 70, 220, "defense_3",
            Items.f_42740_, "Guard Guard with a shift"));
    public static final Skill GUARD_2 = register(new Skill("guard_2", "Guard II", 3, 140, 220, "guard_1",
            Items.f_41913_, null));
    public static final Skill JUST_GUARD = register(new Skill("just_guard", "Just Guard", 3, 210, 220, "guard_2",
            Items.f_42146_, "If attacked within 0.3 seconds of guarding, it becomes a Just Guard"));
    public static final Skill PARRY_COUNTER = register(new Skill("parry_counter", "Parry Counter", 3, 280, 220, "just_guard",
            Items.f_42148_, "If you just guard, the next attack within 5 seconds is 1.5 times stronger"));
    /**
     * "mining_3" is named by NIGHT_VISION, AUTO_SMELT_1 and SHOCKWAVE_MINING. The auto smelt chain
     * steps its fourth int by -80: -340, -420, -500.
     */
    public static final Skill AUTO_SMELT_1 = register(new Skill("auto_smelt_1", "Auto Smelt I", 3, -340, 70, "mining_3",
            Items.f_42770_, "Occasionally, ore can be mined in a refined state."));
    public static final Skill AUTO_SMELT_2 = register(new Skill("auto_smelt_2", "Auto Smelt II", 3, -420, 70, "auto_smelt_1",
            Items.f_42448_, null));
    public static final Skill AUTO_SMELT_3 = register(new Skill("auto_smelt_3", "Auto Smelt III", 3, -500, 70, "auto_smelt_2",
            Items.f_42593_, null));
    public static final Skill SHOCKWAVE_MINING = register(new Skill("shockwave_mining", "Shockwave Mining", 4, -340, 170, "mining_3",
            Items.f_42395_, "Shift押しながら掘る"));
    /**
     * The third int here is 1, the smallest value any entry uses. MINING_DASH_1 is itself named
     * twice, by MINING_DASH_2 and by MAGNET_1.
     */
    public static final Skill MINING_DASH_1 = register(new Skill("mining_dash_1", "Mining Dash I", 1, -120, 120, "mining_1",
            Items.f_42501_, "Mining ore temporarily increases movement speed"));
    public static final Skill MINING_DASH_2 = register(new Skill("mining_dash_2", "Mining Dash II", 2, -190, 120, "mining_dash_1",
            Items.f_42648_, null));
    public static final Skill MINING_DASH_3 = register(new Skill("mining_dash_3", "Mining Dash III", 3, -260, 120, "mining_dash_2",
            Items.f_42524_, null));
    /**
     * Names "night_vision", which names "mining_3" in turn, so links can run several entries deep
     * from a root: treasure_mining → night_vision → mining_3 → mining_2 → mining_1.
     */
    public static final Skill TREASURE_MINING = register(new Skill("treasure_mining", "Treasure Mining", 5, -420, -70, "night_vision",
            Items.f_42009_, "Sometimes rare items drop"));
    /**
     * "magnet_1" is named by MAGNET_2 and ORE_RADAR_1 below. Both magnet and ore radar chains step
     * the fourth int by -70: -120, -190, -260.
     */
    public static final Skill MAGNET_1 = register(new Skill("magnet_1", "Magnet I", 1, -120, 220, "mining_dash_1",
            Items.f_42416_, "アイテム引き寄せ 10ブロック以内"));
    public static final Skill MAGNET_2 = register(new Skill("magnet_2", "Magnet II", 2, -190, 220, "magnet_1",
            Items.f_42417_, "16"));
    public static final Skill MAGNET_3 = register(new Skill("magnet_3", "Magnet III", 3, -260, 220, "magnet_2",
            Items.f_42415_, "MOB引き寄せ可"));
    public static final Skill ORE_RADAR_1 = register(new Skill("ore_radar_1", "Ore Radar I", 1, -120, 320, "magnet_1",
            Items.f_42451_, "[Shift 2s]Reveals nearby ores. Hold Shift 2s: beam to nearest ore cluster (10 blocks)."));
    public static final Skill ORE_RADAR_2 = register(new Skill("ore_radar_2", "Ore Radar II", 2, -190, 320, "ore_radar_1",
            Items.f_42534_, "Longer range. Hold Shift 2s: beam to nearest ore cluster (20 blocks)."));
    public static final Skill ORE_RADAR_3 = register(new Skill("ore_radar_3", "Ore Radar III", 3, -260, 320, "ore_radar_2",
            Items.f_42616_, "Max range. Hold Shift 2s: beam to most valuable cluster (25 blocks)."));
    /**
     * Names "forward_dodge", which was registered earlier, so this reference already resolves
     * through byId while initialization is still under way. The fourth int steps by 80: 420, 500,
     * 580.
     */
    public static final Skill SHADOW_STEP_1 = register(new Skill("shadow_step_1", "Shadow Step I", 2, 420, -320, "forward_dodge",
            Items.f_42584_, "モブに視点を合わせて"));
    public static final Skill SHADOW_STEP_2 = register(new Skill("shadow_step_2", "Shadow Step II", 3, 500, -320, "shadow_step_1",
            Items.f_42730_, "Gain speed after teleport"));
    public static final Skill SHADOW_STEP_3 = register(new Skill("shadow_step_3", "Shadow Step III", 4, 580, -320, "shadow_step_2",
            Items.f_42686_, "Next attack becomes critical"));
    public static final Skill EXECUTE_1 = register(new Skill("execute_1", "Execute I", 2, 520, -240, "critical_3",
            Items.f_42386_, "敵HP20%以下で1.5倍ダメージ"));
    /**
     * "critical_3" is named by EXECUTE_1 and WIND_CUTTER_1.
     */
    public static final Skill WIND_CUTTER_1 = register(new Skill("wind_cutter_1", "Wind Cutter I", 2, 420, -180, "critical_3",
            Items.f_42383_, "空中で"));
    public static final Skill WIND_CUTTER_2 = register(new Skill("wind_cutter_2", "Wind Cutter II", 2, 500, -180, "wind_cutter_1",
            Items.f_42388_, null));
    public static final Skill WIND_CUTTER_3 = register(new Skill("wind_cutter_3", "Wind Cutter III", 4, 580, -180, "wind_cutter_2",
            Items.f_42393_, "巨大斬撃 + 貫通無限"));
    /**
     * "wind_cutter_3" is named by both this entry and Cross_slash_1. The field names from here on
     * use mixed casing and are referred to as they stand.
     */
    public static final Skill Down_smash = register(new Skill("down_smash", "Down_smash", 4, 580, -100, "wind_cutter_3",
            Items.f_42146_, "空中で"));
    public static final Skill Cross_slash_1 = register(new Skill("cross_slash_1", "Cross Slash I", 4, 660, -120, "wind_cutter_3",
            Items.f_42383_, "X字の斬撃を放つ(V)"));
    public static final Skill Cross_slash_2 = register(new Skill("cross_slash_2", "Cross Slash II", 5, 720, -120, "cross_slash_1",
            Items.f_42393_, null));
    /**
     * The third int climbs 4, 5, 6 across the cross slash chain. Cross_slash_1 is named twice: by
     * Cross_slash_2 and by Shock_dash_1.
     */
    public static final Skill Cross_slash_3 = register(new Skill("cross_slash_3", "Cross Slash III", 6, 800, -120, "cross_slash_2",
            Items.f_42393_, "究極の十字斬撃"));
    public static final Skill Shock_dash_1 = register(new Skill("shock_dash_1", "Shock Dash I", 4, 760, -40, "cross_slash_1",
            Items.f_42471_, "Forward Dodge時に衝撃波を発生"));
    public static final Skill Shock_dash_2 = register(new Skill("shock_dash_2", "Shock Dash II", 5, 840, -40, "shock_dash_1",
            Items.f_42475_, "Shock Dash強化"));
    public static final Skill Shock_dash_3 = register(new Skill("shock_dash_3", "Shock Dash III", 6, 920, -40, "shock_dash_2",
            Items.f_42483_, "究極の衝撃波"));
    /**
     * The spiral slash chain steps its fifth int by 80 (140, 220, 300) at a fixed fourth of 660.
     * "sword_wave_3" is also named by WAVE_SLASH_1.
     */
    public static final Skill Spiral_slash_1 = register(new Skill("spiral_slash_1", "Spiral Slash I", 4, 660, 140, "sword_wave_3",
            Items.f_42383_, "突進攻撃 C"));
    public static final Skill Spiral_slash_2 = register(new Skill("spiral_slash_2", "Spiral Slash II", 5, 660, 220, "spiral_slash_1",
            Items.f_42388_, null));
    public static final Skill Spiral_slash_3 = register(new Skill("spiral_slash_3", "Spiral Slash III", 6, 660, 300, "spiral_slash_2",
            Items.f_42393_, null));
    /**
     * The heaven splitter chain steps its fourth int by 80 (840, 920, 1000) while its third int
     * goes 7, 8, 9. ECLIPSE_FORM then follows with 10.
     */
    public static final Skill Heaven_splitter_1 = register(new Skill("heaven_splitter_1", "Heaven Splitter I", 7, 840, 300, "spiral_slash_3",
            Items.f_42386_, "縦斬撃"));
    public static final Skill Heaven_splitter_2 = register(new Skill("heaven_splitter_2", "Heaven Splitter II", 8, 920, 300, "heaven_splitter_1",
            Items.f_42391_, "Heaven Splitter強化"));
    public static final Skill Heaven_splitter_3 = register(new Skill("heaven_splitter_3", "Heaven Splitter III", 9, 1000, 300, "heaven_splitter_2",
            Items.f_42396_, null));
    public static final Skill ECLIPSE_FORM = register(new Skill("eclipse_form", "Eclipse Form", 10, 1000, 400, "heaven_splitter_3",
            Items.f_42686_, null));
    /**
     * The third int does not always rise by one: this chain goes 3, 5, 8 while its fifth int steps
     * by 80 (490, 570, 650).
     */
    public static final Skill BLACK_BARRIER_1 = register(new Skill("black_barrier_1", "Black Barrier I", 3, 270, 490, "knockback_resist_3",
            Items.f_41999_, "Shift+G"));
    public static final Skill BLACK_BARRIER_2 = register(new Skill("black_barrier_2", "Black Barrier II", 5, 270, 570, "black_barrier_1",
            Items.f_42754_, null));
    public static final Skill BLACK_BARRIER_3 = register(new Skill("black_barrier_3", "Black Barrier III", 8, 270, 650, "black_barrier_2",
            Items.f_42418_, null));
    public static final Skill WAVE_SLASH_1 = register(new Skill("wave_slash_1", "Wave Slash I", 3, 760, 60, "sword_wave_3",
            Items.f_42383_, ""));
    public static final Skill WAVE_SLASH_2 = register(new Skill("wave_slash_2", "Wave Slash II", 5, 840, 60, "wave_slash_1",
            Items.f_42388_, "Wave Slash強化"));
    public static final Skill WAVE_SLASH_3 = register(new Skill("wave_slash_3", "Wave Slash III", 7, 920, 60, "wave_slash_2",
            Items.f_42393_, null));
    /**
     * "wave_slash_3" is named by three entries that share a fourth int of 1080 and differ on the
     * fifth: -230, -150, -60.
     */
    public static final Skill FIRE_WAVE = register(new Skill("fire_wave", "Fire Wave", 5, 1080, -230, "wave_slash_3",
            Items.f_42593_, "Wave Slash burns enemies"));
    public static final Skill ICE_WAVE = register(new Skill("ice_wave", "Ice Wave", 5, 1080, -150, "wave_slash_3",
            Items.f_42201_, "Wave Slash freezes enemies"));
    public static final Skill DARK_WAVE = register(new Skill("dark_wave", "Dark Wave", 5, 1080, -60, "wave_slash_3",
            Items.f_42545_, "Wave Slash slows and blinds enemies"));
    /**
     * The third int is 1000000000 here, as it is for SWORD_PRISON and SWORD_RAIN. That is far
     * above the 1 to 10 range most entries use. The sixth argument is null, so no other entry's id
     * is named.
     */
    public static final Skill OMNI_SLASH = register(new Skill("omni_slash", "Omni Slash", 1000000000, 1100, 60, null,
            Items.f_42690_, "[Z]    コストを使て開放するのとはほかの方法があるかも！"));
    public static final Skill SWORD_PRISON = register(new Skill("sword_prison", "Sword Prison", 1000000000, 1100, 140, null,
            Items.f_42690_, "[Shift+Z→RightClick]    コストを使て開放するのとはほかの方法があるかも！"));
    /**
     * A root entry; the water chain below grows from it.
     */
    public static final Skill WATER_BREATHING = register(new Skill("water_breathing", "Water Breathing", 2, -340, -150, null,
            Items.f_42716_, "水中呼吸"));
    public static final Skill AQUATIC_SPEED_1 = register(new Skill("aquatic_speed_1", "Aquatic Speed I", 2, -340, -230, "water_breathing",
            Items.f_42696_, "水中移動"));
    public static final Skill AQUATIC_SPEED_2 = register(new Skill("aquatic_speed_2", "Aquatic Speed II", 3, -420, -230, "aquatic_speed_1",
            Items.f_42695_, null));
    /**
     * The aquatic speed chain steps the fourth int by -80 (-340, -420, -500), and its third int
     * goes 2, 3, 5. "aquatic_speed_2" is also named by OCEAN_BLESSING_1.
     */
    public static final Skill AQUATIC_SPEED_3 = register(new Skill("aquatic_speed_3", "Aquatic Speed III", 5, -500, -230, "aquatic_speed_2",
            Items.f_42715_, null));
    public static final Skill OCEAN_BLESSING_1 = register(new Skill("ocean_blessing_1", "Ocean Blessing I", 2, -420, -310, "aquatic_speed_2",
            Items.f_42716_, "水中で自然回復"));
    public static final Skill OCEAN_BLESSING_2 = register(new Skill("ocean_blessing_2", "Ocean Blessing II", 3, -500, -310, "ocean_blessing_1",
            Items.f_42716_, null));
    public static final Skill OCEAN_BLESSING_3 = register(new Skill("ocean_blessing_3", "Ocean Blessing III", 5, -580, -310, "ocean_blessing_2",
            Items.f_42716_, null));
    public static final Skill SEA_HUNTER_1 = register(new Skill("sea_hunter_1", "Sea Hunter I", 2, -580, -390, "ocean_blessing_3",
            Items.f_42713_, "水中でダメージ増加"));
    public static final Skill SEA_HUNTER_2 = register(new Skill("sea_hunter_2", "Sea Hunter II", 3, -660, -390, "sea_hunter_1",
            Items.f_42713_, null));
    /**
     * The third int repeats: SEA_HUNTER_2 and SEA_HUNTER_3 both pass 3, so equal values along a
     * chain are allowed.
     */
    public static final Skill SEA_HUNTER_3 = register(new Skill("sea_hunter_3", "Sea Hunter III", 3, -740, -390, "sea_hunter_2",
            Items.f_42393_, null));
    public static final Skill BUBBLE_SHIELD = register(new Skill("bubble_shield", "Bubble Shield", 4, -740, -480, "sea_hunter_3",
            Items.f_42716_, "水中でダメージ軽減"));
    /**
     * The third int drops to 1 after BUBBLE_SHIELD's 4, so values along a chain are not ordered.
     */
    public static final Skill BUBBLE_BURST = register(new Skill("bubble_burst", "Bubble Burst", 1, -740, -570, "bubble_shield",
            Items.f_42287_, "水中で"));
    /**
     * The third of the 1000000000 entries. All three share the same Items constant and a fourth
     * int of 1100, with fifth ints 60, 140, 220 stepping by 80.
     */
    public static final Skill SWORD_RAIN = register(new Skill("sword_rain", "Sword Rain", 1000000000, 1100, 220, null,
            Items.f_42690_, "空から剣の雨を降らせる"));
    /**
     * The third int is 999, a value no other entry uses, and the sixth argument is null, so
     * nothing is named.
     */
    public static final Skill JUDGMENT_SLASH = register(new Skill("judgment_slash", "Judgment Slash", 999, 500, -400, null,
            Items.f_42393_, "Boss-exclusive ultimate. AoE strike that applies Wither. Unlocked only via the Judgment Slash book."));
    /**
     * Root of the arrow chain, which steps its fifth int by 80: 220, 300, 380, 460, 540.
     */
    public static final Skill ARROW_SPEED_1 = register(new Skill("arrow_speed_1", "Arrow Speed I", 2, 500, 220, null,
            Items.f_42412_, "ダメージ+2"));
    public static final Skill ARROW_SPEED_2 = register(new Skill("arrow_speed_2", "Arrow Speed II", 3, 500, 300, "arrow_speed_1",
            Items.f_42412_, null));
    public static final Skill ARROW_SPEED_3 = register(new Skill("arrow_speed_3", "Arrow Speed III", 4, 500, 380, "arrow_speed_2",
            Items.f_42412_, null));
    public static final Skill ARROW_SPEED_4 = register(new Skill("arrow_speed_4", "Arrow Speed IV", 5, 500, 460, "arrow_speed_3",
            Items.f_42412_, "ダメージ+8"));
    public static final Skill ARROW_SPEED_5 = register(new Skill("arrow_speed_5", "Arrow Speed V", 6, 500, 540, "arrow_speed_4",
            Items.f_42412_, "ダメージ+10"));
    /**
     * "arrow_speed_3" is named by both ARROW_SPEED_4 and QUICK_DRAW_1.
     */
    public static final Skill QUICK_DRAW_1 = register(new Skill("quick_draw_1", "Quick Draw I", 3, 580, 380, "arrow_speed_3",
            Items.f_42411_, "チャージ速度+25%"));
    public static final Skill QUICK_DRAW_2 = register(new Skill("quick_draw_2", "Quick Draw II", 4, 580, 460, "quick_draw_1",
            Items.f_42411_, "チャージ速度+50%"));
    public static final Skill QUICK_DRAW_3 = register(new Skill("quick_draw_3", "Quick Draw III", 5, 580, 540, "quick_draw_2",
            Items.f_42411_, "チャージ速度+75%"));
    /**
     * Names "power_shot_2", which is registered two fields further down, another forward
     * reference. POWER_SHOT_2 is also named by POWER_SHOT_3.
     */
    public static final Skill SNIPE = register(new Skill("snipe", "Snipe", 6, 740, 540, "power_shot_2",
            Items.f_42717_, "完全停止中に放つと2倍ダメージ"));
    public static final Skill POWER_SHOT_1 = register(new Skill("power_shot_1", "Power Shot I", 3, 660, 460, "quick_draw_2",
            Items.f_42411_, "フルチャージで3発同時発射"));
    public static final Skill POWER_SHOT_2 = register(new Skill("power_shot_2", "Power Shot II", 4, 740, 460, "power_shot_1",
            Items.f_42411_, "フルチャージで5発同時発射"));
    public static final Skill POWER_SHOT_3 = register(new Skill("power_shot_3", "Power Shot III", 5, 820, 460, "power_shot_2",
            Items.f_42411_, "フルチャージで7発同時発射"));
    public static final Skill PIERCING_ARROW_1 = register(new Skill("piercing_arrow_1", "Piercing Arrow I", 3, 820, 540, "power_shot_3",
            Items.f_42484_, "矢が敵1体を貫通"));
    public static final Skill PIERCING_ARROW_2 = register(new Skill("piercing_arrow_2", "Piercing Arrow II", 4, 820, 620, "piercing_arrow_1",
            Items.f_42484_, "矢が敵3体を貫通"));
    public static final Skill PIERCING_ARROW_3 = register(new Skill("piercing_arrow_3", "Piercing Arrow III", 5, 820, 700, "piercing_arrow_2",
            Items.f_42484_, "矢が無限貫通"));
    public static final Skill ARROW_RAIN = register(new Skill("arrow_rain", "Arrow Rain", 5, 900, 700, "piercing_arrow_3",
            Items.f_42738_, "頭上から矢の雨"));
    /**
     * A root entry. The earth slam chain steps its fifth int by -80: -230, -310, -390.
     */
    public static final Skill EARTH_SLAM_1 = register(new Skill("earth_slam_1", "Earth Slam I", 3, -180, -230, null,
            Items.f_42146_, "地面を叩きつけ、周囲に衝撃波を起こす"));
    public static final Skill EARTH_SLAM_2 = register(new Skill("earth_slam_2", "Earth Slam II", 4, -180, -310, "earth_slam_1",
            Items.f_42146_, "衝撃波の範囲とダメージが上昇"));
    /**
     * "earth_slam_3" is named by six entries: SPIKE_LINE, STONE_SURGE, BULWARK, EARTH_WALL, TREMOR
     * and PETRIFY. That is the widest branch in the table.
     */
    public static final Skill EARTH_SLAM_3 = register(new Skill("earth_slam_3", "Earth Slam III", 5, -180, -390, "earth_slam_2",
            Items.f_42146_, "衝撃波の範囲とダメージがさらに上昇"));
    public static final Skill SPIKE_LINE = register(new Skill("spike_line", "Stone Spike Line", 5, -340, -470, "earth_slam_3",
            Items.f_42484_, "見ている方向に一直線に岩の槍を突き上げる"));
    public static final Skill FISSURE = register(new Skill("fissure", "Fissure", 6, -340, -550, "spike_line",
            Items.f_42020_, "正面の地面が裂け、乗った敵に継続ダメージと鈍足を与える"));
    public static final Skill METEOR_DROP = register(new Skill("meteor_drop", "Meteor Drop", 8, -340, -630, "fissure",
            Items.f_42258_, "少し溜めてから正面に巨石を落とし、着弾地点に大ダメージを与える"));
    public static final Skill STONE_SURGE = register(new Skill("stone_surge", "Stone Surge", 5, -420, -470, "earth_slam_3",
            Items.f_220185_, "地面を隆起させながら前方へ滑走し、通り道の敵をなぎ倒す"));
    public static final Skill EARTH_BURROW = register(new Skill("earth_burrow", "Earth Burrow", 6, -420, -550, "stone_surge",
            Items.f_220181_, "一瞬地中に潜って前方へ移動し、姿を隠しながら飛び出す"));
    public static final Skill BULWARK = register(new Skill("bulwark", "Bulwark", 5, -260, -470, "earth_slam_3",
            Items.f_42740_, "アースクラッシュ発動後、自身の被ダメージを短時間軽減"));
    public static final Skill BASTION = register(new Skill("bastion", "Bastion", 6, -260, -550, "bulwark",
            Items.f_41913_, "アースクラッシュ発動後の被ダメージ軽減がさらに強化される"));
    /**
     * Continues the -180 column of the earth slam chain: -390 minus 80 gives -470 for the fifth
     * int.
     */
    public static final Skill EARTH_WALL = register(new Skill("earth_wall", "Earth Wall", 5, -180, -470, "earth_slam_3",
            Items.f_42066_, "正面の地面から壁をせり出させ、飛び道具と敵の侵入を一時的に防ぐ"));
    public static final Skill TREMOR = register(new Skill("tremor", "Tremor", 6, -100, -470, "earth_slam_3",
            Items.f_42049_, "アースクラッシュが命中した敵を鈍足にする"));
    public static final Skill AFTERSHOCK = register(new Skill("aftershock", "Aftershock", 7, -100, -550, "tremor",
            Items.f_42258_, "衝撃波がもう一段大きく広がり、外側の敵にも追撃が入る"));
    public static final Skill PETRIFY = register(new Skill("petrify", "Petrify", 6, -500, -470, "earth_slam_3",
            Items.f_42594_, "見ている敵を石化させ、ダメージを与えつつ一定時間動けなくする"));
    public static final Skill ROCK_ARMOR = register(new Skill("rock_armor", "Rock Armor", 7, -500, -550, "petrify",
            Items.f_42021_, "石化のダメージと拘束時間がさらに強化される"));
    /**
     * A root entry. The thunder chain steps its fifth int by 80: 570, 650, 730, 810, 890, 970.
     */
    public static final Skill THUNDER_STRIKE_1 = register(new Skill("thunder_strike_1", "Thunder Strike I", 3, -120, 570, null,
            Items.f_151041_, "見ている敵に雷を落として攻撃する"));
    public static final Skill THUNDER_STRIKE_2 = register(new Skill("thunder_strike_2", "Thunder Strike II", 4, -120, 650, "thunder_strike_1",
            Items.f_151041_, "雷撃のダメージが上昇"));
    /**
     * "thunder_strike_3" is named by LIGHTNING_LINE, ELECTROCUTE, LIGHTNING_AURA, LIGHTNING_FLASH
     * and LIGHTNING_BURST. They sit at fourth ints -120, -280, 40, 200, 360, a spacing of 160.
     */
    public static final Skill THUNDER_STRIKE_3 = register(new Skill("thunder_strike_3", "Thunder Strike III", 5, -120, 730, "thunder_strike_2",
            Items.f_151041_, "ダメージがさらに上昇し、近くの敵1体にも雷が連鎖する"));
    public static final Skill LIGHTNING_LINE = register(new Skill("lightning_line", "Lightning Line", 5, -120, 810, "thunder_strike_3",
            Items.f_42525_, "見ている方向に長い射程の雷撃を一直線に放つ"));
    public static final Skill CHAIN_LIGHTNING = register(new Skill("chain_lightning", "Chain Lightning", 6, -120, 890, "lightning_line",
            Items.f_151049_, "対象に着弾後、近くの敵へ次々と雷が飛び移る"));
    public static final Skill STORM_CLOUD = register(new Skill("storm_cloud", "Storm Cloud", 8, -120, 970, "chain_lightning",
            Items.f_151052_, "正面上空に雷雲を発生させ、しばらくの間ランダムな敵に雷を落とし続ける"));
    public static final Skill ELECTROCUTE = register(new Skill("electrocute", "Electrocute", 5, -280, 810, "thunder_strike_3",
            Items.f_42692_, "サンダーストライクが命中した敵の攻撃力を弱体化させる"));
    public static final Skill PARALYZING_BOLT = register(new Skill("paralyzing_bolt", "Paralyzing Bolt", 6, -280, 890, "electrocute",
            Items.f_42779_, "感電による弱体化と鈍足がさらに強力になる"));
    public static final Skill LIGHTNING_AURA = register(new Skill("lightning_aura", "Lightning Aura", 5, 40, 810, "thunder_strike_3",
            Items.f_151000_, "発動中に近接攻撃を受けると、相手に反撃の電撃が走る"));
    public static final Skill CHARGED = register(new Skill("charged", "Charged", 6, 40, 890, "lightning_aura",
            Items.f_150996_, "雷纏いの反撃ダメージと鈍足がさらに強化される"));
    public static final Skill LIGHTNING_FLASH = register(new Skill("lightning_flash", "Lightning Flash", 4, 200, 810, "thunder_strike_3",
            Items.f_42501_, "正面へ一瞬で短距離移動する高速ブリンク"));
    public static final Skill STATIC_FORM = register(new Skill("static_form", "Static Form", 6, 200, 890, "lightning_flash",
            Items.f_151056_, "一定時間、移動速度とジャンプ力が大幅に上昇する"));
    public static final Skill LIGHTNING_BURST = register(new Skill("lightning_burst", "Lightning Burst", 6, 360, 810, "thunder_strike_3",
            Items.f_42153_, "自分の周囲に電撃を放ち、敵にダメージと吹き飛ばしを与える"));
    public static final Skill OVERLOAD = register(new Skill("overload", "Overload", 7, 360, 890, "lightning_burst",
            Items.f_42065_, "雷光爆発が命中した敵を短時間動けなくする"));
    /**
     * A root entry at 1560,-680. The chain steps the fifth int by 80 through WIND_SLASH_3 at -520,
     * TORNADO at -440 and CYCLONE_STRIKE at -360.
     */
    public static final Skill WIND_SLASH_1 = register(new Skill("wind_slash_1", "Wind Slash I", 3, 1560, -680, null,
            Items.f_42402_, "前方に風の斬撃を放ち、当たった敵を吹き飛ばす"));
    public static final Skill WIND_SLASH_2 = register(new Skill("wind_slash_2", "Wind Slash II", 4, 1560, -600, "wind_slash_1",
            Items.f_42402_, "風の斬撃の範囲とダメージが上昇"));
    public static final Skill WIND_SLASH_3 = register(new Skill("wind_slash_3", "Wind Slash III", 5, 1560, -520, "wind_slash_2",
            Items.f_42402_, "風の斬撃の範囲とダメージがさらに上昇"));
    public static final Skill TORNADO = register(new Skill("tornado", "Tornado", 6, 1560, -440, "wind_slash_3",
            Items.f_42714_, "前方に竜巻を発生させ、敵を中心に引き寄せてから空高く打ち上げる"));
    public static final Skill CYCLONE_STRIKE = register(new Skill("cyclone_strike", "Cyclone Strike", 8, 1560, -360, "tornado",
            Items.f_42735_, "自身の周囲に暴風を巻き起こし、大ダメージと共に敵を遠くへ吹き飛ばす"));
    public static final Skill GALE_STEP_1 = register(new Skill("gale_step_1", "Gale Step I", 3, 1400, -440, "wind_slash_3",
            Items.f_42402_, "風に乗って素早く前方へ移動する"));
    public static final Skill GALE_STEP_2 = register(new Skill("gale_step_2", "Gale Step II", 4, 1400, -360, "gale_step_1",
            Items.f_42402_, "移動距離が伸びる"));
    public static final Skill GALE_STEP_3 = register(new Skill("gale_step_3", "Gale Step III", 5, 1400, -280, "gale_step_2",
            Items.f_42402_, "移動距離がさらに伸びる"));
    public static final Skill UPDRAFT = register(new Skill("updraft", "Updraft", 6, 1400, -200, "gale_step_3",
            Items.f_42741_, "真上に強い上昇気流を発生させ、高く舞い上がる(着地時のダメージも軽減)"));
    /**
     * The third int is 5, lower than UPDRAFT's 6, another chain where the value falls.
     */
    public static final Skill FEATHERFALL = register(new Skill("featherfall", "Featherfall", 5, 1400, -120, "updraft",
            Items.f_42402_, "常時、落下ダメージを完全に無効化する"));
    public static final Skill WIND_BARRIER = register(new Skill("wind_barrier", "Wind Barrier", 5, 1720, -440, "wind_slash_3",
            Items.f_42740_, "一定時間、飛び道具のダメージを大幅に軽減しノックバックを無効化する風の障壁を纏う"));
    public static final Skill DEFLECT = register(new Skill("deflect", "Deflect", 6, 1720, -360, "wind_barrier",
            Items.f_42412_, "発動後の短い間、次に受けた飛び道具の攻撃を防ぎ相手に跳ね返す"));
    /**
     * A root entry. The frost chain steps its fifth int by 80: 680, 760, 840, 920, 1000.
     */
    public static final Skill FROST_STRIKE_1 = register(new Skill("frost_strike_1", "Frost Strike I", 3, -900, 680, null,
            Items.f_41980_, "前方に氷の斬撃を放ち、当たった敵を鈍足にする"));
    public static final Skill FROST_STRIKE_2 = register(new Skill("frost_strike_2", "Frost Strike II", 4, -900, 760, "frost_strike_1",
            Items.f_41980_, "氷の斬撃の範囲とダメージが上昇"));
    /**
     * "frost_strike_3" is named by FREEZE, ICE_SLIDE_1, ICE_THORN and ICE_SHIELD.
     */
    public static final Skill FROST_STRIKE_3 = register(new Skill("frost_strike_3", "Frost Strike III", 5, -900, 840, "frost_strike_2",
            Items.f_41980_, "氷の斬撃の範囲とダメージがさらに上昇"));
    public static final Skill FREEZE = register(new Skill("freeze", "Freeze", 6, -900, 920, "frost_strike_3",
            Items.f_42201_, "見ている敵を凍結させ、ダメージを与えつつ一定時間動けなくする"));
    public static final Skill ABSOLUTE_ZERO = register(new Skill("absolute_zero", "Absolute Zero", 8, -900, 1000, "freeze",
            Items.f_42363_, "自身の周囲を凍結させ、大ダメージと共に敵を一定時間拘束する"));
    public static final Skill ICE_SLIDE_1 = register(new Skill("ice_slide_1", "Ice Slide I", 3, -740, 920, "frost_strike_3",
            Items.f_42452_, "氷の上を滑るように素早く前方へ移動する"));
    public static final Skill ICE_SLIDE_2 = register(new Skill("ice_slide_2", "Ice Slide II", 4, -740, 1000, "ice_slide_1",
            Items.f_42452_, "移動距離が伸びる"));
    public static final Skill ICE_SLIDE_3 = register(new Skill("ice_slide_3", "Ice Slide III", 5, -740, 1080, "ice_slide_2",
            Items.f_42452_, "移動距離がさらに伸びる"));
    public static final Skill GLACIAL_RUSH = register(new Skill("glacial_rush", "Glacial Rush", 6, -740, 1160, "ice_slide_3",
            Items.f_42695_, "氷を纏いながら前方へ突撃し、通り道の敵をなぎ倒して鈍足にする"));
    public static final Skill PERMAFROST = register(new Skill("permafrost", "Permafrost", 5, -740, 1240, "glacial_rush",
            Items.f_151055_, "常時、鈍足や凍結などの弱体効果を受け付けなくなる"));
    public static final Skill ICE_THORN = register(new Skill("ice_thorn", "Ice Thorn", 4, -580, 920, "frost_strike_3",
            Items.f_42201_, "見ている方向へ氷の棘を投げつけ、命中した敵にダメージと鈍足を与える"));
    public static final Skill ICE_SHIELD = register(new Skill("ice_shield", "Ice Shield", 5, -1060, 920, "frost_strike_3",
            Items.f_42740_, "一定時間、受けるダメージを大幅に軽減する氷の盾を纏う"));
    public static final Skill ICE_ARMOR = register(new Skill("ice_armor", "Ice Armor", 6, -1060, 1000, "ice_shield",
            Items.f_42473_, "氷の盾が発動中、近接攻撃を受けると相手を鈍足にする"));
    /**
     * A root entry. This chain steps the fourth int by 80: 1900, 1980, 2060, 2140, 2220.
     */
    public static final Skill FIRE_SLASH_1 = register(new Skill("fire_slash_1", "Fire Slash I", 3, 1900, 800, null,
            Items.f_42593_, "前方に炎の斬撃を放ち、当たった敵を燃やす"));
    public static final Skill FIRE_SLASH_2 = register(new Skill("fire_slash_2", "Fire Slash II", 4, 1980, 800, "fire_slash_1",
            Items.f_42593_, "炎の斬撃の範囲とダメージが上昇"));
    public static final Skill FIRE_SLASH_3 = register(new Skill("fire_slash_3", "Fire Slash III", 5, 2060, 800, "fire_slash_2",
            Items.f_42593_, "炎の斬撃の範囲とダメージがさらに上昇"));
    public static final Skill INFERNO = register(new Skill("inferno", "Inferno", 6, 2140, 800, "fire_slash_3",
            Items.f_42258_, "前方に燃え盛る業火を発生させ、しばらくの間その場に居る敵を燃やし続ける"));
    public static final Skill FLAME_NOVA = register(new Skill("flame_nova", "Flame Nova", 8, 2220, 800, "inferno",
            Items.f_42613_, "自身の周囲で大爆発を起こし、大ダメージと共に敵を燃やしながら吹き飛ばす"));
    public static final Skill FIRE_DASH_1 = register(new Skill("fire_dash_1", "Fire Dash I", 3, 2060, 640, "fire_slash_3",
            Items.f_42585_, "炎を纏いながら素早く前方へ移動する"));
    public static final Skill FIRE_DASH_2 = register(new Skill("fire_dash_2", "Fire Dash II", 4, 2140, 640, "fire_dash_1",
            Items.f_42585_, "移動距離が伸びる"));
    public static final Skill FIRE_DASH_3 = register(new Skill("fire_dash_3", "Fire Dash III", 5, 2220, 640, "fire_dash_2",
            Items.f_42585_, "移動距離がさらに伸びる"));
    public static final Skill EMBER_RISE = register(new Skill("ember_rise", "Ember Rise", 6, 2300, 640, "fire_dash_3",
            Items.f_42542_, "真下に爆炎を噴き上げ、高く舞い上がる(着地時のダメージも軽減)"));
    public static final Skill CINDER_SKIN = register(new Skill("cinder_skin", "Cinder Skin", 5, 2380, 640, "ember_rise",
            Items.f_42419_, "常時、炎によるダメージを完全に無効化する"));
    public static final Skill FLAME_SHIELD = register(new Skill("flame_shield", "Flame Shield", 5, 2060, 960, "fire_slash_3",
            Items.f_42740_, "一定時間、受けるダメージを軽減しつつ、近接で殴ってきた相手を燃やす炎の盾を纏う"));
    public static final Skill RETALIATION_FLARE = register(new Skill("retaliation_flare", "Retaliation Flare", 6, 2140, 960, "flame_shield",
            Items.f_42409_, "発動後の短い間、次に受けた攻撃をそのまま相手に跳ね返し燃やす"));
    /**
     * This entry and the four that follow all pass 10 as the third int. Each names the last entry
     * of a different chain: aftershock, overload, cyclone_strike, absolute_zero and flame_nova.
     */
    public static final Skill CATACLYSM = register(new Skill("cataclysm", "Cataclysm", 10, -100, -630, "aftershock",
            Items.f_42791_, "【奥義】前方の広範囲に大地を隆起させ、大ダメージと共に敵を拘束する"));
    public static final Skill JUDGMENT_STORM = register(new Skill("judgment_storm", "Judgment Storm", 10, 360, 970, "overload",
            Items.f_42729_, "【奥義】自身の周囲にいる全ての敵に雷を落とし、大ダメージと共に大幅に弱体化させる"));
    public static final Skill MAELSTROM = register(new Skill("maelstrom", "Maelstrom", 10, 1560, -280, "cyclone_strike",
            Items.f_42686_, "【奥義】自身の周囲に大暴風を巻き起こして敵を中心へ引き寄せ、まとめて大ダメージと共に打ち上げる"));
    public static final Skill ABSOLUTE_BLIZZARD = register(new Skill("absolute_blizzard", "Absolute Blizzard", 10, -900, 1080, "absolute_zero",
            Items.f_42415_, "【奥義】自身の周囲を猛吹雪で包み込み、大ダメージと共に敵を長時間拘束する"));
    public static final Skill SUPERNOVA = register(new Skill("supernova", "Supernova", 10, 2300, 800, "flame_nova",
            Items.f_42418_, "【奥義】自身を中心に大爆発を起こし、大ダメージと共に敵を燃やしながら吹き飛ばす"));
    /**
     * A root entry. The sonic chain steps its fourth int by -80: -1800, -1880, -1960, -2040,
     * -2120.
     */
    public static final Skill SONIC_SLASH_1 = register(new Skill("sonic_slash_1", "Sonic Slash I", 3, -1800, -400, null,
            Items.f_41859_, "前方に衝撃波を放ち、当たった敵を一瞬だけ硬直させる"));
    public static final Skill SONIC_SLASH_2 = register(new Skill("sonic_slash_2", "Sonic Slash II", 4, -1880, -400, "sonic_slash_1",
            Items.f_41859_, "衝撃波の範囲とダメージが上昇"));
    public static final Skill SONIC_SLASH_3 = register(new Skill("sonic_slash_3", "Sonic Slash III", 5, -1960, -400, "sonic_slash_2",
            Items.f_41859_, "衝撃波の範囲とダメージがさらに上昇"));
    public static final Skill RESONANCE_FIELD = register(new Skill("resonance_field", "Resonance Field", 6, -2040, -400, "sonic_slash_3",
            Items.f_151042_, "前方に振動場を発生させ、しばらくの間その場に居る敵を継続ダメージで揺さぶり続ける"));
    public static final Skill SONIC_BOOM = register(new Skill("sonic_boom", "Sonic Boom", 8, -2120, -400, "resonance_field",
            Items.f_220195_, "自身の周囲で大音響を炸裂させ、大ダメージと共に敵を硬直させる"));
    public static final Skill ECHO_STEP_1 = register(new Skill("echo_step_1", "Echo Step I", 3, -1960, -560, "sonic_slash_3",
            Items.f_220224_, "音を置き去りにするほど素早く前方へ移動する"));
    public static final Skill ECHO_STEP_2 = register(new Skill("echo_step_2", "Echo Step II", 4, -2040, -560, "echo_step_1",
            Items.f_220224_, "移動距離が伸びる"));
    public static final Skill ECHO_STEP_3 = register(new Skill("echo_step_3", "Echo Step III", 5, -2120, -560, "echo_step_2",
            Items.f_220224_, "移動距離がさらに伸びる"));
    public static final Skill DOPPLER_RUSH = register(new Skill("doppler_rush", "Doppler Rush", 6, -2200, -560, "echo_step_3",
            Items.f_220219_, "真下へ衝撃波を放ち、高く舞い上がる(着地時のダメージも軽減)"));
    public static final Skill SILENT_STEP = register(new Skill("silent_step", "Silent Step", 5, -2280, -560, "doppler_rush",
            Items.f_42648_, "常時、着地の衝撃と音を消し去り、落下ダメージを完全に無効化する"));
    public static final Skill SOUND_BARRIER = register(new Skill("sound_barrier", "Sound Barrier", 5, -1960, -240, "sonic_slash_3",
            Items.f_42740_, "一定時間、受けるダメージを軽減しつつ、近接で殴ってきた相手を振動で硬直させる防音の結界を纏う"));
    public static final Skill ECHO_REFLECT = register(new Skill("echo_reflect", "Echo Reflect", 6, -2040, -240, "sound_barrier",
            Items.f_42777_, "発動後の短い間、次に受けた攻撃をそのまま相手に跳ね返し硬直させる"));
    public static final Skill RESONANCE_CASCADE = register(new Skill("resonance_cascade", "Resonance Cascade", 10, -2200, -400, "sonic_boom",
            Items.f_220194_, "【奥義】自身の周囲一帯を激しい振動で包み込み、大ダメージと共に敵を長時間硬直させる"));
    /**
     * A root entry. The thorn vine chain steps its fifth int by 80: 1400, 1480, 1560, 1640, 1720.
     */
    public static final Skill THORN_VINE_1 = register(new Skill("thorn_vine_1", "Thorn Vine I", 3, -1800, 1400, null,
            Items.f_42799_, "前方に本物のツタを地面から生えさせ、当たった敵を拘束する"));
    public static final Skill THORN_VINE_2 = register(new Skill("thorn_vine_2", "Thorn Vine II", 4, -1800, 1480, "thorn_vine_1",
            Items.f_42799_, "ツタの範囲とダメージが上昇"));
    public static final Skill THORN_VINE_3 = register(new Skill("thorn_vine_3", "Thorn Vine III", 5, -1800, 1560, "thorn_vine_2",
            Items.f_42799_, "ツタの範囲とダメージがさらに上昇"));
    public static final Skill OVERGROWTH = register(new Skill("overgrowth", "Overgrowth", 6, -1800, 1640, "thorn_vine_3",
            Items.f_42029_, "前方に生い茂るツタの地帯を発生させ、しばらくの間その場に居る敵を拘束しながら傷つけ続ける"));
    public static final Skill NATURES_WRATH = register(new Skill("natures_wrath", "Nature's Wrath", 8, -1800, 1720, "overgrowth",
            Items.f_41837_, "自身の周囲に本物のツタと原木を一斉に生い茂らせ、大ダメージと共に敵を拘束する"));
    public static final Skill VINE_SWING_1 = register(new Skill("vine_swing_1", "Vine Swing I", 3, -1960, 1560, "thorn_vine_3",
            Items.f_42340_, "ツタを使って素早く前方へ移動する"));
    public static final Skill VINE_SWING_2 = register(new Skill("vine_swing_2", "Vine Swing II", 4, -1960, 1640, "vine_swing_1",
            Items.f_42340_, "移動距離が伸びる"));
    public static final Skill VINE_SWING_3 = register(new Skill("vine_swing_3", "Vine Swing III", 5, -1960, 1720, "vine_swing_2",
            Items.f_42340_, "移動距離がさらに伸びる"));
    public static final Skill GROWTH_SURGE = register(new Skill("growth_surge", "Growth Surge", 6, -1960, 1800, "vine_swing_3",
            Items.f_41911_, "足元から本物の原木が急成長して噴き上げ、高く舞い上がる(着地時のダメージも軽減)"));
    public static final Skill PHOTOSYNTHESIS = register(new Skill("photosynthesis", "Photosynthesis", 5, -1960, 1880, "growth_surge",
            Items.f_151079_, "常時、日の当たる場所にいる間はゆっくりと体力が回復し続ける"));
    public static final Skill BARK_SKIN = register(new Skill("bark_skin", "Bark Skin", 5, -1640, 1560, "thorn_vine_3",
            Items.f_42740_, "一定時間、受けるダメージを軽減しつつ、受けたダメージの一部を体力回復に変える樹皮の鎧を纏う"));
    public static final Skill THORN_RETALIATION = register(new Skill("thorn_retaliation", "Thorn Retaliation", 6, -1640, 1640, "bark_skin",
            Items.f_41982_, "発動後の短い間、次に受けた攻撃をそのまま相手に跳ね返し拘束する"));
    /**
     * The last entry. It names "natures_wrath" and reuses that entry's Items constant.
     */
    public static final Skill VERDANT_CATACLYSM = register(new Skill("verdant_cataclysm", "Verdant Cataclysm", 10, -1800, 1800, "natures_wrath",
            Items.f_41837_, "【奥義】自身の周囲一帯に本物の巨木とツタを生い茂らせ、大ダメージと共に敵を長時間拘束する"));

    // Adds the skill to both the ordered list and the id lookup map.
    private static Skill register(Skill skill) {
        // Runs in field declaration order, so SKILLS.get(0) is SPEED_1 and SKILLS.get(1) is
        // SPEED_2.
        SKILLS.add(skill);
        // HashMap.put replaces any earlier value under the same key and does not check the list. A
        // repeated id would leave two elements in SKILLS but only the later one in SKILL_MAP.
        SKILL_MAP.put(skill.getId(), skill);
        // Returning the argument lets each field initializer register and assign in one
        // expression. Each constant is therefore the same object that both collections hold.
        return skill;
    }

    /**
     * Resolves a string such as a sixth constructor argument back to its Skill. The lookup is a
     * plain HashMap get, constant time on average.
     */
    public static Skill byId(String id) {
        // Returns null for any id that was never registered, including null itself and ids that
        // differ only in letter case, because String keys compare exactly. A call made from inside
        // this class's initializer sees only the entries registered so far.
        return SKILL_MAP.get(id);
    }
}
