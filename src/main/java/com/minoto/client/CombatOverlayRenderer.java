/*
 * Draws the combat HUD on the client after the hotbar. While cooldowns are active, a dark box in
 * the top-left lists them; while the CombatOverlay timer runs, its message is centered above the
 * hotbar.
 */
package com.minoto.client;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "myskills", value = Dist.CLIENT)
public class CombatOverlayRenderer {

    @SubscribeEvent
    public static void onRender(RenderGuiOverlayEvent.Post event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;
        // The post event fires once for every overlay, so filtering to the hotbar draws the HUD
        // once per frame.
        if (!event.getOverlay().id().equals(VanillaGuiOverlay.HOTBAR.id())) return;
        GuiGraphics gui = event.getGuiGraphics();

        // クールダウン表示（アクティブなものがあるときのみ描画）
        renderCooldowns(mc, gui);

        // フィードバックメッセージ（タイマー残存時のみ描画）
        if (CombatOverlay.timer > 0) {
            int w = mc.m_91268_().m_85445_();
            int h = mc.m_91268_().m_85446_();
            String text = CombatOverlay.message;
            int tw = mc.f_91062_.m_92895_(text);
            // Centered by subtracting half the text width from half the screen width, 80 pixels
            // above the bottom edge.
            gui.m_280488_(mc.f_91062_, text, w / 2 - tw / 2, h - 80, 0xFFFF);
        }
    }

    private static void renderCooldowns(Minecraft mc, GuiGraphics gui) {
        java.util.List<SkillCooldownOverlay.Entry> active = SkillCooldownOverlay.getActiveCooldowns();
        if (active.isEmpty()) return;

        int lineH = 11;
        int baseX = 8;
        int baseY = 8;
        int paddingY = 3;
        int boxWidth = 118;
        // Box height follows the entry count: two entries give 3·2 + 2·11 = 28 pixels.
        int boxHeight = paddingY * 2 + active.size() * lineH;

        gui.m_280509_(baseX - 4, baseY - 4, baseX + boxWidth, baseY + boxHeight, 0x88000000);

        int y = baseY;
        for (SkillCooldownOverlay.Entry e : active) {
            // Rounds up so a partial second still shows: 1500 ms reads 2s and 1 ms reads 1s.
            int sec = (int) Math.ceil(e.remainingMillis / 1000.0);
            String text = e.name + " " + sec + "s";
            gui.m_280488_(mc.f_91062_, text, baseX, y, 0xFFE6E6E6);
            y += lineH;
        }
    }
}
