/*
 * Builds and draws a title and status screen from the player's title capability. rebuildEntries
 * turns the stats into cached list rows, per-category progress records, upcoming-unlock lines,
 * lifetime stat lines and mastery lines, and the drawing code only reads these. m_88315_ rebuilds
 * that cache every 10 calls and recomputes the layout fields (listRightEdge, panelX, panelCol2X
 * and the two show flags). It then draws the header, the left title list, the right panel and the
 * scrollbar. m_6375_ hit-tests rows using the same y formula and the listRightEdge left by the
 * last draw, then sends a SelectTitlePacket. m_6050_ moves the shared scroll offset that rows,
 * scrollbar and clicks all subtract.
 */
package com.minoto.client;

import com.minoto.capability.SkillCapability;
import com.minoto.capability.SkillProvider;
import com.minoto.combat.MasteryHandler;
import com.minoto.network.SelectTitlePacket;
import com.minoto.network.SkillNetworking;
import com.minoto.title.PlayerRank;
import com.minoto.title.PlayerTitleStats;
import com.minoto.title.Title;
import com.minoto.title.TitleCategory;
import com.minoto.title.TitleManager;
import com.minoto.title.TitleProvider;
import com.minoto.title.TitleRegistry;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

/**
 * ステータス画面(単一ページ)。左はクリックで装備する称号一覧、右はレイアウト幅に応じて
 * 1列または2列に分かれ、第1列=全体進捗・もうすぐ解放・個人ステータス、第2列=カテゴリ別進捗バー・
 * 生涯統計・熟練度を表示する。
 */
public class TitleStatusScreen extends Screen {

    /**
     * One row's pixel height, shared by drawRow, m_6375_ hit-testing, drawScrollbar and m_6050_.
     * Changing it moves all of them together.
     */
    private static final int ROW_HEIGHT = 15;
    /**
     * Y of row index 0, the fixed unequip row. Entries start one ROW_HEIGHT lower, and the right
     * panel's first heading sits 14 pixels above this.
     */
    private static final int LIST_TOP = 82;
    /**
     * The right panel is drawn only when the width left after the list, minus 40, reaches this
     * value.
     */
    private static final int MIN_RIGHT_PANEL_WIDTH = 110;
    /** この幅以上あれば右パネルを2列に分ける. */
    private static final int SECOND_COLUMN_MIN_WIDTH = 300;

    /**
     * id is null for category headers and locked titles. Only rows with clickable true are
     * hit-tested in m_6375_, which sends id to the server.
     */
    private record Entry(String id, String text, boolean clickable, int color) {}

    /**
     * Pixel offset subtracted from every row's y. m_6050_ keeps it between 0 and the content
     * height that overflows the list area.
     */
    private double scroll = 0.0;
    /**
     * Counts m_88315_ calls since the last rebuild. It is reset to 0 each time it reaches 10.
     */
    private int ticksSinceRefresh = 0;

    private final List<Entry> entries = new ArrayList<>();
    /**
     * Null means no title is equipped. m_6375_ sets it right after sending a packet, and the next
     * rebuild replaces it with the capability's value.
     */
    private String equippedId = null;
    private int unlockedNormalCount = 0;
    private int unlockedIntegrationCount = 0;
    /**
     * Stays D until a rebuild finds the title capability.
     */
    private PlayerRank playerRank = PlayerRank.D;

    /** もうすぐ解放できる称号(達成率の高い順)の表示文字列. */
    private final List<String> upcomingLines = new ArrayList<>();
    /** カテゴリ別の達成済み/総数バー用データ. */
    private final List<CategoryProgress> categoryProgressList = new ArrayList<>();

    // ===== 個人ステータス =====
    private final List<String> lifetimeStatLines = new ArrayList<>();
    /**
     * One line per tracked skill with at least one recorded use.
     */
    private final List<String> masteryLines = new ArrayList<>();
    private int damageDealtTotal = 0;
    private int duelWins = 0;
    private int duelLosses = 0;

