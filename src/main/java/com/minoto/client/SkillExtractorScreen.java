/*
 * Shows the player's unlocked, registered, right-clickable skills as a scrollable list, lets a
 * left click select one, and sends an ExtractSkillPacket for it from the extract button. Each
 * frame, updateButton enables that button from the selection, the counts in the two input slots
 * and the player's level or mode. The list, the selection and the scroll offset are shared by
 * drawing, hit-testing and input, which all index skillIds as scroll plus the visible row.
 */
package com.minoto.client;

import com.minoto.capability.SkillProvider;
import com.minoto.menu.SkillExtractorMenu;
import com.minoto.network.ExtractSkillPacket;
import com.minoto.network.SkillNetworking;
import com.minoto.skill.Skill;
import com.minoto.skill.SkillBookRules;
import com.minoto.skill.SkillRegistry;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * 기술 추출기 화면 — 해금한 기술 목록(6행, 스크롤)에서 하나를 골라 추출한다.
 *
 * 추출 조건: 첫 슬롯 1개, 둘째 슬롯 3개, 레벨 5 이상(창작 모드는 레벨 무시).
 */
public class SkillExtractorScreen extends AbstractContainerScreen<SkillExtractorMenu> {

    /**
     * Six visible rows of 11 pixels make a 66-pixel-tall, 160-wide box at offset 8, 18 from the
     * panel corner; rowAt, the drawing code and wheel handling all use these values.
     */
    private static final int ROWS = 6, ROW_H = 11, LIST_X = 8, LIST_Y = 18, LIST_W = 160;

    // 석판 테마 팔레트
    private static final int COL_FRAME_DARK = 0xFF7A5F12;
    private static final int COL_FRAME_GOLD = 0xFFC9A227;
    private static final int COL_PANEL_TOP = 0xFF2A1F45;
    private static final int COL_PANEL_BOTTOM = 0xFF140E24;
    private static final int COL_LIST_BG = 0xFF0E0A18;
    private static final int COL_LIST_BORDER = 0xFF5B3A8C;
    private static final int COL_ROW_ALT = 0xFF171026;
    private static final int COL_ROW_HOVER = 0xFF2C2146;
    private static final int COL_ROW_SEL_TOP = 0xFF6A45B8;
    private static final int COL_ROW_SEL_BOTTOM = 0xFF45298A;
    private static final int COL_SLOT_BORDER = 0xFF2F2450;
    private static final int COL_SLOT_ACCENT = 0xFF9A7AE0;
    private static final int COL_SLOT_BG = 0xFF0E0A18;
    private static final int COL_TEXT = 0xFFEDE6FF;
    private static final int COL_TEXT_DIM = 0xFF9A8CC0;
    private static final int COL_TITLE = 0xFFE8D28A;

    /**
     * Ids in display order; selected is one of them or null, and scroll is the first visible
     * index, from 0 to maxScroll.
     */
    private final List<String> skillIds = new ArrayList<>();
    private String selected = null;
    private int scroll = 0;

    private Button extractButton;

    /**
     * The background drawing reads f_97726_ and f_97727_ as the panel width and height.
     */
    public SkillExtractorScreen(SkillExtractorMenu menu, Inventory playerInv, Component title) {
        super(menu, playerInv, title);
        this.f_97726_ = 176;
        this.f_97727_ = 200;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        // The list is rebuilt only when this method runs, not while the screen stays open.
        refreshSkills();

        // 추출 버튼
        this.extractButton = this.m_142416_(Button.m_253074_(
                Component.m_237115_("screen.myskills.extractor.extract"),
                btn -> onExtract()
        ).m_252987_(this.f_97735_ + 108, this.f_97736_ + 98, 60, 20).m_253136_());
    }

