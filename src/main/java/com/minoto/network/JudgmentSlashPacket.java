/*
 * Launches a Judgment Slash beam from the sender's position along their look direction. It first
 * confirms the judgment_slash skill and the 5000 ms cooldown. It then bumps both ultimate_count
 * and judgment_slash_count. Last, it spawns a JudgmentSlashBeamEntity with tuned damage and a
 * velocity equal to the look vector times the beam class's speed.
 */
package com.minoto.network;

import com.minoto.capability.SkillProvider;
import com.minoto.config.SkillTuning;
import com.minoto.entity.JudgmentSlashBeamEntity;
import com.minoto.entity.ModEntities;
import com.minoto.title.TitleStatsHelper;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

/**
 * C→S: Judgment Slash — fires a beam forward.
 * 5s cooldown. Requires judgment_slash skill.
 */
public class JudgmentSlashPacket {
    public JudgmentSlashPacket() {}

    public static void encode(JudgmentSlashPacket msg, FriendlyByteBuf buf) {}
    public static JudgmentSlashPacket decode(FriendlyByteBuf buf) { return new JudgmentSlashPacket(); }

    public static void handle(JudgmentSlashPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            boolean unlocked = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                .map(cap -> cap.hasSkill("judgment_slash")).orElse(false);
            if (!unlocked) return;

            // Server-side cooldown check
            if (!ServerCooldowns.check(player.m_20148_(), "judgment_slash_single", 5000)) return;
            // The counters rise only after the cooldown check passes. judgment_slash_count is the
            // tally that JudgmentSlashVolleyPacket compares with its 100-use requirement. The
            // cooldown key judgment_slash_single is separate from the volley's
            // judgment_slash_volley key.
            TitleStatsHelper.increment(player, "ultimate_count");
            TitleStatsHelper.increment(player, "judgment_slash_count");

            Vec3 look = player.m_20154_();
            var beam = new JudgmentSlashBeamEntity(
                ModEntities.JUDGMENT_SLASH_BEAM.get(), player.m_9236_());
            beam.setOwnerEntity(player);
            // Unlike Ice Thorn and Inferno, the damage is the tuned value alone, with no mastery
            // multiplier and no recordUse call.
            beam.setDamage(SkillTuning.getFloat("judgment_slash", "damage", 18.0f));
            beam.m_6034_(player.m_20185_(), player.m_20188_(), player.m_20189_());
            // The speed comes from the static JudgmentSlashBeamEntity.getSpeed, not from
            // SkillTuning.
            beam.m_20256_(look.m_82490_(JudgmentSlashBeamEntity.getSpeed()));
            player.m_9236_().m_7967_(beam);

            player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11880_, SoundSource.PLAYERS,
                1.3f, 1.5f);
        });
        ctx.get().setPacketHandled(true);
    }
}
