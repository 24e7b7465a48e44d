/*
 * Defines a harmful mob effect shown in gray, with no behavior of its own.
 */
package com.minoto.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class PetrifiedEffect extends MobEffect {
    public PetrifiedEffect() { super(MobEffectCategory.HARMFUL, 0x808080); }
}
