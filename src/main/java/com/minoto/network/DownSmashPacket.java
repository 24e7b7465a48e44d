/*
 * Handles a payload-free down_smash request on the server. After the skill check and the 4-second
 * cooldown check, it counts a sword art use. It then pushes each other living entity in an area
 * around the player outward at 2.2 and upward at 1.0. The area is the player's box grown by a
 * tunable radius, default 4.0. Entities within 0.1 blocks of the player horizontally are left
 * alone, because no direction can be derived for them. Two sounds play at the player, and no
 * damage is dealt.
 */
package com.minoto.network;

import com.minoto.capability.SkillProvider;
import com.minoto.config.SkillTuning;
import com.minoto.title.TitleStatsHelper;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.network.NetworkEvent;

public class DownSmashPacket {
    public static void encode(DownSmashPacket msg, FriendlyByteBuf buf) {}
    public static DownSmashPacket decode(FriendlyByteBuf buf) { return new DownSmashPacket(); }

    public static void handle(DownSmashPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            boolean canUse = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                    .map(cap -> cap.hasSkill("down_smash")).orElse(false);
            if (!canUse) return;
            if (!ServerCooldowns.check(player.m_20148_(), "down_smash", 4000L)) return;
            TitleStatsHelper.increment(player, "sword_art_count");

            // This is a tuning value with fallback 4.0, used only to grow the search area below.
            double radius = SkillTuning.getDouble("down_smash", "radius", 4.0);
            AABB area = player.m_20191_().m_82400_(radius);
            for (Entity entity : player.m_9236_().m_45933_(player, area)) {
                // Non-living entities are ignored, and the ent != player test keeps the caster out
                // of its own knockback.
                if (entity instanceof LivingEntity ent && ent != player) {
                    double dx = ent.m_20185_() - player.m_20185_();
                    double dz = ent.m_20189_() - player.m_20189_();
                    // Distance is measured on X and Z only, so height differences do not affect
                    // the push direction.
                    double length = Math.sqrt(dx * dx + dz * dz);
                    // Knock nearby entities outward and upward
                    if (length > 0.1) {
                        // Normalising makes the push the same at any distance. For example, dx=3
                        // and dz=4 (length 5) become (0.6, 0.8), giving velocity (1.32, 1.0,
                        // 1.76).
                        dx /= length;
                        dz /= length;
                        double bounceStrength = 2.2;
                        ent.m_20334_(dx * bounceStrength, 1.0, dz * bounceStrength);
                        ent.f_19812_ = true;
                    }
                }
            }

            // Two sounds are layered at the caster's position with different volumes and pitches.
            player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11913_, SoundSource.PLAYERS, 0.8f, 1.7f);
            player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12314_, SoundSource.PLAYERS, 1.0f, 0.8f);
        });
        ctx.get().setPacketHandled(true);
    }
}
