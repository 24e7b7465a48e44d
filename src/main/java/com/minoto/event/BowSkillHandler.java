/*
 * Applies bow skills from the shooter's SkillCapability at three points. When a bow is released,
 * extra arrows may be fanned out. When an arrow hurts a living entity, bonus damage is added. When
 * an Arrow joins a server level, it may receive a piercing level. All three read the capability
 * through SkillProvider, and the release and join paths share getPiercingLevel. Each tier chain is
 * checked highest first, so only the best owned tier counts.
 */
package com.minoto.event;

import com.minoto.capability.SkillCapability;
import com.minoto.capability.SkillProvider;
import com.minoto.config.SkillTuning;
import com.minoto.title.TitleStatsHelper;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.ArrowLooseEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "myskills")
public class BowSkillHandler {

    // 화살이 발사될 때
    @SubscribeEvent
    public static void onArrowLoose(ArrowLooseEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Non-BowItem releases return before the shot counter or any skill runs.
            if (!(event.getBow().m_41720_() instanceof BowItem)) return;

            // Bow shot count tracking for titles
            TitleStatsHelper.increment(player, "bow_shot_count");

            player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
                // 퀵 드로우 스킬: 홀드 시간(Charge) 감소
                int chargeThreshold = 20; // 기본: 1초 (20틱)
                if (cap.hasSkill("quick_draw_3")) chargeThreshold = 5;       // 0.25초
                else if (cap.hasSkill("quick_draw_2")) chargeThreshold = 10; // 0.5초
                else if (cap.hasSkill("quick_draw_1")) chargeThreshold = 15; // 0.75초

                // Extra arrows need a full charge.
                boolean fullCharge = event.getCharge() >= chargeThreshold;

                // 멀티샷: 추가 화살 생성
                Vec3 look = player.m_20154_();
                int extraArrows = 0;
                // Only 0, 2, 4 or 6 extra arrows are possible, always an even count.
                if (cap.hasSkill("power_shot_3")) extraArrows = 6;
                else if (cap.hasSkill("power_shot_2")) extraArrows = 4;
                else if (cap.hasSkill("power_shot_1")) extraArrows = 2;

                if (fullCharge && extraArrows > 0) {
                    double spreadAngle = Math.toRadians(8.0);

                    for (int i = 0; i < extraArrows; i++) {
                        // Offsets centre on the look direction: with 6 arrows, i - 3 + 0.5 runs
                        // from -2.5 to 2.5 steps of 8°, giving ±4°, ±12° and ±20°; with 2, just
                        // ±4°. Since the count is even, no extra arrow flies straight ahead.
                        double angleOffset = spreadAngle * (i - extraArrows / 2.0 + 0.5);
                        double cos = Math.cos(angleOffset);
                        double sin = Math.sin(angleOffset);

                        // Rotates look by angleOffset in the plane of f_82479_ and f_82481_;
                        // f_82480_ is untouched, so the fan spreads sideways only.
                        double nx = look.f_82479_ * cos - look.f_82481_ * sin;
                        double nz = look.f_82479_ * sin + look.f_82481_ * cos;

                        Arrow arrow = new Arrow(player.m_9236_(), player);
                        arrow.m_6034_(player.m_20185_(), player.m_20188_() - 0.1, player.m_20189_());
                        arrow.m_5602_(player);

                        // Each component is scaled by 3.0; a rotation keeps the horizontal length,
                        // so every extra arrow has the same speed.
                        arrow.m_20334_(nx * 3.0, look.f_82480_ * 3.0, nz * 3.0);

                        // Handle piercing based on skills
                        int piercing = getPiercingLevel(cap);
                        if (piercing > 0) {
                            arrow.m_36767_((byte) piercing);
                        }

                        // Extra arrows can't be picked up.
                        arrow.f_36705_ = AbstractArrow.Pickup.DISALLOWED;

                        // Adding the arrow also raises the join event that onArrowJoinLevel
                        // handles.
                        player.m_9236_().m_7967_(arrow);
                    }
                }
            });
        }
    }

    // 화살 데미지 증가 로직
    @SubscribeEvent
    public static void onArrowHit(LivingHurtEvent event) {
        // 데미지의 출처가 화살인지 확인
        if (event.getSource().m_7640_() instanceof AbstractArrow arrow) {
            // 화살을 쏜 주체가 플레이어인지 확인
            if (arrow.m_19749_() instanceof ServerPlayer player) {
                player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
                    // All bonuses are summed and applied once at the end, so the crit and snipe
                    // additions both use the unmodified event amount.
                    float bonus = 0.0f;

                    // 화살 스피드 (데미지 증가)
                    if (cap.hasSkill("arrow_speed_5")) {
                        // Only the highest owned arrow_speed tier adds its flat value from
                        // SkillTuning.
                        bonus += com.minoto.config.SkillTuning.getFloat("arrow_speed", "damage_tier5", 10.0f);
                    } else if (cap.hasSkill("arrow_speed_4")) {
                        bonus += com.minoto.config.SkillTuning.getFloat("arrow_speed", "damage_tier4", 8.0f);
                    } else if (cap.hasSkill("arrow_speed_3")) {
                        bonus += com.minoto.config.SkillTuning.getFloat("arrow_speed", "damage_tier3", 6.0f);
                    } else if (cap.hasSkill("arrow_speed_2")) {
                        bonus += com.minoto.config.SkillTuning.getFloat("arrow_speed", "damage_tier2", 4.0f);
                    } else if (cap.hasSkill("arrow_speed_1")) {
                        bonus += com.minoto.config.SkillTuning.getFloat("arrow_speed", "damage_tier1", 2.0f);
                    }

                    // 호크아이 (원거리 치명타)
                    double dist = player.m_20270_(event.getEntity());

                    double hawkEyeRange = com.minoto.config.SkillTuning.getDouble("hawk_eye", "range", 20.0);

                    // The crit roll happens only at or beyond the tuned range; e.g. with range 20,
                    // a target at distance 19.9 never crits.
                    if (dist >= hawkEyeRange) {
                        float critChance = 0.0f;
                        if (cap.hasSkill("hawk_eye_3")) critChance = 0.3f;       // 30%
                        else if (cap.hasSkill("hawk_eye_2")) critChance = 0.20f; // 20%
                        else if (cap.hasSkill("hawk_eye_1")) critChance = 0.10f; // 10%

                        // A crit adds the unmodified amount once more; e.g. a hit of 6 with
                        // arrow_speed_2 (4) and a crit becomes 6 + 4 + 6 = 16.
                        if (critChance > 0 && player.m_217043_().m_188501_() < critChance) {
                            bonus += event.getAmount() * 1.0f; // 치명타는 2배 타격(보너스 양만큼)
                        }
                    }

                    // 스나이프 (정지 상태 추가 데미지)
                    // 플레이어가 거의 움직이지 않을 때
                    net.minecraft.world.phys.Vec3 vel = player.m_20184_();
                    // Crit and snipe stack: a hit of 6 that both crits and snipes becomes 18, plus
                    // any arrow_speed bonus.
                    boolean isStill = vel.m_165925_() < 0.001;
                    if (isStill && cap.hasSkill("snipe")) {
                        // 원래 데미지만큼 보너스 (즉, 총 2배)
                        bonus += event.getAmount() * 1.0f;
                        // Track snipe hit count
                        TitleStatsHelper.increment(player, "snipe_hit_count");
                    }

                    // With no bonus the event amount is left unchanged.
                    if (bonus > 0) {
                        event.setAmount(event.getAmount() + bonus);
                    }
                });
            }
        }
    }

    // Helper to get piercing level
    public static int getPiercingLevel(SkillCapability cap) {
        // 127 is the largest byte value, so the byte cast at both call sites keeps it.
        if (cap.hasSkill("piercing_arrow_3")) return 127;
        if (cap.hasSkill("piercing_arrow_2")) return 3; 
        if (cap.hasSkill("piercing_arrow_1")) return 1;
        return 0;
    }

    // 월드에 생성된 화살에 관통 레벨 부여
    @SubscribeEvent
    public static void onArrowJoinLevel(net.minecraftforge.event.entity.EntityJoinLevelEvent event) {
        // Only Arrow entities whose m_19749_ is a ServerPlayer reach the skill lookup; other
        // arrows and non-player shooters are left alone.
        if (event.getEntity() instanceof Arrow arrow) {
            if (event.getLevel().m_5776_()) return;

            // 화살을 쏜 플레이어 확인
            if (arrow.m_19749_() instanceof ServerPlayer player) {
                // 이미 관통 레벨이 있는 화살은 건너뜀
                if (arrow.m_36796_() > 0) {
                     return; 
                }

                player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
                    // 피어싱 레벨 부여
                    int piercing = getPiercingLevel(cap);
                    if (piercing > 0) {
                        arrow.m_36767_((byte) piercing);
                    }
                });
            }
        }
    }
}
