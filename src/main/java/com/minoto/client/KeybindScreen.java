/*
 * Lets the player rebind skill actions. It shows one row per SkillKeyRegistry action whose unlock
 * skill the player owns, each with a button showing the action's current KeybindManager binding.
 * Clicking a button puts the screen into listening mode for that action; the next key press binds
 * it, unbinds it on Esc, or records a conflict message. Labels are baked into the buttons, so
 * rebuildRows reruns after each init, click, key or scroll. The render pass uses the same
 * row-visibility test as rebuildRows, so text lines up with the buttons.
 */
package com.minoto.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.minoto.capability.SkillCapability;
import com.minoto.capability.SkillProvider;
import com.minoto.client.keybind.KeybindManager;
import com.minoto.client.keybind.SkillKeyBinding;
import com.minoto.client.keybind.SkillKeyRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

/**
 * キーバインド設定画面。アクションごとに1ボタンを割り当て、押下したキーへワンタッチで変更させる。
 * エントリは解放スキルを所有しているアクションのみ表示する。
 */
public class KeybindScreen extends Screen {

    private static final int ROW_HEIGHT = 24;
    private static final int LIST_TOP = 40;
    private static final int BOTTOM_MARGIN = 34;
    private static final int BUTTON_WIDTH = 140;
    private static final int LABEL_COLUMN_WIDTH = 260;
    private static final int CONTENT_WIDTH = 400;

    /**
     * Filled in m_7856_ from owned skills only, so borrowed skills never add rows.
     */
    private List<SkillKeyBinding> actions = List.of();
    /**
     * ID of the action awaiting a key, or null when not listening; at most one action listens at a
     * time.
     */
    private String listeningActionId = null;
    /**
     * Action whose row shows errorMessage. It is cleared on the next click, on a successful bind
     * or on Esc.
     */
    private String errorActionId = null;
    private String errorMessage = null;

    /**
     * Pixel offset of the list, kept between 0 and the overflow height by m_6050_.
     */
    private double scroll = 0;
    private int contentLeft;
    private int buttonX;

    public KeybindScreen() {
        super(Component.m_237113_("キーバインド設定"));
    }

