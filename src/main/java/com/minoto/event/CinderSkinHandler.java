/*
 * Lets players with the cinder_skin skill ignore damage whose source matches the DamageTypeTags
 * tag checked here: the hurt event is canceled and m_20095_ is called on the player. Other players
 * and other damage types go through unchanged.
 */
package com.minoto.event;

import com.minoto.capability.SkillCapability;
import com.minoto.capability.SkillProvider;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class CinderSkinHandler {

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!event.getSource().m_269533_(DamageTypeTags.f_268745_)) return;

        // A player without the capability counts as lacking the skill.
        boolean hasCinderSkin = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                .map(cap -> cap.hasSkill("cinder_skin"))
                .orElse(false);

        if (hasCinderSkin) {
            event.setCanceled(true);
            player.m_20095_(); 
        }
    }
}
