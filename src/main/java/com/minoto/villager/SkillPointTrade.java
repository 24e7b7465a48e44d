package com.minoto.villager;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;

/**
 * Villager trade listing: emeralds for one "Skill Point Voucher" item,
 * marked by its custom display name.
 */
public class SkillPointTrade implements VillagerTrades.ItemListing {

    /** Display name that marks the voucher item. */
    public static final String VOUCHER_MARKER = "Skill Point Voucher";

    // ── Shared trade listing ──────────────────────────────────────────────────

    private final int     emeraldCost;
    private final int     maxUses;
    private final int     villagerXp;

    /**
     * Values are stored unchanged and are not range-checked.
     */
    public SkillPointTrade(int emeraldCost, int maxUses, int villagerXp) {
        this.emeraldCost = emeraldCost;
        this.maxUses     = maxUses;
        this.villagerXp  = villagerXp;
    }

    /**
     * Each call builds a fresh offer with its own cost and voucher stacks.
     */
    @Override
    public MerchantOffer m_213663_(Entity trader, RandomSource random) {
        ItemStack cost   = new ItemStack(Items.f_42616_, emeraldCost);
        // Reward: a single item tagged as a voucher by its name
        ItemStack result = new ItemStack(Items.f_42516_, 1);
        // The voucher differs from a plain item only by this name, so changing VOUCHER_MARKER
        // changes which items carry the mark.
        result.m_41714_(Component.m_237113_(VOUCHER_MARKER)
                .m_130944_(ChatFormatting.AQUA, ChatFormatting.ITALIC));
        // 0.05f is the price multiplier. Each offer allows maxUses trades and grants villagerXp.
        return new MerchantOffer(cost, result, maxUses, villagerXp, 0.05f);
    }
}
