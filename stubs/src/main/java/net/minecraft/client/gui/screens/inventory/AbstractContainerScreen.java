// Stand-in for Minecraft: net.minecraft.client.gui.screens.inventory.AbstractContainerScreen, a screen over a menu.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T f_97732_;
    protected int f_97726_ = 176;
    protected int f_97727_ = 166;
    protected int f_97728_ = 8;
    protected int f_97729_ = 6;
    protected int f_97735_;
    protected int f_97736_;

    public AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        this.f_97732_ = menu;
    }

    @Override
    protected void m_7856_() {
        f_97735_ = (f_96543_ - f_97726_) / 2;
        f_97736_ = (f_96544_ - f_97727_) / 2;
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // No slots, hover highlight or cursor stack are drawn here, unlike vanilla's render.
        m_7286_(g, partialTick, mouseX, mouseY);
        super.m_88315_(g, mouseX, mouseY, partialTick);
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(f_97735_, f_97736_, 0);
        m_280003_(g, mouseX, mouseY);
        g.m_280168_().m_85849_();
    }

    /** Host: a shift key is down, as hasShiftDown would read it from the window. */
    public static boolean shiftDown;
    private ItemStack carried = ItemStack.f_41583_;

    /** mouseClicked: on a slot, picks up, puts down, merges or swaps the cursor's stack; with shift, quickMoveStack. */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (super.m_6375_(mouseX, mouseY, button)) return true;
        // Every mouse button acts as the left one and slots change directly on the client, while
        // vanilla splits stacks on right click and sends the click to the server.
        for (Slot slot : f_97732_.f_38839_) {
            double dx = mouseX - f_97735_ - slot.f_40220_, dy = mouseY - f_97736_ - slot.f_40221_;
            if (dx < 0 || dx >= 16 || dy < 0 || dy >= 16) continue;
            if (shiftDown) {
                f_97732_.m_7648_(minecraft.f_91074_, slot.f_40219_);
                return true;
            }
            ItemStack in = slot.m_7993_();
            if (!carried.m_41619_() && !in.m_41619_() && ItemStack.m_150942_(in, carried)) {
                int n = Math.min(carried.m_41613_(), slot.m_5866_(in) - in.m_41613_());
                in.m_41769_(n);
                carried.m_41774_(n);
                slot.m_6654_();
            } else if (carried.m_41619_() || slot.m_5857_(carried)) {
                slot.m_5852_(carried);
                carried = in;
            }
            return true;
        }
        return false;
    }

    /** removed: the cursor's stack goes back into the player's slots (listed last). */
    @Override
    public void m_7861_() {
        for (int i = f_97732_.f_38839_.size() - 1; i >= 0 && !carried.m_41619_(); i--) {
            Slot slot = f_97732_.f_38839_.get(i);
            if (!slot.m_6657_()) {
                slot.m_5852_(carried);
                carried = ItemStack.f_41583_;
            }
        }
    }

    protected abstract void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY);

    protected void m_280003_(GuiGraphics g, int mouseX, int mouseY) {
        g.m_280614_(f_96547_, f_96539_, f_97728_, f_97729_, 0x404040, false);
    }

    /**
     * Empty here, while vanilla shows the tooltip of the hovered slot's item.
     */
    protected void m_280072_(GuiGraphics g, int mouseX, int mouseY) { }
}
