/*
 * Listens for living-entity deaths on the Forge event bus and adds to the killer's title counters
 * through TitleStatsHelper. Only deaths credited to a player other than the victim count; each one
 * raises exactly one of pvp_wins or pve_kills. It may also raise one of the boss, elite or legend
 * counters, and pierce_kill_count when the direct entity is an arrow.
 */
package com.minoto.title;

import com.minoto.entity.BossZombieEntity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "myskills")
public class TitleKillEvents {

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        LivingEntity victim = event.getEntity();
        // Counting is skipped whenever the victim's level reports f_46443_.
        if (victim.m_9236_().f_46443_) return;

        DamageSource src = event.getSource();

        if (!(src.m_7639_() instanceof Player killer)) return;
        // A player credited with their own death gains nothing.
        if (killer == victim) return;

        if (victim instanceof Player) {
            TitleStatsHelper.increment(killer, "pvp_wins");
        } else {
            TitleStatsHelper.increment(killer, "pve_kills");
        }

        if (victim instanceof BossZombieEntity) {
            TitleStatsHelper.increment(killer, "boss_zombie_kills");
        } else {
            // Bosses never reach this lookup; of the SkillType values, only elite and legend add a
            // counter, and any other value adds nothing.
            String skillType = victim.getPersistentData().m_128461_("SkillType");
            if      (skillType.equals("elite"))  TitleStatsHelper.increment(killer, "elite_kills");
            else if (skillType.equals("legend")) TitleStatsHelper.increment(killer, "legend_kills");
        }

        // ── 貫通レベル付きの矢によるキルをカウント ────────────────
        Entity directEntity = src.m_7640_();
        // Checked apart from the victim type, so one arrow kill of a player can raise both
        // pvp_wins and pierce_kill_count.
        if (directEntity instanceof AbstractArrow arrowKill) {
            if (arrowKill.m_36796_() > 0) {
                TitleStatsHelper.increment(killer, "pierce_kill_count");
            }
        }
    }
}
