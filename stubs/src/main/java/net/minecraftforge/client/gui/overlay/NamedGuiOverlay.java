// Stand-in for Minecraft Forge: net.minecraftforge.client.gui.overlay.NamedGuiOverlay, one HUD overlay by id.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public record NamedGuiOverlay(ResourceLocation id) { }
