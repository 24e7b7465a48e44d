/*
 * Resolves an id in the myskills namespace to an Advancement through the player's m_20194_ chain,
 * then works on the player's AdvancementProgress for it. grant passes each name from m_8219_ to
 * m_135988_, and isDone returns the m_8193_ flag.
 */
package com.minoto.title;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public class AdvancementUtil {

    public static void grant(ServerPlayer player, String id) {
        Advancement advancement = player.m_20194_()
                .m_129889_()
                .m_136041_(new ResourceLocation("myskills", id));

        // An id with no matching advancement makes grant do nothing, with no error.
        if (advancement == null) return;

        AdvancementProgress progress = player.m_8960_().m_135996_(advancement);

        // Once m_8193_ is true, no criterion is touched again.
        if (progress.m_8193_()) {
            return;
        }

        for (String criterion : progress.m_8219_()) {
            player.m_8960_().m_135988_(advancement, criterion);
        }
    }

    public static boolean isDone(ServerPlayer player, String id) {
        Advancement advancement = player.m_20194_()
                .m_129889_()
                .m_136041_(new ResourceLocation("myskills", id));

        // 進捗が存在しない場合は達成済み扱い
        if (advancement == null) return true;

        return player.m_8960_().m_135996_(advancement).m_8193_();
    }
}
