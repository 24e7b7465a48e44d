// Stand-in for Minecraft: net.minecraft.world.damagesource.DamageType, a kind of damage with its tags.
package net.minecraft.world.damagesource;

import java.util.Set;
import net.minecraft.tags.TagKey;

public record DamageType(String f_268677_, Set<TagKey<DamageType>> tags) {}
