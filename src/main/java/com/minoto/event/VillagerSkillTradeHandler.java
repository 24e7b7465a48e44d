/*
 * Adds a skill-point trade to one villager profession's level-5 list and credits points when such
 * a trade completes. onVillagerTrades appends a SkillPointTrade priced from ServerConfig.
 * onTradeWithVillager checks the player, the villager's profession, the result item type and its
 * display-name text. It then adds the configured points through the skill capability, syncs the
 * client and sends a chat message. The two methods share no state; they are linked only by the
 * result item and its name.
 */
package com.minoto.event;

import com.minoto.capability.SkillCapability;
import com.minoto.capability.SkillProvider;
import com.minoto.config.ServerConfig;
import com.minoto.network.SkillNetworking;
import com.minoto.villager.SkillPointTrade;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.entity.player.TradeWithVillagerEvent;
import net.minecraftforge.event.village.VillagerTradesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 村人に「スキルポイント引換券」を売らせるディスパッチャ。
 *
 * 配置: LIBRARIAN, Master(level 5) に 1 件提示
 *  - 出力: Skill Point Voucher
 *  - スキルポイント付与量は ServerConfig から。
 *
 * 取引完了時に TradeWithVillagerEvent を監視して
 * 実際にスキルポイントを付与し、クライアントへ同期する。
 */
@Mod.EventBusSubscriber(modid = "myskills")
public class VillagerSkillTradeHandler {

    /**
     * Key into the trades map for the level-5 trade list, used both to select the list and as the
     * trade's level argument.
     */
    private static final int MASTER_LIBRARIAN_LEVEL = 5; // LEVEL_5 = Master

    @SubscribeEvent
    public static void onVillagerTrades(VillagerTradesEvent event) {
        // Other professions' trade tables are left unchanged.
        if (event.getType() != VillagerProfession.f_35594_) return;

        // Master Librarian (level 5) にまとめて追加。
        int emeraldCost = ServerConfig.VILLAGER_EMERALD_COST.get();
        // add appends, so the existing level-5 trades stay in place.
        List<VillagerTrades.ItemListing> master = event.getTrades().get(MASTER_LIBRARIAN_LEVEL);

        master.add(new SkillPointTrade(emeraldCost, 12, MASTER_LIBRARIAN_LEVEL));
    }

    /**
     * 我々の出した Voucher を取引した場合のみクレジット付与する。
     */
    @SubscribeEvent
    public static void onTradeWithVillager(TradeWithVillagerEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Only Villager instances count, so other AbstractVillager merchants never grant points.
        if (!(event.getAbstractVillager() instanceof Villager villager)) return;
        // This is the same profession constant that onVillagerTrades filters on.
        if (villager.m_7141_().m_35571_() != VillagerProfession.f_35594_) return;

        ItemStack result = event.getMerchantOffer().m_45368_();
        if (!result.m_150930_(Items.f_42516_)) return;
        // 名前ベースで Voucher かどうかを判定
        if (!result.m_41786_().getString().contains("Skill Point Voucher")) return;

        // The amount is read on each trade, so a config change applies to the next trade.
        int pointsGranted = ServerConfig.VILLAGER_POINTS_GRANTED.get();
        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            cap.addPoints(pointsGranted);
            // Syncing after addPoints lets the client show the new total.
            SkillNetworking.syncToClient(player);
            // Passing false sends the message to chat rather than the action bar.
            player.m_5661_(
                    Component.m_237113_(
                            "§bスキルポイントを " + pointsGranted + " 手に入れた!"),
                    false
            );
        });
    }
}
