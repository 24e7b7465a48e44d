/*
 * An in-game screen that draws the skill tree as a pannable, zoomable graph and sends unlock
 * requests to the server when a node is clicked. Setup creates a search box and a Filter toggle,
 * plus category buttons and a max-cost box that start hidden and are shown or hidden together.
 * Each frame draws the connector lines first, then the nodes, reading ownership and unlockability
 * from the player's skill capability. Search text, the selected category and the cost limit
 * highlight matching nodes and dim the rest. Pan offset and zoom are copied into static fields on
 * teardown, so the next instance opens at the same view.
 */
package com.minoto.client;

import com.minoto.capability.SkillCapability;
import com.minoto.capability.SkillProvider;
import com.minoto.network.SkillNetworking;
import com.minoto.network.UnlockSkillPacket;
import com.minoto.skill.Skill;
import com.minoto.skill.SkillCategory;
import com.minoto.skill.SkillRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class SkillTreeScreen extends Screen {

    /**
     * Drawn node size in pixels; it does not scale with zoom, so only the gaps between nodes
     * change when zooming.
     */
    private static final int NODE_SIZE = 26;
    private static final int LINE_THICKNESS = 4;
    private static final int SEARCH_BOX_WIDTH = 150;

    private static final ResourceLocation WIDGETS =
            new ResourceLocation("minecraft", "textures/gui/advancements/widgets.png");

    /**
     * Static, so the view outlives a single screen instance; the instance fields below start from
     * these values.
     */
    private static double savedOffsetX = 0;
    private static double savedOffsetY = 0;
    private static double savedZoom = 1.0;

    /**
     * Pan offset in tree units, added to each skill's coordinates before multiplying by zoom.
     */
    private double offsetX = savedOffsetX;
    private double offsetY = savedOffsetY;
    private double zoom = savedZoom;

    private boolean dragging = false;
    private double lastMouseX;
    private double lastMouseY;
    private EditBox searchBox;
    private EditBox costFilterBox;
    private Button filterToggleButton;
    /**
     * Holds the category buttons and the cost box so the toggle can show or hide them all in one
     * loop.
     */
    private final List<AbstractWidget> filterWidgets = new ArrayList<>();
    private boolean filterPanelOpen = false;
    private SkillCategory selectedCategory = null;

    private static final int FILTER_TOGGLE_WIDTH = 46;
    private static final int CATEGORY_BUTTON_WIDTH = 64;
    private static final int CATEGORY_BUTTON_HEIGHT = 16;
    private static final int CATEGORY_COLUMNS = 4;

    public SkillTreeScreen() {
        super(Component.m_237113_("MySkills"));
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Cleared first so that if setup runs again, the list does not keep widgets from the
        // earlier run.
        filterWidgets.clear();

        // Right-aligned, with a 10 px margin from the screen edge; the Filter toggle sits 4 px to
        // its left.
        searchBox = new EditBox(this.f_96547_, this.f_96543_ - SEARCH_BOX_WIDTH - 10, 8, SEARCH_BOX_WIDTH, 16, Component.m_237113_("Search"));
        searchBox.m_257771_(Component.m_237113_("Search skills..."));
        searchBox.m_94199_(32);
        this.m_142416_(searchBox);

        filterToggleButton = Button.m_253074_(Component.m_237113_("Filter"), button -> toggleFilterPanel())
                .m_252987_(this.f_96543_ - SEARCH_BOX_WIDTH - 10 - FILTER_TOGGLE_WIDTH - 4, 8, FILTER_TOGGLE_WIDTH, 16)
                .m_253136_();
        this.m_142416_(filterToggleButton);

        SkillCategory[] categories = SkillCategory.values();
        int columns = CATEGORY_COLUMNS;
        int columnWidth = CATEGORY_BUTTON_WIDTH + 4;
        // Right-aligns the 4-column grid, for example width 854 gives 854 - 268 - 10 = 576.
        int startX = this.f_96543_ - (columns * columnWidth - 4) - 10;
        int startY = 30;

        for (int index = 0; index < categories.length; index++) {
            SkillCategory category = categories[index];
            int col = index % columns;
            int row = index / columns;
            int buttonX = startX + col * columnWidth;
            int buttonY = startY + row * (CATEGORY_BUTTON_HEIGHT + 4);

            Button categoryButton = Button.m_253074_(
                            Component.m_237113_(category.getLabel()),
                            button -> {
                                // Clicking the selected category again clears it, and clicking
                                // another one replaces it.
                                selectedCategory = selectedCategory == category ? null : category;
                            })
                    .m_252987_(buttonX, buttonY, CATEGORY_BUTTON_WIDTH, CATEGORY_BUTTON_HEIGHT)
                    .m_253136_();
            // New buttons take the current panel state, so rebuilding the widgets does not reopen
            // or close the panel.
            categoryButton.f_93624_ = filterPanelOpen;
            this.m_142416_(categoryButton);
            filterWidgets.add(categoryButton);
        }

        // This matches the grid width, 268 px.
        int costBoxWidth = columns * columnWidth - 4;
        // The cost box sits below as many rows as the category buttons take
        int costBoxY = startY + (categories.length + columns - 1) / columns * (CATEGORY_BUTTON_HEIGHT + 4) + 4;
        costFilterBox = new EditBox(this.f_96547_, startX, costBoxY, costBoxWidth, 16, Component.m_237113_("Max cost"));
        costFilterBox.m_257771_(Component.m_237113_("Cost <= (number)"));
        // At most four characters, so the typed limit stays within 9999.
        costFilterBox.m_94199_(4);
        costFilterBox.f_93624_ = filterPanelOpen;
        this.m_142416_(costFilterBox);
        filterWidgets.add(costFilterBox);
    }

    private void toggleFilterPanel() {
        filterPanelOpen = !filterPanelOpen;
        for (AbstractWidget widget : filterWidgets) {
            widget.f_93624_ = filterPanelOpen;
        }
        // The label shows whether the panel is open ("<") or closed (">").
        filterToggleButton.m_93666_(Component.m_237113_(filterPanelOpen ? "Filter <" : "Filter >"));
    }

    @Override
    public void m_7861_() {
        // Copies the view into the static fields, which the field initializers of the next
        // instance read.
        savedOffsetX = offsetX;
        savedOffsetY = offsetY;
        savedZoom = zoom;
        super.m_7861_();
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The background is drawn before anything else, so the lines and nodes appear on top of
        // it.
        this.m_280273_(graphics);

        int screenCenterX = this.f_96543_ / 2;
        int screenCenterY = this.f_96544_ / 2;

        Player player = Minecraft.m_91087_().f_91074_;
        // Returning here also skips the widget drawing at the end of the method.
        if (player == null) return;

        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(skillCap -> {

            //  SKILL POINTS
            graphics.m_280488_(this.f_96547_, "MySkills Skill Tree", 20, 20, 0xFFFFFF);
            graphics.m_280488_(this.f_96547_, "Skill Points : " + skillCap.getSkillPoints(), 20, 40, 0x00FF00);

            //  LIGNES
            for (Skill skill : SkillRegistry.SKILLS) {
                if (skill.getParent() == null) continue;
                Skill parent = SkillRegistry.byId(skill.getParent());
                if (parent == null) continue;

                int parentSize = NODE_SIZE;
                int childSize = NODE_SIZE;

                // Screen position is centre + (tree coordinate + offset) * zoom, then half a node
                // added to reach the node's middle; for example centre 427, x 0, offset 0 and zoom
                // 1 give 427 + 13 = 440.
                int parentCenterX = (int)(screenCenterX + (parent.getX() + offsetX) * zoom) + parentSize / 2;
                int parentCenterY = (int)(screenCenterY + (parent.getY() + offsetY) * zoom) + parentSize / 2;

                int childCenterX = (int)(screenCenterX + (skill.getX() + offsetX) * zoom) + childSize / 2;
                int childCenterY = (int)(screenCenterY + (skill.getY() + offsetY) * zoom) + childSize / 2;

                // Each axis gets -1, 0 or 1, so the endpoint shift below moves toward the other
                // node only along the axes where they differ.
                int dirX = Integer.compare(childCenterX, parentCenterX);
                int dirY = Integer.compare(childCenterY, parentCenterY);

                int extra = parentSize / 2;

                // Moves both ends 13 px toward each other, so the line starts and ends at the node
                // edges instead of passing under the nodes.
                parentCenterX += dirX * extra;
                parentCenterY += dirY * extra;

                childCenterX -= dirX * extra;
                childCenterY -= dirY * extra;

                int color;
                if (skillCap.ownsSkill(skill.getId())) color = 0xFF3FA34D;
                else if (skillCap.canUnlock(skill)) color = 0xFF9A8F2A;
                else color = 0xFF555555;

                // The elbow shares the child's x and the parent's y, so both segments are
                // axis-aligned, which is all that drawThickLine draws.
                int bendX = childCenterX;
                int bendY = parentCenterY;

                drawThickLine(graphics, parentCenterX, parentCenterY, bendX, bendY, color);
                drawThickLine(graphics, bendX, bendY, childCenterX, childCenterY, color);
            }

            String searchQuery = searchBox != null ? searchBox.m_94155_().trim().toLowerCase() : "";
            boolean hasSearch = !searchQuery.isEmpty();
            // Stays null when the box is empty or does not parse, and then no cost limit applies.
            Integer maxCost = null;
            if (costFilterBox != null) {
                String costText = costFilterBox.m_94155_().trim();
                if (!costText.isEmpty()) {
                    try {
                        maxCost = Integer.parseInt(costText);
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
            // Matches count only when at least one filter is set; with no filter, nothing is
            // highlighted or dimmed.
            boolean hasFilter = hasSearch || selectedCategory != null || maxCost != null;

            //  NODES
            for (Skill skill : SkillRegistry.SKILLS) {

                int x = (int)(screenCenterX + (skill.getX() + offsetX) * zoom);
                int y = (int)(screenCenterY + (skill.getY() + offsetY) * zoom);

                int size = NODE_SIZE;

                // The hit test uses the unscaled node square, which is the same square the click
                // handler tests.
                boolean hovered = mouseX >= x && mouseX <= x + size
                        && mouseY >= y && mouseY <= y + size;

                float scale = hovered ? 1.15f : 1.0f;
                // For example 26 * 1.15 = 29.9, which truncates to 29, so the node is re-centred
                // by (29 - 26) / 2 = 1 px and raised a further 4 px.
                int scaledSize = (int)(size * scale);
                int renderX = x - (scaledSize - size) / 2;
                int renderY = y - (scaledSize - size) / 2;

                if (hovered) {
                    renderY -= 4;
                }

                boolean matchesSearch = !hasSearch || skill.getName().toLowerCase().contains(searchQuery);
                boolean matchesCategory = selectedCategory == null || SkillCategory.of(skill.getId()) == selectedCategory;
                boolean matchesCost = maxCost == null || skill.getCost() <= maxCost;
                boolean isMatch = hasFilter && matchesSearch && matchesCategory && matchesCost;
                if (isMatch) {
                    // A translucent cyan border extending 4 px around the node marks a match; it
                    // is drawn before the frame, so the frame covers its centre.
                    graphics.m_280509_(x - 4, y - 4, x + size + 4, y + size + 4, 0x9000FFFF);
                }

                //  FRAME
                int frameIndex;
                boolean owned = skillCap.ownsSkill(skill.getId());

                if (owned) {
                    frameIndex = 1;
                } else if (skillCap.canUnlock(skill)) {
                    frameIndex = 2;
                } else {
                    frameIndex = 3;
                }

                if (frameIndex == 1) {
                    if (hovered) {
                        // Brightens the owned frame on hover; the colour is reset to white after
                        // each frame so later draws are not tinted.
                        graphics.m_280246_(1.15f, 1.15f, 1.15f, 1.0f);
                    } else {
                        graphics.m_280246_(1.0f, 1.0f, 1.0f, 1.0f);
                    }
                    graphics.m_280163_(WIDGETS, renderX, renderY, 26, 128
                            , size, size, 256, 256);
                } else {
                    if (frameIndex == 2) {
                        graphics.m_280163_(WIDGETS, x, y, 0, 128
                                , size, size, 256, 256);
                    } else {
                        // Darkens the locked frame to 35 % brightness and resets it straight
                        // after.
                        graphics.m_280246_(0.35f, 0.35f, 0.35f, 1.0f);
                        graphics.m_280163_(WIDGETS, x, y, 52, 128
                                , size, size, 256, 256);
                        graphics.m_280246_(1.0f, 1.0f, 1.0f, 1.0f);
                    }
                }
                graphics.m_280246_(1.0f, 1.0f, 1.0f, 1.0f);

                // === ICONE SKILL ===
                graphics.m_280168_().m_85836_();
                // Pushing z to 300 keeps the item icon in front of the frame drawn just before.
                graphics.m_280168_().m_252880_(0, 0, 300);
                graphics.m_280168_().m_85841_(scale, scale, 1.0f);
                // The coordinates are divided by scale because the pose is already scaled, so the
                // icon lands near renderX + 5; for example 105 / 1.15 truncates to 91, and 91 *
                // 1.15 is about 104.7.
                graphics.m_280480_(
                        new ItemStack(skill.getIcon()),
                        (int)((renderX + 5) / scale),
                        (int)((renderY + 5) / scale)
                );
                graphics.m_280168_().m_85849_();

                //  TOOLTIP
                if (hovered) {
                    // A second, grey line is added only when the skill has a description.
                    if (skill.getDescription() != null) {
                        graphics.m_280245_(
                                this.f_96547_,
                                java.util.List.of(
                                        Component.m_237113_(skill.getName()).m_7532_(),
                                        Component.m_237113_(skill.getDescription()).m_130940_(ChatFormatting.GRAY).m_7532_()
                                ),
                                mouseX,
                                mouseY
                        );
                    } else {
                        graphics.m_280245_(
                                this.f_96547_,
                                java.util.List.of(
                                        Component.m_237113_(skill.getName()).m_7532_()
                                ),
                                mouseX,
                                mouseY
                        );
                    }
                }

                if (hasFilter && !isMatch) {
                    // Non-matching nodes get a dark translucent overlay while any filter is set.
                    graphics.m_280509_(x, y, x + size, y + size, 0xA0000000);
                }
            }
        });

        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {

        int screenCenterX = this.f_96543_ / 2;
        int screenCenterY = this.f_96544_ / 2;

        // Widgets get the click first; only a left click that no widget consumed reaches the
        // nodes.
        if (super.m_6375_(mouseX, mouseY, button)) return true;
        if (button != 0) return false;

        Player player = Minecraft.m_91087_().f_91074_;
        if (player == null) return false;

        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(skillCap -> {

            for (Skill skill : SkillRegistry.SKILLS) {

                int x = (int)(screenCenterX + (skill.getX() + offsetX) * zoom);
                int y = (int)(screenCenterY + (skill.getY() + offsetY) * zoom);

                int size = NODE_SIZE;

                if (mouseX >= x && mouseX <= x + size &&
                    mouseY >= y && mouseY <= y + size) {

                    // Every node under the cursor sends its own packet, for a left click that no
                    // widget took. Ownership and cost are not checked on this side.
                    SkillNetworking.sendToServer(
                            new UnlockSkillPacket(skill.getId())
                    );
                }
            }
        });

        return false;
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    //  DRAG
    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {

        // A drag that starts over the search box, or over the cost box while it is shown, is
        // passed on instead of panning.
        boolean clickingSearch = searchBox != null && searchBox.m_5953_(mouseX, mouseY);
        boolean clickingCostFilter = costFilterBox != null && costFilterBox.f_93624_ && costFilterBox.m_5953_(mouseX, mouseY);
        if (button == 0 && !clickingSearch && !clickingCostFilter) {
            // Dividing by zoom keeps content under the cursor: at zoom 2, a 10 px drag moves the
            // offset by 5 units, which is 10 px on screen.
            offsetX += dragX / zoom;
            offsetY += dragY / zoom;

            // Clamps panning to ±1200 tree units on each axis.
            offsetX = Math.max(-1200, Math.min(1200, offsetX));
            offsetY = Math.max(-1200, Math.min(1200, offsetY));

            return true;
        }
        return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    //  ZOOM
    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {

        // Each scroll step changes zoom by 0.1 around the screen centre, not the cursor; a delta
        // of exactly 0 zooms out.
        if (delta > 0) zoom += 0.1;
        else zoom -= 0.1;

        // Limits zoom to the range 0.3 to 3.0.
        if (zoom < 0.3) zoom = 0.3;
        if (zoom > 3.0) zoom = 3.0;

        return true;
    }

    //  LIGNES
    private static void drawThickLine(GuiGraphics graphics, int x1, int y1, int x2, int y2, int color) {

        int halfThickness = LINE_THICKNESS / 2;

        // Fills a LINE_THICKNESS-wide rectangle along the segment, with min/max ordering so either
        // endpoint may come first; a segment that is neither vertical nor horizontal draws
        // nothing.
        if (x1 == x2) {
            int minY = Math.min(y1, y2);
            int maxY = Math.max(y1, y2);
            graphics.m_280509_(x1 - halfThickness, minY,
                    x1 + halfThickness, maxY,
                    color);
            return;
        }

        if (y1 == y2) {
            int minX = Math.min(x1, x2);
            int maxX = Math.max(x1, x2);
            graphics.m_280509_(minX, y1 - halfThickness,
                    maxX, y1 + halfThickness,
                    color);
        }
    }
}
