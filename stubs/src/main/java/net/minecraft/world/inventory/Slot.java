// Stand-in for Minecraft: net.minecraft.world.inventory.Slot, one slot of a container shown in a menu.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/**
 * The stack limit here ignores the container's own limit, which Minecraft also applies by taking
 * the smaller of the two.
 */
public class Slot {
    private final Container container;
    private final int slot;
    public int f_40219_;
    public final int f_40220_;
    public final int f_40221_;

    public Slot(Container container, int slot, int x, int y) {
        this.container = container;
        this.slot = slot;
        this.f_40220_ = x;
        this.f_40221_ = y;
    }

    /** getItem */
    public ItemStack m_7993_() { return container.m_8020_(slot); }
    /** hasItem */
    public boolean m_6657_() { return !m_7993_().m_41619_(); }
    /** mayPlace */
    public boolean m_5857_(ItemStack stack) { return true; }
    /** set */
    public void m_5852_(ItemStack stack) { container.m_6836_(slot, stack); m_6654_(); }
    /** setByPlayer */
    public void m_269060_(ItemStack stack) { m_5852_(stack); }
    /** setChanged */
    public void m_6654_() { container.m_6596_(); }
    /** getMaxStackSize(stack) */
    public int m_5866_(ItemStack stack) { return stack.m_41741_(); }
}
