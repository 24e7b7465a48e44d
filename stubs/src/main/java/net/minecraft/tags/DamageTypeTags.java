// Stand-in for Minecraft: net.minecraft.tags.DamageTypeTags, tags of damage types.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public class DamageTypeTags {
    /**
     * Keys lack the registry Minecraft's TagKey carries.
     */
    public static final TagKey<DamageType> f_268524_ = new TagKey<>(new ResourceLocation("minecraft", "is_projectile"));
    public static final TagKey<DamageType> f_268745_ = new TagKey<>(new ResourceLocation("minecraft", "is_fire"));
    public static final TagKey<DamageType> f_268415_ = new TagKey<>(new ResourceLocation("minecraft", "is_explosion"));
}