    /**
     * Written only in m_88315_. Before the first draw it is 0, so no click can satisfy mouseX >=
     * 20 && mouseX <= listRightEdge.
     */
    private int listRightEdge; // 左リスト右端
    private int panelX;
    private int panelCol2X;
    private boolean showRightPanel;
    private boolean showSecondColumn;

    /**
     * One record per non-integration category. total can be 0 when no registry title belongs to
     * that category.
     */
    private record CategoryProgress(String label, int unlocked, int total) {}

    /**
     * Passes a fixed Japanese title text to the Screen superclass.
     */
    public TitleStatusScreen() {
        super(Component.m_237113_("ステータス"));
    }

    /**
     * Calls super first, then fills the caches so the first draw already has rows.
     */
    @Override
    protected void m_7856_() {
        super.m_7856_();
        rebuildEntries();
    }

    /**
     * Clears every list and both unlock counters before refilling, so the 10-call refresh never
     * duplicates rows. If there is no player or no title capability, the lists stay empty.
     * equippedId, the damage and duel totals and playerRank then keep their previous values.
     */
    private void rebuildEntries() {
        entries.clear();
        upcomingLines.clear();
        categoryProgressList.clear();
        lifetimeStatLines.clear();
        masteryLines.clear();
        unlockedNormalCount = 0;
        unlockedIntegrationCount = 0;

        Player player = Minecraft.m_91087_().f_91074_;
        if (player == null) return;

        player.getCapability(TitleProvider.TITLE_CAPABILITY).ifPresent(cap -> {
            // Assumes the capability object is a PlayerTitleStats; any other implementation would
            // throw ClassCastException here.
            PlayerTitleStats stats = (PlayerTitleStats) cap;
            equippedId = stats.getEquippedTitleId();

            damageDealtTotal = stats.get("damage_dealt_total");
            duelWins = stats.get("duel_wins");
            duelLosses = stats.get("duel_losses");

            for (MasteryHandler.TrackedSkill ts : MasteryHandler.TRACKED_SKILLS) {
                int uses = stats.get("mastery_" + ts.id());
                // Skills with zero or negative uses are left out, so an empty masteryLines
                // triggers the placeholder text in the second column.
                if (uses <= 0) continue;
                int level = MasteryHandler.level(player, ts.id());
                // The level comes from MasteryHandler, but the progress shown is uses modulo 50.
                // For example, 137 uses at level 2 shows "37/50", and any level of 5 or more shows
                // MAX.
                String progress = level >= 5 ? "MAX" : (uses % 50) + "/50";
                masteryLines.add(ts.displayName() + "  Lv." + level + "  (" + progress + ")");
            }

            // 通常称号(INTEGRATIONは別扱い)
            for (TitleCategory category : TitleCategory.values()) {
                // Integration titles come from TitleManager further down, so this category gets no
                // header or bar here.
                if (category == TitleCategory.INTEGRATION) continue;
                List<Title> titlesInCategory = new ArrayList<>();
                for (Title t : TitleRegistry.TITLES) {
                    if (t.getCategory() == category) titlesInCategory.add(t);
                }
                // Sorting by tier makes index 0 the lowest tier, which the lifetime stat line
                // below depends on.
                titlesInCategory.sort(Comparator.comparingInt(Title::getTier));

                int unlockedInThisCategory = 0;
                for (Title t : titlesInCategory) {
                    // A title counts as unlocked when its stat is at least the threshold. A stat
                    // of 10 against a threshold of 10 counts.
                    if (stats.get(t.getStatKey()) >= t.getThreshold()) unlockedInThisCategory++;
                }
                unlockedNormalCount += unlockedInThisCategory;
                categoryProgressList.add(new CategoryProgress(
                        categoryLabel(category), unlockedInThisCategory, titlesInCategory.size()
                ));

                // カテゴリ内で最も低いTierの称号の統計値を生涯統計として表示する.
                if (!titlesInCategory.isEmpty()) {
                    // The lowest tier's stat value is shown as the category's lifetime count.
                    // Categories with no titles get no line.
                    int raw = stats.get(titlesInCategory.get(0).getStatKey());
                    lifetimeStatLines.add(categoryLabel(category) + ": " + raw);
                }

                entries.add(new Entry(null,
                        "◆ " + categoryLabel(category) + "  (" + unlockedInThisCategory + "/" + titlesInCategory.size() + ")",
                        false, 0x55AAFF));

                for (Title t : titlesInCategory) {
                    int have = stats.get(t.getStatKey());
                    boolean unlocked = have >= t.getThreshold();
                    // Unlocked rows are clickable and colored by tier. Locked rows show progress
                    // such as "30 / 50" in grey and carry no id.
                    if (unlocked) {
                        String label = t.getName() + "  (Tier " + t.getTier() + ")";
                        entries.add(new Entry(t.getId(), label, true, tierColor(t.getTier())));
                    } else {
                        entries.add(new Entry(null,
                                t.getName() + "  (" + have + " / " + t.getThreshold() + ")",
                                false, 0x666666));
                    }
                }
            }

            // 統合称号
            List<Map.Entry<String, String>> allIntegration = TitleManager.getAllIntegrationTitles();
            // The unlocked count is computed first because the header row that precedes the
            // integration rows displays it.
            for (Map.Entry<String, String> e : allIntegration) {
                if (TitleManager.isUnlocked(stats, e.getKey())) unlockedIntegrationCount++;
            }
            entries.add(new Entry(null,
                    "◆ 統合称号  (" + unlockedIntegrationCount + "/" + allIntegration.size() + ")",
                    false, 0x55AAFF));
            for (Map.Entry<String, String> e : allIntegration) {
                boolean unlocked = TitleManager.isUnlocked(stats, e.getKey());
                if (unlocked) {
                    // The map key is the id sent on click, and the map value is only display text.
                    entries.add(new Entry(e.getKey(), e.getValue() + "  [統合]", true, 0xFF66FF));
                } else {
                    entries.add(new Entry(null, e.getValue() + "  (未解放)", false, 0x666666));
                }
            }

            // 未解放の通常称号を達成率の高い順に最大12件(「もうすぐ解放」)
            List<Title> locked = new ArrayList<>();
            // Takes every registry title whose stat is below its threshold, regardless of
            // category.
            for (Title t : TitleRegistry.TITLES) {
                if (stats.get(t.getStatKey()) < t.getThreshold()) locked.add(t);
            }
            // Sorts by completion ratio, highest first. For example, 40/50 (0.8) comes before
            // 10/100 (0.1).
            locked.sort((a, b) -> {
                double ra = (double) stats.get(a.getStatKey()) / a.getThreshold();
                double rb = (double) stats.get(b.getStatKey()) / b.getThreshold();
                return Double.compare(rb, ra); // 達成率の高い順
            });
            // At most 12 lines are kept. The panel may still cut them off by height.
            for (int i = 0; i < Math.min(12, locked.size()); i++) {
                Title t = locked.get(i);
                int have = stats.get(t.getStatKey());
                // Multiplies in long so large stats cannot overflow int. For example, 49 of 50
                // gives 4900/50 = 98%.
                int pct = (int) Math.min(99, (have * 100L) / t.getThreshold()); // 100%以上ならunlockedに入るので上限99
                upcomingLines.add(t.getName() + "  " + pct + "%  (" + have + "/" + t.getThreshold() + ")");
            }

            // The rank is derived from the combined normal and integration unlock count.
            playerRank = PlayerRank.fromTitleCount(unlockedNormalCount + unlockedIntegrationCount);
        });
    }

