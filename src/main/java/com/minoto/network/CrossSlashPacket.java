package com.minoto.network;

import com.minoto.capability.SkillProvider;
import com.minoto.config.SkillTuning;
import com.minoto.entity.ModEntities;
import com.minoto.entity.SwordWaveEntity;
import com.minoto.title.TitleStatsHelper;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

/**
 * CrossSlashPacket — spawns two SwordWaveEntity projectiles in front of the player
 * with scaled damage based on which cross_slash tier is unlocked.
 *
 * Slash Eclipse bonus: if player has eclipse_form and health ≤ 5 hearts,
 * the projectile is flagged as eclipse.
 */
public class CrossSlashPacket {

    public static void encode(CrossSlashPacket msg, FriendlyByteBuf buf) {}
    public static CrossSlashPacket decode(FriendlyByteBuf buf) { return new CrossSlashPacket(); }

    public static void handle(CrossSlashPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            // Not usable in water
            if (player.m_20071_()) return;

            boolean has = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                    .map(c -> c.hasSkill("cross_slash_1")).orElse(false);
            // Only cross_slash_1 unlocks the skill. The higher tiers just raise the damage.
            if (!has) return;
            // The same "cross_slash" key and 8000 ms are sent to the client, so its cooldown
            // display matches. Change both together.
            if (!ServerCooldowns.check(player.m_20148_(), "cross_slash", 8000L)) return;
            SkillNetworking.sendToPlayer(player, new StartCooldownPacket("cross_slash", "Cross Slash", 8000L));

            // Determine highest available tier for damage
            float damage = SkillTuning.getFloat("cross_slash", "damage_tier1", 8f);
            // Tier 3 is checked first so the highest unlocked tier wins. Defaults are 8, 12 and
            // 16.
            if (player.getCapability(SkillProvider.SKILL_CAPABILITY)
                    .map(c -> c.hasSkill("cross_slash_3")).orElse(false))
                damage = SkillTuning.getFloat("cross_slash", "damage_tier3", 16f);
            else if (player.getCapability(SkillProvider.SKILL_CAPABILITY)
                    .map(c -> c.hasSkill("cross_slash_2")).orElse(false))
                damage = SkillTuning.getFloat("cross_slash", "damage_tier2", 12f);

            // Count the use toward the sword art stat
            TitleStatsHelper.increment(player, "sword_art_count");

            // Spawn two slashes (left and right offset)
            spawnSlashEntity(player, 0.4, damage);
            // The mirrored offset is what splits the two projectiles apart.
            spawnSlashEntity(player, -0.4, damage);
            player.m_9236_().m_5594_(null, player.m_20183_(), 
                SoundEvents.f_12317_, SoundSource.PLAYERS, 1f, 0.6f);
        });
        ctx.get().setPacketHandled(true);
    }

    private static void spawnSlashEntity(ServerPlayer player, double yawOffset, float damage) {
        SwordWaveEntity proj = new SwordWaveEntity(
                ModEntities.SWORD_WAVE.get(), player.m_9236_());
        proj.setOwnerEntity(player);
        proj.m_6034_(player.m_20185_(), player.m_20188_() - 0.2, player.m_20189_());
        proj.setDamage(damage);

        // 10 health is 5 hearts. This is read separately for each projectile.
        boolean eclipse = player.m_21223_() <= 10f &&
                player.getCapability(SkillProvider.SKILL_CAPABILITY)
                        .map(c -> c.hasSkill("eclipse_form")).orElse(false);
        proj.setEclipse(eclipse);

        Vec3 look = player.m_20154_();
        // The offset is applied along the horizontal perpendicular of the look direction, then
        // everything is scaled by 1.6. With look (0, 0, 1) and 0.4 this gives (-0.64, 0, 1.6);
        // with -0.4 it gives (0.64, 0, 1.6).
        proj.m_20334_(
                (look.f_82479_ - look.f_82481_ * yawOffset) * 1.6,
                look.f_82480_ * 1.6,
                (look.f_82481_ + look.f_82479_ * yawOffset) * 1.6);
        player.m_9236_().m_7967_(proj);
    }
}
