// Stand-in for Minecraft: net.minecraft.tags.TagKey, the name of a tag.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceLocation location) {
}
