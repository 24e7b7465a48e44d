// Stand-in for Minecraft: net.minecraft.world.item.alchemy.Potion, a set of effects a potion gives.
package net.minecraft.world.item.alchemy;

import net.minecraft.world.effect.MobEffectInstance;

public class Potion {
    public Potion(MobEffectInstance... effects) { }
}
