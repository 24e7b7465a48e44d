// Stand-in for Minecraft: net.minecraft.world.inventory.AbstractContainerMenu, the server side of an open container screen.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public abstract class AbstractContainerMenu {
    public final List<Slot> f_38839_ = new ArrayList<>();
    private final MenuType<?> menuType;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
    }

    public MenuType<?> getType() { return menuType; }

    /** addSlot */
    protected Slot m_38897_(Slot slot) {
        slot.f_40219_ = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }

    /** getSlot */
    public Slot m_38853_(int index) { return f_38839_.get(index); }

    /** quickMoveStack (shift-click) */
    public abstract ItemStack m_7648_(Player player, int index);

    /** stillValid */
    public abstract boolean m_6875_(Player player);

    /** removed: the menu was closed. */
    public void m_6877_(Player player) {
    }

    /** broadcastChanges: client and server share the stacks here, so nothing to send. */
    public void m_38946_() {
    }

    /** stillValid: the block at the access position is still the given block. */
    protected static boolean m_38889_(ContainerLevelAccess access, Player player, Block block) {
        return access.evaluate((level, pos) -> level.m_8055_(pos).m_60713_(block), true);
    }

    /** clearContainer: hands every stack of the container back to the player. */
    protected void m_150411_(Player player, Container container) {
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack s = container.m_8020_(i);
            if (s.m_41619_()) continue;
            container.m_6836_(i, ItemStack.f_41583_);
            player.m_150109_().m_150079_(s);
        }
    }

    /** moveItemStackTo: merges into matching stacks, then empty slots, of slots [start, end). */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int k = 0; k < end - start && !stack.m_41619_(); k++) {
                Slot slot = f_38839_.get(reverse ? end - 1 - k : start + k);
                ItemStack in = slot.m_7993_();
                int max = Math.min(slot.m_5866_(stack), stack.m_41741_());
                if (pass == 0 && !in.m_41619_() && ItemStack.m_150942_(in, stack) && in.m_41613_() < max) {
                    int n = Math.min(max - in.m_41613_(), stack.m_41613_());
                    in.m_41769_(n);
                    stack.m_41774_(n);
                    slot.m_6654_();
                    moved = true;
                } else if (pass == 1 && in.m_41619_() && slot.m_5857_(stack)) {
                    int n = Math.min(max, stack.m_41613_());
                    ItemStack put = stack.m_41777_();
                    put.m_41764_(n);
                    stack.m_41774_(n);
                    slot.m_5852_(put);
                    moved = true;
                }
            }
        }
        return moved;
    }
}
