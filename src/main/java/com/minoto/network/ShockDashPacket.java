package com.minoto.network;

import com.minoto.capability.SkillProvider;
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
 * Client -> Server: activate Shock Dash. Server validates the skill,
 * increments {@code sword_art_count}, and spawns a {@link SwordWaveEntity}
 * flagged as a shockwave. The cooldown is enforced server-side via
 * {@link ServerCooldowns}.
 */
public class ShockDashPacket {

    /**
     * This packet carries no fields, so encode writes nothing and decode reads nothing. If a field
     * is ever added, encode and decode must write and read it in the same order.
     */
    public static void encode(ShockDashPacket msg, FriendlyByteBuf buf) {}

    public static ShockDashPacket decode(FriendlyByteBuf buf) {
        return new ShockDashPacket();
    }

    /**
     * Skill checks run inside enqueueWork. The packet is marked handled on the calling thread as
     * soon as the work is queued, before that work has run.
     */
    public static void handle(ShockDashPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
                // The stat increment and spawn happen only after both the skill check and the
                // cooldown check pass, so rejected requests never count toward sword_art_count.
                if (!cap.hasSkill("shock_dash_1")) return; // Server-side validation
                // Server-side cooldown for this skill.
                if (!ServerCooldowns.check(player.m_20148_(), "shock_dash", 5000L)) return;

                // Increment title stats for Sword Art player
                TitleStatsHelper.increment(player, "sword_art_count");

                // Determine tier
                int tier = 1;
                // These checks run in sequence, so the highest tier held wins. A player holding
                // shock_dash_3 without shock_dash_2 still gets tier 3.
                if (cap.hasSkill("shock_dash_2")) tier = 2;
                if (cap.hasSkill("shock_dash_3")) tier = 3;

                // Shock Dash is spawned via the shockwave flag on the
                // blade-wave entity.
                SwordWaveEntity wave = new SwordWaveEntity(ModEntities.SWORD_WAVE.get(), player.m_9236_());
                wave.setOwnerEntity(player);
                wave.setShockWave(true);
                wave.setLevel(tier);
                // Eclipse Form: only active at 10 health or less.
                boolean dashEclipse = player.m_21223_() <= 10.0f && cap.hasSkill("eclipse_form");
                wave.setEclipse(dashEclipse);
                wave.setDamage(0.0f); // No direct collision damage for the main wave

                // Spawn slightly above feet, at the player's position.
                wave.m_6034_(player.m_20185_(), player.m_20186_() + 1.0,
                            player.m_20189_());
                Vec3 look = player.m_20154_();
                double speed = 1.5; // Fast forward launch
                // The vertical part is forced to 0, so the launch stays level whatever the pitch.
                // For example, look x 0.6 and z 0.8 give a velocity of 0.9, 0, 1.2.
                wave.m_20334_(look.f_82479_ * speed, 0, look.f_82481_ * speed);

                // The wave is added to the level only after every setter above has run.
                player.m_9236_().m_7967_(wave);

                // Fast whoosh sound
                player.m_9236_().m_5594_(null, player.m_20183_(),
                        SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0f, 0.8f);
            });
        });
        ctx.get().setPacketHandled(true);
    }
}
