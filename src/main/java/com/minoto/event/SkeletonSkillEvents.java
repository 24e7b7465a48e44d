/*
 * Gives skeletons a ranged skill when they join a server level, then fires those skills from the
 * level tick. onSpawn takes a type from persistent data or a random roll, stores it under
 * "SkillType", replaces the main-hand item and shows a custom name. onWorldTick reads that same
 * key every 40 game ticks and sends each targeting skeleton to one of three arrow helpers.
 * Skeletons with no stored type are skipped in both places. A one-time "Rage" flag at half health
 * raises the fire chance for sniper and elite skeletons.
 */
package com.minoto.event;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "myskills")
public class SkeletonSkillEvents {

    @SubscribeEvent
    public static void onSpawn(EntityJoinLevelEvent event) {
        if (event.getEntity() instanceof Skeleton skeleton) {
        
        // Only the server picks and stores a type, so the skill is not rolled separately on the
        // client.
        if (event.getLevel().m_5776_()) return;

        // A missing key reads back as an empty string, so emptiness means "no type". A preset
        // "SpawnSkillType" wins over an already stored "SkillType".
        String type = skeleton.getPersistentData().m_128461_("SpawnSkillType");
        
        if (type.isEmpty()) {
            type = skeleton.getPersistentData().m_128461_("SkillType");
        }

        if (type.isEmpty()) {
            // One float in [0,1) is split into bands: below 0.01 is elite (1%), 0.01–0.35 is rain
            // (34%), 0.35–0.6 is triple (25%) and 0.6–0.85 is sniper (25%). For example, r = 0.5
            // gives "triple".
            float r = skeleton.m_217043_().m_188501_();
            if (r < 0.01f) {
                type = "elite"; // super rare elite
            } else if (r < 0.35f) {
                type = "rain";
            } else if (r < 0.6f) {
                type = "triple";
            } else if (r < 0.85f) {
                type = "sniper";
            } else {
                return; // 15% normal skeleton
            }
        }

        // This is reached only once a type is set. A drop chance of 0 keeps the replaced main-hand
        // item from dropping on death.
        skeleton.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42411_));
        skeleton.m_21409_(EquipmentSlot.MAINHAND, 0.0f);
        // Storing the type means a later join takes the stored-type branch and does not roll
        // again.
        skeleton.getPersistentData().m_128359_("SkillType", type);

