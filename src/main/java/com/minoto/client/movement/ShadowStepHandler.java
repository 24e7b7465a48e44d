/*
 * When the use-item key fires while the player crouches, this teleports the local player two
 * blocks behind the living entity in mc.f_91076_. The player is then turned to face it, and
 * particles and a sound play on the client. The level is the highest of shadow_step_1 to 3 held.
 * Level 2 adds a 40-tick effect at amplifier 1, and level 3 sets ShadowStepData.shadowCrit. The
 * server only receives a usage report, and the 3000 ms cooldown display starts locally.
 */
package com.minoto.client.movement;

import com.minoto.capability.SkillProvider;
import com.minoto.client.SkillCooldownOverlay;
import com.minoto.network.SkillNetworking;
import com.minoto.network.SkillUsageReportPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class ShadowStepHandler {

    @SubscribeEvent
    public static void onRightClick(InputEvent.InteractionKeyMappingTriggered event) {
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null) return;

        // The same event also fires for attack and pick-block bindings; only the use-item one
        // continues.
        if (!event.isUseItem()) return;
        if (!player.m_6144_()) return;
        if (!SkillCooldownOverlay.canUse(player, "shadow_step")) return;

        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            // Tiers are tested in ascending order so the highest held wins: holding shadow_step_1
            // and shadow_step_3 but not 2 still gives level 3.
            int level = 0;
            if (cap.hasSkill("shadow_step_1")) level = 1;
            if (cap.hasSkill("shadow_step_2")) level = 2;
            if (cap.hasSkill("shadow_step_3")) level = 3;
            if (level <= 0) return;

            Entity target = mc.f_91076_;
            // The pattern test also fails on null, so with no entity targeted nothing moves and no
            // cooldown starts.
            if (!(target instanceof LivingEntity enemy)) return;

            // Two blocks behind the target, based on its yaw
            double angle = Math.toRadians(enemy.m_146908_());
            // At yaw 0, sin is 0 and cos is 1, giving (x, z − 2); at yaw 90 degrees it gives (x +
            // 2, z).
            double behindX = enemy.m_20185_() + Math.sin(angle) * 2;
            double behindZ = enemy.m_20189_() - Math.cos(angle) * 2;

            // The Y coordinate is the target's own, so the player lands at its feet height
            // whatever the ground behind it.
            player.m_6034_(behindX, enemy.m_20186_(), behindZ);
            // Aiming happens after the move so the facing is computed from the new position.
            player.m_7618_(EntityAnchorArgument.Anchor.EYES, enemy.m_20182_());

            // Forty particles at one block above the feet, each with horizontal speed in −0.5 to
            // 0.5 and upward speed in 0 to 1.
            for (int i = 0; i < 40; i++) {
                player.m_9236_().m_7106_(ParticleTypes.f_123760_,
                        player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(),
                        player.m_217043_().m_188500_() - 0.5,
                        player.m_217043_().m_188500_(),
                        player.m_217043_().m_188500_() - 0.5);
            }
            player.m_9236_().m_5594_(player, player.m_20183_(),
                    SoundEvents.f_11852_,
                    SoundSource.PLAYERS,
                    1.0F, 1.0F);

            // Tiers stack: level 3 also gets the level-2 effect.
            if (level >= 2) {
                player.m_7292_(new MobEffectInstance(
                        MobEffects.f_19596_, 40, 1));
            }
            if (level >= 3) {
                ShadowStepData.shadowCrit = true;
            }

            // The packet names only the counter "shadow_step_count"; the teleport itself was
            // applied on the client.
            SkillNetworking.sendToServer(new SkillUsageReportPacket("shadow_step_count"));
            SkillCooldownOverlay.show(player, "shadow_step", "Shadow Step", 3000L);
        });
    }
}
