// Stand-in for Minecraft: net.minecraft.world.item.trading.MerchantOffer, one villager trade.
package net.minecraft.world.item.trading;

import net.minecraft.world.item.ItemStack;

public class MerchantOffer {
    private final ItemStack costA;
    private final ItemStack result;
    private final int maxUses;

    /**
     * xp and priceMultiplier are dropped here; Minecraft keeps both.
     */
    public MerchantOffer(ItemStack costA, ItemStack result, int maxUses, int xp, float priceMultiplier) {
        this.costA = costA;
        this.result = result;
        this.maxUses = maxUses;
    }

    /** getCostA */
    public ItemStack m_45352_() { return costA; }
    /** getResult */
    public ItemStack m_45368_() { return result; }
}