    @Override
    protected void m_7856_() {
        // The action list is rebuilt on every init, such as after a resize, so newly owned skills
        // appear.
        super.m_7856_();
        actions = new ArrayList<>();
        Player player = Minecraft.m_91087_().f_91074_;
        if (player != null) {
            player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
                for (SkillKeyBinding a : SkillKeyRegistry.ACTIONS) {
                    if (cap.ownsSkill(a.unlockSkillId())) actions.add(a);
                }
            });
        }
        rebuildRows();
    }

    private int listBottom() { return this.f_96544_ - BOTTOM_MARGIN; }

    private void rebuildRows() {
        this.m_169413_();
        // Content width is capped at 400 and keeps 20 pixels free on each side. On a 300-wide
        // screen it is 260, contentLeft is 20 and buttonX is 20 + 260 - 140 = 140.
        int contentW = Math.min(CONTENT_WIDTH, this.f_96543_ - 40);
        contentLeft = (this.f_96543_ - contentW) / 2;
        int contentRight = contentLeft + contentW;
        buttonX = contentRight - BUTTON_WIDTH;

        int listTop = LIST_TOP;
        int listBottom = listBottom();
        for (int i = 0; i < actions.size(); i++) {
            SkillKeyBinding a = actions.get(i);
            // Rows that are even partly outside the list are skipped. With screen height 240 the
            // list spans 40 to 206. At scroll 0, rows 0 to 5 fit; row 6 at y 184 would end at 208,
            // so it is skipped.
            int y = (int) (listTop + i * ROW_HEIGHT - scroll);
            if (y < listTop || y + ROW_HEIGHT > listBottom) continue;

            boolean listening = a.id().equals(listeningActionId);
            Component label = listening
                    ? Component.m_237113_("> Press a key (Esc: unbind) <")
                    : Component.m_237113_(formatBinding(KeybindManager.get(a.id())));
            // Clicking only enters listening mode; the binding itself changes later, in m_7933_.
            Button btn = Button.m_253074_(label, b -> {
                        listeningActionId = a.id();
                        errorActionId = null;
                        errorMessage = null;
                        rebuildRows();
                    })
                    .m_252987_(buttonX, y + 2, BUTTON_WIDTH, 20)
                    .m_253136_();
            this.m_142416_(btn);
        }

        Button done = Button.m_253074_(Component.m_237113_("完了"), b -> this.m_7379_())
                .m_252987_(this.f_96543_ / 2 - 100, this.f_96544_ - BOTTOM_MARGIN + 8, 200, 20)
                .m_253136_();
        this.m_142416_(done);
    }

    @Override
    public void m_88315_(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(gui);
        // Headers are drawn from contentLeft, which rebuildRows sets during init.
        gui.m_280488_(this.f_96547_, "キーバインド設定", contentLeft, 14, 16777215);
        gui.m_280488_(this.f_96547_, "ボタンをクリックしてキーを押すと変更できます (Escで未設定)",
                contentLeft, 26, 0xAAAAAA);

        if (actions.isEmpty()) {
            gui.m_280488_(this.f_96547_, "解放済みのスキルがありません", contentLeft, LIST_TOP + 4, 0x888888);
        }

        int listTop = LIST_TOP;
        int listBottom = listBottom();
        for (int i = 0; i < actions.size(); i++) {
            SkillKeyBinding a = actions.get(i);
            int y = (int) (listTop + i * ROW_HEIGHT - scroll);
            // Uses the same test as rebuildRows, so labels appear only beside rows that have
            // buttons.
            if (y < listTop || y + ROW_HEIGHT > listBottom) continue;

            int textY = y + 8;
            gui.m_280488_(this.f_96547_, a.displayName(), contentLeft, textY, 0xFFFFFF);
            if (a.contextLabel() != null) {
                int w = this.f_96547_.m_92895_(a.displayName());
                gui.m_280488_(this.f_96547_, "(" + a.contextLabel() + ")", contentLeft + w + 8, textY, 0x777777);
            }

            if (a.id().equals(errorActionId) && errorMessage != null) {
                // The error line sits at the bottom of the row, at y + 22, below the label.
                gui.m_280488_(this.f_96547_, errorMessage, contentLeft, y + ROW_HEIGHT - 2, 0xFF5555);
            }
        }

        drawScrollbar(gui);
        // Calling super after the custom text draws the buttons on top of it.
        super.m_88315_(gui, mouseX, mouseY, partialTick);
    }

    private void drawScrollbar(GuiGraphics gui) {
        int listTop = LIST_TOP;
        int listBottom = listBottom();
        int listHeight = listBottom - listTop;
        int contentHeight = actions.size() * ROW_HEIGHT;
        // No scrollbar is drawn when every row fits in the list.
        if (contentHeight <= listHeight) return;
        int barX = contentLeft + Math.min(CONTENT_WIDTH, this.f_96543_ - 40) + 8;

        gui.m_280509_(barX, listTop, barX + 3, listBottom, 0x30FFFFFF);

        double visibleRatio = (double) listHeight / contentHeight;
        int barHeight = Math.max(10, (int) (listHeight * visibleRatio));
        double maxScroll = contentHeight - listHeight;
        double scrollRatio = maxScroll <= 0 ? 0 : scroll / maxScroll;
        // Thumb size and position are proportional. A list of 166 with content of 240 gives a
        // 114-pixel thumb (166 × 0.69). At scroll 37 of 74, the thumb starts at 40 + 52 × 0.5 =
        // 66.
        int barY = listTop + (int) ((listHeight - barHeight) * scrollRatio);
        gui.m_280509_(barX, barY, barX + 3, barY + barHeight, 0xFFFFFFFF);
    }

    private static String formatBinding(KeybindManager.Binding binding) {
        // Key -1 marks an unbound action; it is the value that Esc stores through tryRebind.
        if (binding == null || binding.key() == -1) return "未設定";
        String keyName = InputConstants.m_84827_(binding.key(), -1).m_84875_().getString();
        return binding.shift() ? "Shift + " + keyName : keyName;
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        int listHeight = listBottom() - LIST_TOP;
        int contentHeight = actions.size() * ROW_HEIGHT;
        double maxScroll = Math.max(0, contentHeight - listHeight);
        // Each wheel notch moves two rows (48 pixels), and scrolling up decreases scroll. The
        // clamp holds scroll at 0 when the content fits.
        scroll -= delta * ROW_HEIGHT * 2;
        scroll = Math.max(0, Math.min(scroll, maxScroll));
        // Buttons carry fixed positions, so they must be rebuilt after every scroll.
        rebuildRows();
        return true;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (listeningActionId != null) {
            String actionId = listeningActionId;
            if (keyCode == 256) { // Esc = unbind
                KeybindManager.tryRebind(actionId, -1, false);
                errorActionId = null;
                errorMessage = null;
                listeningActionId = null;
                rebuildRows();
                return true;
            }
            if (keyCode == 340 || keyCode == 344) return true; // 単独修飾キーは待機継続

            // Bit 1 of the modifier mask is GLFW's shift flag.
            boolean shift = (modifiers & 1) != 0;
            Optional<String> conflict = KeybindManager.findConflict(actionId, keyCode, shift);
            // On a conflict the binding stays unchanged and the clash is shown under the listening
            // action's row. The message names the other action, or gives its raw ID when the
            // registry has no entry for it.
            if (conflict.isPresent()) {
                SkillKeyBinding conflictAction = SkillKeyRegistry.byId(conflict.get());
                String conflictName = conflictAction != null ? conflictAction.displayName() : conflict.get();
                errorActionId = actionId;
                errorMessage = "『" + conflictName + "』ですでに使われています";
            } else {
                KeybindManager.tryRebind(actionId, keyCode, shift);
                errorActionId = null;
                errorMessage = null;
            }
            // Listening ends after any non-modifier key, whether or not the bind succeeded.
            listeningActionId = null;
            rebuildRows();
            return true;
        }
        // Outside listening mode, keys go to the default Screen handling.
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_7043_() { return false; }
}
