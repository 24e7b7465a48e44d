/*
 * Maps a target's vanilla entity class and an element to one of three fixed factors: 1.5, 1.0 or
 * 0.6. It first tests membership in five class groups, then a switch on the element picks the
 * factor. ElementalDamage.apply multiplies the result by its wet and weather factors.
 */
package com.minoto.combat;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Dolphin;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.PolarBear;
import net.minecraft.world.entity.animal.SnowGolem;
import net.minecraft.world.entity.animal.Squid;
import net.minecraft.world.entity.animal.axolotl.Axolotl;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.monster.Blaze;
import net.minecraft.world.entity.monster.Drowned;
import net.minecraft.world.entity.monster.Ghast;
import net.minecraft.world.entity.monster.Guardian;
import net.minecraft.world.entity.monster.MagmaCube;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.entity.monster.Shulker;
import net.minecraft.world.entity.monster.Silverfish;
import net.minecraft.world.entity.monster.Stray;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.entity.monster.piglin.AbstractPiglin;

/**
 * Calculates type-chart damage multipliers based on mob type.
 * No randomness — same element vs same mob type always produces the same result.
 */
public class MobElementalAffinity {

    /**
     * WEAK raises damage by half and RESIST cuts it to 60 percent, so a base of 10 becomes 15 or
     * 6.
     */
    private static final float WEAK    = 1.5f;
    private static final float RESIST  = 0.6f;
    private static final float NORMAL  = 1.0f;

    public static float multiplier(LivingEntity target, ElementType element) {
        boolean fireNative     = target instanceof Blaze
            || target instanceof MagmaCube
            || target instanceof WitherSkeleton
            || target instanceof AbstractPiglin
            || target instanceof Ghast;
        boolean coldNative     = target instanceof Stray
            || target instanceof SnowGolem
            || target instanceof PolarBear;
        boolean aquaticNative  = target instanceof Drowned
            || target instanceof Guardian
            || target instanceof Dolphin
            || target instanceof Axolotl
            || target instanceof Squid;
        // Ghast is in both fireNative and flying. It therefore resists FIRE at 0.6 but is weak to
        // ICE and WIND at 1.5.
        boolean flying         = target instanceof Phantom
            || target instanceof Vex
            || target instanceof Ghast;
        boolean armored        = target instanceof IronGolem
            || target instanceof Silverfish
            || target instanceof Shulker
            || target instanceof EnderDragon;

        return switch (element) {
            // Cold is tested before fire. That order would only decide the result for a mob in
            // both groups, and no class is listed in both.
            case FIRE      -> coldNative ? WEAK : (fireNative ? RESIST : NORMAL);
            case ICE       -> fireNative ? WEAK : (coldNative ? RESIST : NORMAL);
            // LIGHTNING on a Drowned gives 1.5 here. If the target is also wet,
            // ElementalDamage.apply multiplies by another 1.5, for 2.25 before weather.
            case LIGHTNING -> aquaticNative ? WEAK : NORMAL;
            case WIND      -> flying ? WEAK : NORMAL;
            case EARTH     -> armored ? RESIST : NORMAL;
            case SOUND     -> armored ? WEAK : NORMAL;
            // NATURE is the only element resisted by two groups. No case returns WEAK for NATURE.
            case NATURE    -> (fireNative || armored) ? RESIST : NORMAL;
        };
    }
}
