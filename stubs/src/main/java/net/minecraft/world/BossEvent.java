// Stand-in for Minecraft: net.minecraft.world.BossEvent, a boss bar's state.
package net.minecraft.world;

import net.minecraft.network.chat.Component;

public abstract class BossEvent {
    protected Component f_18840_;

    public BossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        this.f_18840_ = name;
    }

    public Component m_18861_() { return f_18840_; }
    /**
     * Progress is dropped; Minecraft's BossEvent stores it.
     */
    public void m_142711_(float progress) { }

    public enum BossBarColor { RED }
    public enum BossBarOverlay { PROGRESS }
}
