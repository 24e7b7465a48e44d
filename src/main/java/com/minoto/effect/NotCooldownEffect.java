/*
 * Defines a beneficial mob effect shown in gold, with no behavior of its own.
 */
package com.minoto.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class NotCooldownEffect extends MobEffect {

    public NotCooldownEffect() {
        super(MobEffectCategory.BENEFICIAL, 0xFFD700);
    }
}
