/*
 * Defines a harmful mob effect shown in light blue, with no behavior of its own.
 */
package com.minoto.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class FrozenEffect extends MobEffect {
    public FrozenEffect() { super(MobEffectCategory.HARMFUL, 0x6FD6F2); }
}
