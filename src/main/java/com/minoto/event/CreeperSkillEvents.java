/*
 * On the server, swaps some naturally spawning creepers for a SkillCreeperEntity placed at the
 * same position with the same rotation, then cancels the original spawn; other spawn types are
 * left alone.
 */
package com.minoto.event;

import com.minoto.entity.ModEntities;
import com.minoto.entity.SkillCreeperEntity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "myskills")
public class CreeperSkillEvents {

    @SubscribeEvent
    public static void onFinalizeSpawn(MobSpawnEvent.FinalizeSpawn event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        if (!(event.getEntity() instanceof Creeper creeper)) return;
        // Creepers that are already the skill variant are never swapped.
        if (creeper instanceof SkillCreeperEntity) return;

        // Replace most natural creepers with the skill variant
        if (event.getSpawnType() == MobSpawnType.NATURAL && creeper.m_217043_().m_188501_() < 0.7f) {
            // m_20615_ may return null; in that case nothing is added and the plain creeper spawns
            // normally.
            SkillCreeperEntity skillCreeper = ModEntities.SKILL_CREEPER.get().m_20615_(level);
            if (skillCreeper != null) {
                skillCreeper.m_7678_(creeper.m_20185_(), creeper.m_20186_(), creeper.m_20189_(),
                        creeper.m_146908_(), creeper.m_146909_());
                level.m_7967_(skillCreeper);
                // Only cancelled once the replacement has been added, so a spawn that passes the
                // check always yields exactly one creeper.
                event.setSpawnCancelled(true);
            }
        }
    }
}