    /**
     * The default branch shows the raw enum name for any category not listed, including
     * INTEGRATION.
     */
    private static String categoryLabel(TitleCategory category) {
        return switch (category) {
            case PVE -> "討伐 (PVE)";
            case PVP -> "対人 (PVP)";
            case DEFENSE -> "防御";
            case JUST_GUARD -> "ジャストガード";
            case PARRY_COUNTER -> "パリィカウンター";
            case KNOCKBACK_RESIST -> "ノックバック耐性";
            case CRITICAL -> "クリティカル";
            case EXECUTE -> "エグゼキュート";
            case VAMPIRE -> "ヴァンパイア";
            case SWORD_ART -> "剣技";
            case ULTIMATE -> "必殺技";
            case DASH -> "エアダッシュ";
            case SHADOW -> "シャドウステップ";
            case BOW -> "弓術";
            case SNIPE -> "スナイプ";
            case PIERCE -> "ピアッシング";
            case AQUATIC -> "水中活動";
            case MINING -> "採掘";
            case SMELT -> "自動精錬";
            case RADAR -> "鉱石レーダー";
            default -> category.name();
        };
    }

    /** 未達成のときの色は呼び出し側で 0x666666 に切り替えているので、ここでは達成済み時の色のみを返す. */
    private static int tierColor(int tier) {
        // Tiers 1–4 get distinct colors. Any other tier, including 5 and above or 0, falls to
        // gold.
        return switch (tier) {
            case 1 -> 0xAAAAAA;
            case 2 -> 0x55FF55;
            case 3 -> 0x55FFFF;
            case 4 -> 0xFFAA00;
            default -> 0xFFD700;
        };
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Data is recomputed only on every 10th call, so stat changes appear within 10 draws
        // instead of costing a full rebuild each call.
        ticksSinceRefresh++;
        if (ticksSinceRefresh >= 10) {
            ticksSinceRefresh = 0;
            rebuildEntries();
        }

        this.m_280273_(graphics);

        Player player = Minecraft.m_91087_().f_91074_;
        // Returning here skips the layout update, so the layout fields keep their last values.
        if (player == null) return;

        // Worked example: with f_96543_ = 480, the left width is 192, listRightEdge is 212 and
        // remaining is 228. The panel is shown in one column at panelX 252. With 800, remaining is
        // 420, so two columns appear at 380 and 590.
        int leftColumnWidth = (int) (this.f_96543_ * 0.4);
        listRightEdge = 20 + leftColumnWidth;
        int remainingWidth = this.f_96543_ - listRightEdge - 40;
        showRightPanel = remainingWidth >= MIN_RIGHT_PANEL_WIDTH;
        showSecondColumn = remainingWidth >= SECOND_COLUMN_MIN_WIDTH;
        panelX = listRightEdge + 40;
        // 右パネルが狭い場合は1列にまとめる
        panelCol2X = showSecondColumn ? panelX + remainingWidth / 2 : panelX;

        graphics.m_280488_(this.f_96547_, "ステータス", 20, 12, 0xFFFFFF);

        // The skill point line is drawn only when the skill capability is present.
        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(skillCap -> {
            SkillCapability cap = (SkillCapability) skillCap;
            graphics.m_280488_(this.f_96547_,
                    "スキルポイント: " + cap.getSkillPoints() + "   解放済みスキル数: " + cap.getUnlockedSkills().size(),
                    20, 28, 0xAAAAAA);
        });

        // The whole line is tinted with the rank's color.
        graphics.m_280488_(this.f_96547_,
                "装備中の称号: " + (equippedId == null ? "なし" : TitleManager.resolveDisplayName(equippedId))
                        + "     プレイヤーランク: " + playerRank.name(),
                20, 42, playerRank.getColor());
        graphics.m_280488_(this.f_96547_,
                "通常称号: " + unlockedNormalCount + " / " + TitleRegistry.TITLES.size()
                        + "   統合称号: " + unlockedIntegrationCount + " / " + TitleManager.getAllIntegrationTitles().size(),
                20, 56, 0x88CCFF);
        graphics.m_280488_(this.f_96547_, "── 称号一覧 ──", 20, 68, 0xFFFFFF);

        // 称号を外すボタン(一番上に固定)
        drawRow(graphics, mouseX, mouseY, 0, "（称号を外す）", null, equippedId == null, true, 0xFFFFFF);

        // Entries are drawn at index i + 1 because row 0 is the unequip row. m_6375_ applies the
        // same offset.
        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            // Null ids never match, so headers and locked rows are never marked equipped.
            boolean equipped = (e.id() != null && e.id().equals(equippedId));
            drawRow(graphics, mouseX, mouseY, i + 1, e.text(), e.id(), equipped, e.clickable(), e.color());
        }

