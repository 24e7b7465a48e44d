/*
 * Applies skill data from the server to the local player's SkillCapability. apply replaces owned
 * skills and points; applyBorrowed replaces only the borrowed set.
 */
package com.minoto.client;

import com.minoto.capability.SkillCapability;
import com.minoto.capability.SkillProvider;

import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;

/**
 * クライアント側でSkillCapabilityに所有スキルを反映する。
 */
public class ClientSkillSync {
    public static void apply(Set<String> unlockedSkills, int skillPoints) {
        Player player = Minecraft.m_91087_().f_91074_;
        // Before the local player exists, as while joining, the update is dropped. It is also
        // dropped when the capability is absent.
        if (player == null) return;
        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap ->
            cap.setUnlockedSkills(unlockedSkills, skillPoints));
    }

    /**
     * 借用スキル集合のみを更新する。
     */
    public static void applyBorrowed(Set<String> borrowedSkills) {
        Player player = Minecraft.m_91087_().f_91074_;
        if (player == null) return;
        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap ->
            cap.setBorrowedSkills(borrowedSkills));
    }
}
