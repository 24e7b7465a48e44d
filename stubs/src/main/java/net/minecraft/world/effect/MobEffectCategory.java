// Stand-in for Minecraft: net.minecraft.world.effect.MobEffectCategory, good/bad/neutral effects.
package net.minecraft.world.effect;

public enum MobEffectCategory {
    BENEFICIAL, HARMFUL, NEUTRAL
}
