/*
 * Holds per-zombie AI state in three static maps keyed by the zombie's UUID: memory, personality
 * and a SkillCooldowns record. Getters create entries lazily on first access, and an entry lives
 * until remove is called for that zombie, so a personality stays fixed while its entry exists.
 * updateMemory copies live world state, distance and bow in hand, into the memory.
 */
package com.minoto.ai;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;

/**
 * AIMemory と Personality のライフサイクル管理。
 */
public class AIManager {

    private static final Map<UUID, AIMemory> MEMORY = new HashMap<>();
    private static final Map<UUID, Personality> PERSONALITY = new HashMap<>();
    private static final Map<UUID, SkillCooldowns> COOLDOWNS = new HashMap<>();

    // ------------------------------------------------------

    public static AIMemory getMemory(Zombie z) {
        return MEMORY.computeIfAbsent(
                z.m_20148_(),
                id -> new AIMemory()
        );
    }

    public static Personality getPersonality(Zombie z) {
        return PERSONALITY.computeIfAbsent(
                z.m_20148_(),
                id -> randomPersonality(z)
        );
    }

    private static Personality randomPersonality(Zombie z) {
        Personality[] p = Personality.values();
        // The index bound is values().length, so adding a Personality constant widens the choice
        // with no change here.
        return p[z.m_217043_().m_188503_(p.length)];
    }

    // ------------------------------------------------------

    public static void remove(Zombie z) {
        // Clears all three maps; a later getter call for the same UUID starts fresh, including a
        // newly chosen personality.
        MEMORY.remove(z.m_20148_());
        PERSONALITY.remove(z.m_20148_());
        COOLDOWNS.remove(z.m_20148_());
    }

    public static SkillCooldowns getCooldowns(Zombie z) {
        return COOLDOWNS.computeIfAbsent(
                z.m_20148_(),
                id -> new SkillCooldowns()
        );
    }

    // ------------------------------------------------------

    public static void updateMemory(Zombie zombie, LivingEntity target) {

        AIMemory mem = getMemory(zombie);

        // 距離を更新
        mem.setDistance(zombie.m_20270_(target));

        if (target instanceof Player player) {

            // 弓を使っているか
            ItemStack main = player.m_21205_();
            // Only player targets update usingBow; for any other target the flag keeps its
            // previous value.
            mem.setUsingBow(main.m_41720_() instanceof BowItem);
        }
    }
}
