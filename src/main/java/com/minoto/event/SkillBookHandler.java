package com.minoto.event;

import com.minoto.capability.SkillCapability;
import com.minoto.capability.SkillProvider;
import com.minoto.item.SkillBookItem;
import com.minoto.network.SkillNetworking;
import com.minoto.network.SyncBorrowedSkillsPacket;
import com.minoto.skill.Skill;
import com.minoto.skill.SkillRegistry;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Snapshots the set of "borrowed" skills the player gets from holding
 * skill books, both in the main inventory and in the off-hand.
 *
 * Polled every 20 server ticks per player; the client is only synced
 * when the set actually changes (or when forced). Walks the parent chain
 * so equipping an advanced book also grants its ancestors.
 */
@Mod.EventBusSubscriber(modid = "myskills")
public class SkillBookHandler {

    /**
     * Ticks between periodic checks for each player.
     */
    private static final int INTERVAL_TICKS = 20;

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase passes, so a check never runs twice in one tick.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer sp)) return;
        // A check runs only when f_19797_ is a multiple of INTERVAL_TICKS.
        if (sp.f_19797_ % INTERVAL_TICKS != 0) return;
        refresh(sp, false);
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer sp) refresh(sp, true);
    }

    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer sp) refresh(sp, true);
    }

    @SubscribeEvent
    public static void onChangeDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer sp) refresh(sp, true);
    }

    /**
     * Scans every slot of the player's main inventory (hotbar +
     * 9–35) and the off-hand.
     *
     * `force` re-broadcasts even when the set is unchanged — used on
     * join / respawn / dimension change so freshly-reconnected clients
     * don't have to wait for the next periodic check.
     */
    public static void refresh(ServerPlayer sp, boolean force) {
        // The set is rebuilt from scratch, so a book that was removed drops its skills at the next
        // refresh.
        Set<String> borrowed = new HashSet<>();
        // 0–8 = hotbar, 9–35 = main inventory rows.
        for (ItemStack stack : sp.m_150109_().f_35974_) collect(stack, borrowed);
        for (ItemStack stack : sp.m_150109_().f_35976_) collect(stack, borrowed);

        // Without the capability nothing is stored or sent, even when forced.
        sp.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            boolean changed = cap.setBorrowedSkills(borrowed);
            if (changed || force) {
                SkillNetworking.sendToPlayer(sp, new SyncBorrowedSkillsPacket(cap.getBorrowedSkills()));
            }
        });
    }

    /**
     * An id missing from SkillRegistry stops the walk, so an unknown book id adds nothing.
     * Ancestors shared by several books appear once in the set.
     */
    private static void collect(ItemStack stack, Set<String> out) {
        if (!(stack.m_41720_() instanceof SkillBookItem)) return;
        String id = SkillBookItem.getSkillId(stack);
        while (id != null) {
            Skill s = SkillRegistry.byId(id);
            if (s == null) break;
            out.add(id);
            id = s.getParent();
        }
    }
}