    /**
     * 플레이어가 해금한 기술 중 등록되어 있고 우클릭 사용이 가능한 기술로 목록을 다시 채우고 이름순으로 정렬한다.
     */
    private void refreshSkills() {
        // Clearing first keeps repeated calls from duplicating entries.
        skillIds.clear();
        Player player = Minecraft.m_91087_().f_91074_;
        if (player == null) return;

        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            for (String id : cap.getUnlockedSkills()) {
                if (SkillRegistry.byId(id) == null) continue;
                if (!SkillBookRules.isRightClickable(id)) continue;
                skillIds.add(id);
            }
        });
        // Looking ids up again here cannot return null, because unregistered ids were skipped
        // above.
        skillIds.sort(Comparator.comparing(id -> SkillRegistry.byId(id).getName()));
    }

    /**
     * Checks only for a selection; the button's active state gates the other conditions.
     */
    private void onExtract() {
        if (selected != null) {
            SkillNetworking.sendToServer(new ExtractSkillPacket(selected));
        }
    }

    /**
     * Requires a selection, at least 1 item in slot 0, at least 3 in slot 1, and either the
     * f_35937_ flag or f_36078_ of 5 or more. The cost label in m_280003_ hard-codes the same 3
     * and 5, so keep them in step.
     */
    private void updateButton() {
        Player player = Minecraft.m_91087_().f_91074_;
        boolean ready = selected != null && player != null
                && this.f_97732_.m_38853_(0).m_7993_().m_41613_() >= 1
                && this.f_97732_.m_38853_(1).m_7993_().m_41613_() >= 3
                && (player.m_150110_().f_35937_ || player.f_36078_ >= 5);
        extractButton.f_93623_ = ready;
    }

    /**
     * For 10 skills this is 4; six or fewer skills give 0.
     */
    private int maxScroll() {
        return Math.max(0, skillIds.size() - ROWS);
    }

    /**
     * Returns the list index under the pointer, or -1 outside the box or past the last skill.
     * Example: scroll 3 with the pointer 25 pixels below the list top gives row 25 / 11 = 2 and
     * index 5, which becomes -1 if only five skills exist.
     */
    private int rowAt(double mouseX, double mouseY) {
        double rx = mouseX - (this.f_97735_ + LIST_X);
        double ry = mouseY - (this.f_97736_ + LIST_Y);
        if (rx < 0 || rx >= LIST_W || ry < 0 || ry >= ROWS * ROW_H) return -1;
        int i = scroll + (int) (ry / ROW_H);
        return i < skillIds.size() ? i : -1;
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // updateButton runs before the superclass draws the widgets, so the button reflects this
        // frame's state; the list tooltip comes after them so it sits on top.
        this.m_280273_(g);
        updateButton();
        super.m_88315_(g, mouseX, mouseY, partialTick);
        renderListTooltip(g, mouseX, mouseY);
        this.m_280072_(g, mouseX, mouseY);
    }

    private void renderListTooltip(GuiGraphics g, int mouseX, int mouseY) {
        int i = rowAt(mouseX, mouseY);
        if (i < 0) return;
        Skill skill = SkillRegistry.byId(skillIds.get(i));
        if (skill == null) return;

        List<Component> tooltip = new ArrayList<>();
        tooltip.add(Component.m_237113_(skill.getName()).m_130940_(ChatFormatting.YELLOW));
        if (skill.getDescription() != null) {
            tooltip.add(Component.m_237113_(skill.getDescription()).m_130940_(ChatFormatting.GRAY));
        }
        g.m_280666_(this.f_96547_, tooltip, mouseX, mouseY);
    }

    @Override
    protected void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        int x = this.f_97735_;
        int y = this.f_97736_;
        int w = this.f_97726_;
        int h = this.f_97727_;

        // 석판 프레임 + 따뜻한 금색 하이라이트
        g.m_280509_(x, y, x + w, y + h, COL_FRAME_DARK);
        g.m_280509_(x + 1, y + 1, x + w - 1, y + h - 1, COL_FRAME_GOLD);
        g.m_280024_(x + 2, y + 2, x + w - 2, y + h - 2, COL_PANEL_TOP, COL_PANEL_BOTTOM);
        g.m_280509_(x, y, x + 5, y + 5, COL_FRAME_GOLD);
        g.m_280509_(x + w - 5, y, x + w, y + 5, COL_FRAME_GOLD);
        g.m_280509_(x, y + h - 5, x + 5, y + h, COL_FRAME_GOLD);
        g.m_280509_(x + w - 5, y + h - 5, x + w, y + h, COL_FRAME_GOLD);
        g.m_280509_(x + 8, y + 15, x + w - 8, y + 16, COL_FRAME_DARK);

        // 스크롤바가 있는 기술 목록 박스
        int lx = x + LIST_X, ly = y + LIST_Y, lh = ROWS * ROW_H;
        // The border fill is one pixel larger on each side, so the background drawn over it leaves
        // an outline.
        g.m_280509_(lx - 1, ly - 1, lx + LIST_W + 1, ly + lh + 1, COL_LIST_BORDER);
        g.m_280509_(lx, ly, lx + LIST_W, ly + lh, COL_LIST_BG);

        if (skillIds.isEmpty()) {
            g.m_280653_(this.f_96547_, Component.m_237115_("screen.myskills.extractor.empty"),
                    lx + LIST_W / 2, ly + lh / 2 - 4, COL_TEXT_DIM);
        }

        int hovered = rowAt(mouseX, mouseY);
        for (int row = 0; row < ROWS; row++) {
            int idx = scroll + row;
            if (idx >= skillIds.size()) break;
            String id = skillIds.get(idx);
            Skill skill = SkillRegistry.byId(id);
            if (skill == null) continue;
            int rowY = ly + row * ROW_H;
            // Row styling priority is selected, then hovered, then striping on odd list indices;
            // striping by index rather than by visible row keeps the stripes attached to skills
            // while scrolling.
            boolean sel = id.equals(selected);
            if (sel) {
                // 선택: 밝고 따뜻한 행 + 금색 스트라입 왼쪽
                g.m_280024_(lx, rowY, lx + LIST_W, rowY + ROW_H, COL_ROW_SEL_TOP, COL_ROW_SEL_BOTTOM);
                g.m_280509_(lx, rowY, lx + 2, rowY + ROW_H, COL_FRAME_GOLD);
            } else if (idx == hovered) {
                g.m_280509_(lx, rowY, lx + LIST_W, rowY + ROW_H, COL_ROW_HOVER);
            } else if ((idx % 2) == 1) {
                g.m_280509_(lx, rowY, lx + LIST_W, rowY + ROW_H, COL_ROW_ALT);
            }
            // Names are trimmed 12 pixels short of the list width, which leaves room for the
            // scrollbar.
            String name = this.f_96547_.m_92834_(skill.getName(), LIST_W - 12);
            g.m_280056_(this.f_96547_, name, lx + 5, rowY + 2, sel ? 0xFFFFFFFF : COL_TEXT, false);
        }

        // 목록이 넘칠 때만 스크롤바 엄지를 그린다
        if (skillIds.size() > ROWS) {
            // The thumb shows the visible fraction with an 8-pixel minimum, and maxScroll is at
            // least 1 inside this branch. With 10 skills, thumbH is max(8, 66 * 6 / 10) = 39,
            // maxScroll is 4, and scroll 2 puts thumbY at ly + 27 * 2 / 4 = ly + 13.
            int trackH = lh;
            int thumbH = Math.max(8, trackH * ROWS / skillIds.size());
            int thumbY = ly + (trackH - thumbH) * scroll / maxScroll();
            g.m_280509_(lx + LIST_W - 3, thumbY, lx + LIST_W - 1, thumbY + thumbH, COL_SLOT_ACCENT);
        }

        // 슬롯 배경 — 앞의 두 슬롯은 강조 테두리
        for (int i = 0; i < this.f_97732_.f_38839_.size(); i++) {
            Slot slot = this.f_97732_.f_38839_.get(i);
            int sx = x + slot.f_40220_;
            int sy = y + slot.f_40221_;
            boolean pipe = i < 2;
            g.m_280509_(sx - 1, sy - 1, sx + 17, sy + 17, pipe ? COL_SLOT_ACCENT : COL_SLOT_BORDER);
            g.m_280509_(sx, sy, sx + 16, sy + 16, COL_SLOT_BG);
            if (pipe && !slot.m_6657_()) {
                // 빈 슬롯에는 넣을 아이템을 흐리게 표시
                g.m_280203_(new ItemStack(i == 0 ? Items.f_42517_ : Items.f_42415_), sx, sy);
                // A translucent layer in the slot background colour fades the hint item drawn just
                // before it.
                g.m_280509_(sx, sy, sx + 16, sy + 16, 0xB00E0A18);
            }
        }
        // 화살표
        g.m_280056_(this.f_96547_, "→", x + 98, y + 105, COL_TEXT_DIM, false);
    }

    @Override
    protected void m_280003_(GuiGraphics g, int mouseX, int mouseY) {
        // Draws the title and, at 8, 88, the cost label filled in with 3 and 5.
        g.m_280614_(this.f_96547_, this.f_96539_, this.f_97728_, this.f_97729_, COL_TITLE, false);
        g.m_280614_(this.f_96547_, Component.m_237110_("screen.myskills.extractor.cost", 3, 5),
                8, 88, COL_TEXT_DIM, false);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // A left click on a listed row selects it, plays a sound and consumes the event; other
        // clicks, including clicks on slots, go to the container handling.
        if (button == 0) {
            int i = rowAt(mouseX, mouseY);
            if (i >= 0) {
                selected = skillIds.get(i);
                Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 1.0F));
                return true;
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // Only wheel movement over the list scrolls it, by one row per event whatever the size of
        // delta; a positive delta moves toward the top, and the result is clamped to 0 through
        // maxScroll.
        int lx = this.f_97735_ + LIST_X, ly = this.f_97736_ + LIST_Y;
        if (mouseX >= lx && mouseX < lx + LIST_W && mouseY >= ly && mouseY < ly + ROWS * ROW_H) {
            scroll = Math.max(0, Math.min(maxScroll(), scroll - (int) Math.signum(delta)));
            return true;
        }
        return super.m_6050_(mouseX, mouseY, delta);
    }
}
