// Stand-in for Minecraft: net.minecraft.world.level.biome.Biome, here only a base temperature.
package net.minecraft.world.level.biome;

import net.minecraft.core.BlockPos;

public class Biome {
    private final float temperature;

    public Biome(float temperature) { this.temperature = temperature; }

    public float m_47554_() { return temperature; }

    /** coldEnoughToSnow: temperature at the position (cooler above y 80) below 0.15. */
    public boolean m_198904_(BlockPos pos) {
        float t = temperature - (pos.m_123342_() > 80 ? (pos.m_123342_() - 80) * 0.05F / 30.0F : 0);
        return t < 0.15F;
    }
}
