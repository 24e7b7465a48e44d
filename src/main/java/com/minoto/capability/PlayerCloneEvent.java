/*
 * Whenever Forge clones a player, as on respawn, this copies skill and title capability data from
 * the old player entity to the new one.
 */
package com.minoto.capability;

import com.minoto.title.PlayerTitleStats;
import com.minoto.title.TitleProvider;

import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "myskills")
public class PlayerCloneEvent {
    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // By this point the old entity's capabilities have been invalidated. Reviving them lets
        // getCapability return their stores, and they are invalidated again once copying is done.
        event.getOriginal().reviveCaps();
        // スキルデータを新プレイヤーへコピー
        event.getOriginal().getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(oldStore -> {
            event.getEntity().getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(newStore -> {
                // SkillCapability.copyFrom carries only unlocked skills and points, so borrowed
                // skills start empty on the new entity.
                newStore.copyFrom(oldStore);
            });
        });
        // 称号カウンタ + 装備中の称号を新プレイヤーへコピー
        event.getOriginal().getCapability(TitleProvider.TITLE_CAPABILITY).ifPresent(oldTitleStats -> {
            event.getEntity().getCapability(TitleProvider.TITLE_CAPABILITY).ifPresent(newTitleStats -> {
                newTitleStats.copyFrom(oldTitleStats);
            });
        });
        event.getOriginal().invalidateCaps();
    }
}