        // Any other string, including "elite" or an unknown preset, falls to the default name.
        String name = switch (type) {
            case "sniper" -> "Sniper Skeleton";
            case "triple" -> "Triple Skeleton";
            case "rain" -> "Rain Skeleton";
            default -> "Elite Skeleton";
        };
        skeleton.m_6593_(Component.m_237113_(name));
        skeleton.m_20340_(true);
        }
    }

    @SubscribeEvent
    public static void onWorldTick(TickEvent.LevelTickEvent event) {
        if (event.level.m_5776_()) return;
        // Because the game time must divide by 40, each skeleton gets at most one skill attempt
        // per 40 ticks.
        if (event.level.m_46467_() % 40 != 0) return; 

        // The box spans ±30,000,000 on both horizontal axes and y from -1000 to 1000, so one query
        // gathers every skeleton in that range on each cycle.
        AABB searchBox = new AABB(-30000000, -1000, -30000000, 30000000, 1000, 30000000);

        for (Skeleton skeleton : event.level.m_45976_(Skeleton.class, searchBox)) {
            String type = skeleton.getPersistentData().m_128461_("SkillType");
            if (type.isEmpty()) continue;

            LivingEntity target = skeleton.m_5448_();
            // A skeleton without a target gets neither an attack nor a rage check this cycle.
            if (target == null) continue;

            // At max health 20, health 10 or less triggers rage. The stored flag makes this run
            // once, prefixing the current name with a formatting code and "RAGE ".
            if (!type.isEmpty() && skeleton.m_21223_() <= skeleton.m_21233_() * 0.5f && !skeleton.getPersistentData().m_128471_("Rage")) {
                skeleton.getPersistentData().m_128379_("Rage", true);
                skeleton.m_6593_(Component.m_237113_("\u00A74RAGE " + skeleton.m_7755_().getString()));
            }

            switch (type) {
                case "sniper" -> {
                    float chance = skeleton.getPersistentData().m_128471_("Rage") ? 0.95f : 0.80f;
                    // Inside the switch, continue moves on to the next skeleton. A sniper fires
                    // when the roll is at or below the chance: 80%, or 95% in rage.
                    if (skeleton.m_217043_().m_188501_() > chance) continue;
                    shootSniperArrow(skeleton, target);
                }
                case "triple" -> {
                    // Triple (70%) and rain (60%) odds ignore rage.
                    if (skeleton.m_217043_().m_188501_() > 0.7f) continue;
                    shootTripleArrow(skeleton, target);
                }
                case "rain" -> {
                    if (skeleton.m_217043_().m_188501_() > 0.6f) continue;
                    shootRainArrow(skeleton, target);
                }
                case "elite" -> {
                    float chance = skeleton.getPersistentData().m_128471_("Rage") ? 0.98f : 0.90f;
                    if (skeleton.m_217043_().m_188501_() > chance) continue;
                    // An elite picks one of the three helpers with equal 1/3 odds.
                    int skill = skeleton.m_217043_().m_188503_(3);
                    switch (skill) {
                        case 0 -> shootSniperArrow(skeleton, target);
                        case 1 -> shootTripleArrow(skeleton, target);
                        case 2 -> shootRainArrow(skeleton, target);
                    }
                }
            }
        }
    }

    /**
     * The arrow starts at eye height with base damage 10 and the crit flag set. Its velocity is
     * the unit vector between the two entities' positions times 3.5, with no lead or drop
     * correction.
     */
    private static void shootSniperArrow(Skeleton skeleton, LivingEntity target) {
        Arrow arrow = new Arrow(skeleton.m_9236_(), skeleton);
        arrow.m_36781_(10.0);
        arrow.m_36762_(true);
        arrow.m_6034_(skeleton.m_20185_(), skeleton.m_20188_(), skeleton.m_20189_());

        Vec3 look = target.m_20182_().m_82546_(skeleton.m_20182_()).m_82541_();
        arrow.m_20256_(look.m_82490_(3.5));
        skeleton.m_9236_().m_7967_(arrow);
    }

    private static void shootTripleArrow(Skeleton skeleton, LivingEntity target) {
        // The direction is computed once. Each offset is added to x and subtracted from z before
        // doubling, so look (1,0,0) gives velocities (1.5,0,0.5), (2,0,0) and (2.5,0,-0.5).
        Vec3 look = target.m_20182_().m_82546_(skeleton.m_20182_()).m_82541_();
        for (double offset : new double[]{-0.25, 0, 0.25}) {
            Arrow arrow = new Arrow(skeleton.m_9236_(), skeleton);
            arrow.m_36781_(4.0);
            arrow.m_6034_(skeleton.m_20185_(), skeleton.m_20188_(), skeleton.m_20189_());
            arrow.m_20334_((look.f_82479_ + offset) * 2.0, look.f_82480_ * 2.0, (look.f_82481_ - offset) * 2.0);
            skeleton.m_9236_().m_7967_(arrow);
        }
    }

    private static void shootRainArrow(Skeleton skeleton, LivingEntity target) {
        // Ten arrows each start at the target's x and z plus an independent offset in [-3,3), 12
        // blocks above the target. They fall straight down at 1.2 with base damage 5, still owned
        // by the skeleton.
        for (int i = 0; i < 10; i++) {
            Arrow arrow = new Arrow(skeleton.m_9236_(), skeleton);
            double x = target.m_20185_() + (skeleton.m_217043_().m_188500_() - 0.5) * 6.0;
            double z = target.m_20189_() + (skeleton.m_217043_().m_188500_() - 0.5) * 6.0;
            double y = target.m_20186_() + 12.0;
            arrow.m_6034_(x, y, z);
            arrow.m_36781_(5.0);
            arrow.m_20334_(0, -1.2, 0);
            skeleton.m_9236_().m_7967_(arrow);
        }
    }
}
