/*
 * Runs one AI decision for a zombie: ages the zombie's memory, refreshes distance and bow state,
 * ages a player target's shared profile, asks SkillAI for the best-scoring action and records it.
 * The last action is saved only after scoring, so SkillAI always sees the previous decision's
 * action.
 */
package com.minoto.ai;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;

/**
 * AIの思考を持つクラス。
 * 記憶を更新し、SkillAI.chooseAction で選んだ行動を返す。
 */
public class AIController {

    public static AIAction decide(Zombie zombie, LivingEntity target) {

        // Ticking before scoring means a skill given cooldown N last decision stays blocked for
        // the next N−1 decisions.
        AIMemory mem = AIManager.getMemory(zombie);

        // cooldown減算
        mem.tick();

        // memory更新（距離や使用武器など）
        AIManager.updateMemory(zombie, target);

        if (target instanceof Player player) {
            // Each call for a player target advances that player's shared decay timer once, so
            // several zombies targeting one player age the profile faster.
            PlayerProfileManager.get(player.m_20148_()).tick();
        }

        // AI判断
        AIAction action = SkillAI.chooseAction(
                zombie,
                target,
                AIManager.getMemory(zombie),
                AIManager.getPersonality(zombie)
        );

        // last action保存
        AIManager.getMemory(zombie).setLastAction(action);

        return action;
    }
}