        if (showRightPanel) drawRightPanel(graphics);

        drawScrollbar(graphics);

        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    /**
     * 右パネルを描画する。
     * 第1列: 全体進捗 → もうすぐ解放 → 個人ステータス.
     * 第2列(幅が SECOND_COLUMN_MIN_WIDTH 以上のときだけ): カテゴリ別進捗バー → 生涯統計 → 熟練度.
     * 2列にできない場合はカテゴリ別進捗を数値で第1列の下に表示する.
     */
    private void drawRightPanel(GuiGraphics graphics) {
        // Translucent backdrop from just left of panelX to 12 pixels short of the screen's far
        // edges.
        graphics.m_280509_(panelX - 10, LIST_TOP - 14, this.f_96543_ - 12, this.f_96544_ - 12, 0x30000000);

        int totalAll = TitleRegistry.TITLES.size() + TitleManager.getAllIntegrationTitles().size();
        int unlockedAll = unlockedNormalCount + unlockedIntegrationCount;
        // Integer floor percentage with a guard for zero titles. For example, 7 of 30 gives 23%.
        int overallPct = totalAll == 0 ? 0 : (unlockedAll * 100) / totalAll;

        int y = LIST_TOP - 14;
        graphics.m_280488_(this.f_96547_, "── 全体進捗 ──", panelX, y, 0xFFFFFF);
        y += 18;
        graphics.m_280488_(this.f_96547_, "コンプリート率: " + overallPct + "%", panelX, y, 0x88CCFF);
        int rightEdge = showSecondColumn ? panelCol2X : (this.f_96543_ - 20);
        // The bar stops 10 pixels before the second column or the edge and is capped at 150.
        // drawProgressBar then raises it to at least 20.
        drawProgressBar(graphics, panelX, y + 11, Math.min(150, rightEdge - panelX - 10), unlockedAll, Math.max(1, totalAll), 0x55AAFF);
        y += 28;

        graphics.m_280488_(this.f_96547_, "── もうすぐ解放 ──", panelX, y, 0xFFFFFF);
        y += 16;
        if (upcomingLines.isEmpty()) {
            graphics.m_280488_(this.f_96547_, "（すべて解放済み！）", panelX, y, 0xFFD700);
            y += 14;
        } else {
            for (String line : upcomingLines) {
                // Stops listing once y passes 20 above the bottom edge, so some of the 12 lines
                // may be hidden.
                if (y > this.f_96544_ - 20) break;
                graphics.m_280488_(this.f_96547_, line, panelX, y, 0xCCCCCC);
                y += 14;
            }
        }

        // The personal stats section is drawn only if at least 40 pixels remain below the current
        // y.
        if (y < this.f_96544_ - 40) {
            y += 10;
            graphics.m_280488_(this.f_96547_, "── 個人ステータス ──", panelX, y, 0xFFFFFF);
            y += 16;
            graphics.m_280488_(this.f_96547_, "累計与ダメージ: " + damageDealtTotal, panelX, y, 0xFFAA88);
            y += 12;
            int duelTotal = duelWins + duelLosses;
            // Integer floor win rate, shown as "-" with no duels. For example, 3 wins and 1 loss
            // gives 75%.
            String winRate = duelTotal == 0 ? "-" : ((duelWins * 100) / duelTotal) + "%";
            graphics.m_280488_(this.f_96547_,
                    "デュエル戦績: " + duelWins + "勝 " + duelLosses + "敗  (勝率 " + winRate + ")",
                    panelX, y, 0xFFAA88);
            y += 12;
        }

        if (showSecondColumn) {
            int y2 = LIST_TOP - 14;
            graphics.m_280488_(this.f_96547_, "── カテゴリ別進捗 ──", panelCol2X, y2, 0xFFFFFF);
            y2 += 16;
            for (CategoryProgress cp : categoryProgressList) {
                // Leaves 90 pixels at the bottom so the lifetime and mastery sections still have
                // room.
                if (y2 > this.f_96544_ - 90) break;
                graphics.m_280488_(this.f_96547_, cp.label(), panelCol2X, y2, 0xAAAAAA);
                // The bar and count use fixed offsets of 100 and 188 from panelCol2X, independent
                // of the column width.
                drawProgressBar(graphics, panelCol2X + 100, y2 + 2, 80, cp.unlocked(), Math.max(1, cp.total()), 0x55FFAA);
                graphics.m_280488_(this.f_96547_, cp.unlocked() + "/" + cp.total(), panelCol2X + 188, y2, 0x888888);
                y2 += 13;
            }
            y2 += 10;
            graphics.m_280488_(this.f_96547_, "── 生涯統計(通算回数) ──", panelCol2X, y2, 0xFFFFFF);
            y2 += 16;
            for (String line : lifetimeStatLines) {
                if (y2 > this.f_96544_ - 16) break;
                graphics.m_280488_(this.f_96547_, line, panelCol2X, y2, 0x99CC99);
                y2 += 12;
            }
            // The mastery section is drawn only when at least 30 pixels remain.
            if (y2 < this.f_96544_ - 30) {
                y2 += 10;
                graphics.m_280488_(this.f_96547_, "── 熟練度 ──", panelCol2X, y2, 0xFFFFFF);
                y2 += 16;
                if (masteryLines.isEmpty()) {
                    graphics.m_280488_(this.f_96547_, "（まだスキルを使い込んでいません）", panelCol2X, y2, 0x666666);
                    y2 += 12;
                } else {
                    for (String line : masteryLines) {
                        if (y2 > this.f_96544_ - 16) break;
                        graphics.m_280488_(this.f_96547_, line, panelCol2X, y2, 0x99CCFF);
                        y2 += 12;
                    }
                }
            }
        } else {
            // In one-column mode, category progress follows the first column's y as plain text
            // without bars.
            int y3 = y + 10;
            graphics.m_280488_(this.f_96547_, "── カテゴリ別進捗 ──", panelX, y3, 0xFFFFFF);
            y3 += 16;
            for (CategoryProgress cp : categoryProgressList) {
                if (y3 > this.f_96544_ - 16) break;
                graphics.m_280488_(this.f_96547_, cp.label() + " " + cp.unlocked() + "/" + cp.total(), panelX, y3, 0xAAAAAA);
                y3 += 12;
            }
        }
    }

