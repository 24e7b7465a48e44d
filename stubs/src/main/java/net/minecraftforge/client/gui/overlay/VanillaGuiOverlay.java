// Stand-in for Minecraft Forge: net.minecraftforge.client.gui.overlay.VanillaGuiOverlay, the vanilla HUD overlays the host draws.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public enum VanillaGuiOverlay {
    PLAYER_HEALTH("player_health"), FOOD_LEVEL("food_level"), HOTBAR("hotbar"), EXPERIENCE_BAR("experience_bar");

    private final ResourceLocation id;

    VanillaGuiOverlay(String path) { this.id = new ResourceLocation("minecraft", path); }

    public ResourceLocation id() { return id; }
}
