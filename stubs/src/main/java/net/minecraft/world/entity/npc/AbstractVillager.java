// Stand-in for Minecraft: net.minecraft.world.entity.npc.AbstractVillager, a mob that trades.
package net.minecraft.world.entity.npc;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.Level;

public abstract class AbstractVillager extends PathfinderMob {
    private final List<MerchantOffer> offers = new ArrayList<>();

    protected AbstractVillager(EntityType<? extends AbstractVillager> type, Level level) { super(type, level); }

    /** getOffers: filled by whoever sets the villager up (the host, from VillagerTradesEvent). */
    public List<MerchantOffer> m_6616_() { return offers; }
}