    /**
     * Callers must pass max greater than zero; every caller wraps it in Math.max(1, ...).
     */
    private void drawProgressBar(GuiGraphics graphics, int x, int y, int width, int value, int max, int color) {
        width = Math.max(20, width);
        // Computed in long and capped at width. For example, width 80 with 3 of 8 gives 30, and a
        // value above max still fills only 80.
        int filled = (int) Math.min(width, ((long) width * value / max));
        graphics.m_280509_(x, y, x + width, y + 5, 0x40FFFFFF);
        // ORing in 0xFF000000 forces the fill color fully opaque whatever alpha the caller passed.
        if (filled > 0) graphics.m_280509_(x, y, x + filled, y + 5, 0xFF000000 | color);
    }

    private void drawScrollbar(GuiGraphics graphics) {
        // The visible list height. The track drawn below ends exactly at LIST_TOP + listHeight.
        int listHeight = this.f_96544_ - LIST_TOP - 20;
        // The +1 counts the unequip row, matching m_6050_'s limit.
        double contentHeight = (entries.size() + 1) * (double) ROW_HEIGHT;
        if (contentHeight <= listHeight) return; // スクロール不要なら何もしない

        int barX = listRightEdge + 8;
        graphics.m_280509_(barX, LIST_TOP, barX + 3, this.f_96544_ - 20, 0x30FFFFFF);

        // Worked example: with f_96544_ = 240, listHeight is 138. With 30 entries the content is
        // 465, so the thumb is 40 pixels and maxScroll is 327. At scroll 327 the thumb sits at y
        // 82 + 98 = 180.
        double ratio = (double) listHeight / contentHeight;
        int barHeight = Math.max(10, (int) (listHeight * ratio));
        double maxScroll = contentHeight - listHeight;
        double scrollRatio = maxScroll <= 0 ? 0 : scroll / maxScroll;
        int barY = LIST_TOP + (int) ((listHeight - barHeight) * scrollRatio);
        graphics.m_280509_(barX, barY, barX + 3, barY + barHeight, 0xFFFFFFFF);
    }

    private void drawRow(GuiGraphics graphics, int mouseX, int mouseY, int rowIndex, String text, String id, boolean equipped, boolean clickable, int color) {
        // Rows from one row above LIST_TOP down to the bottom edge are drawn; anything further out
        // is skipped.
        int y = (int) (LIST_TOP + rowIndex * ROW_HEIGHT - scroll);
        if (y < LIST_TOP - ROW_HEIGHT || y > this.f_96544_) return; // 画面外はスキップ

        // Only clickable rows react to hover. x is inclusive at both ends and y is half-open,
        // matching m_6375_.
        boolean hovered = clickable && mouseX >= 20 && mouseX <= listRightEdge && mouseY >= y && mouseY < y + ROW_HEIGHT;
        if (hovered) {
            graphics.m_280509_(20, y, listRightEdge, y + ROW_HEIGHT, 0x40FFFFFF);
        }

        // Priority is equipped gold first, then hover white, then the row's own color.
        int finalColor = equipped ? 0xFFD700 : (hovered ? 0xFFFFFF : color);
        // Clickable rows get a full-width space prefix so their text aligns with starred equipped
        // rows.
        String prefix = equipped ? "★ " : (clickable ? "　 " : "");
        graphics.m_280488_(this.f_96547_, prefix + text, 26, y + 4, finalColor);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Only button 0 is handled here; everything else goes straight to super.
        if (button == 0) {
            // 称号を外すボタン(一番上)
            int noneY = (int) (LIST_TOP + 0 * ROW_HEIGHT - scroll);
            boolean noneDrawn = noneY >= LIST_TOP - ROW_HEIGHT && noneY <= this.f_96544_;
            if (noneDrawn && mouseX >= 20 && mouseX <= listRightEdge && mouseY >= noneY && mouseY < noneY + ROW_HEIGHT) {
                SkillNetworking.sendToServer(new SelectTitlePacket(null));
                equippedId = null;
                return true;
            }

            // Rows are ROW_HEIGHT apart with half-open y ranges, so at most one visible clickable
            // row can contain the click.
            for (int i = 0; i < entries.size(); i++) {
                Entry e = entries.get(i);
                if (!e.clickable()) continue;
                int rowIndex = i + 1;
                int y = (int) (LIST_TOP + rowIndex * ROW_HEIGHT - scroll);
                if (y < LIST_TOP - ROW_HEIGHT || y > this.f_96544_) continue; // 描画されない行は無視
                if (mouseX >= 20 && mouseX <= listRightEdge && mouseY >= y && mouseY < y + ROW_HEIGHT) {
                    SkillNetworking.sendToServer(new SelectTitlePacket(e.id()));
                    equippedId = e.id();
                    return true;
                }
            }
        }
        // Reached for other buttons and for clicks that hit no row.
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // One unit of delta moves 3 rows (45 pixels). A positive delta lowers scroll, so the list
        // moves toward the top.
        scroll -= delta * ROW_HEIGHT * 3;
        // Same limit as drawScrollbar's maxScroll, for example 327 with 30 entries at height 240,
        // and 0 when everything fits.
        double maxScroll = Math.max(0, (entries.size() + 1) * ROW_HEIGHT - (this.f_96544_ - LIST_TOP - 20));
        scroll = Math.max(0, Math.min(scroll, maxScroll));
        return true;
    }

    @Override
    public boolean m_7043_() {
        // Always returns false.
        return false;
    }
}
