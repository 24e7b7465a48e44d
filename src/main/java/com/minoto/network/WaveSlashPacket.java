/*
 * Handles an empty client request to fire a Wave Slash. On the server thread it checks the
 * wave_slash_1 skill and a 250 ms cooldown, then records stats and mastery. It then configures a
 * WaveSlashEntity with owner, damage and an optional element, spawns it and plays a sound. The
 * packet carries no data, so encode writes nothing and decode just builds a new instance.
 */
package com.minoto.network;

import com.minoto.capability.SkillProvider;
import com.minoto.combat.MasteryHandler;
import com.minoto.config.SkillTuning;
import com.minoto.entity.ModEntities;
import com.minoto.entity.WaveSlashEntity;
import com.minoto.title.TitleStatsHelper;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.network.NetworkEvent;

public class WaveSlashPacket {
    public static void encode(WaveSlashPacket msg, FriendlyByteBuf buf) {}
    public static WaveSlashPacket decode(FriendlyByteBuf buf) { return new WaveSlashPacket(); }

    public static void handle(WaveSlashPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sender = ctx.get().getSender();
            if (sender == null) return;

            // The entity is created before the skill check, but it only reaches the world inside
            // the hasSlash branch.
            WaveSlashEntity wave = new WaveSlashEntity(ModEntities.WAVE_SLASH.get(), sender.m_9236_());

            boolean hasSlash = sender.getCapability(SkillProvider.SKILL_CAPABILITY).map(cap -> cap.hasSkill("wave_slash_1")).orElse(false);
            if (hasSlash) {
                // A rejected cooldown check returns before stats, mastery or spawning, so only
                // accepted casts are counted.
                if (!ServerCooldowns.check(sender.m_20148_(), "wave_slash", 250L)) return;

                TitleStatsHelper.increment(sender, "sword_art_count");
                MasteryHandler.recordUse(sender, "wave_slash", "Wave Slash");
                wave.setOwnerEntity(sender);
                // Damage is the tuned base times the mastery multiplier; for example, the default
                // 20.0 with a multiplier of 1.2 gives 24.0.
                wave.setDamage(SkillTuning.getFloat("wave_slash", "damage", 20.0f) * MasteryHandler.damageMultiplier(sender, "wave_slash"));

                // Elemental variant: pick element from unlocked skills
                sender.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
                    // The else-if chain gives fire priority over ice, and ice over dark. With none
                    // of them unlocked, setElement is never called and the entity keeps its own
                    // default.
                    if (cap.hasSkill("fire_wave"))  wave.setElement(1); // Fire
                    else if (cap.hasSkill("ice_wave"))  wave.setElement(2); // Ice
                    else if (cap.hasSkill("dark_wave")) wave.setElement(3); // Dark
                });
                wave.m_6034_(sender.m_20185_(), sender.m_20188_() - 0.4, sender.m_20189_());
                wave.m_20334_(sender.m_20154_().f_82479_ * 1.5, sender.m_20154_().f_82480_ * 1.5, sender.m_20154_().f_82481_ * 1.5);
                sender.m_9236_().m_7967_(wave);
                sender.m_9236_().m_5594_(null, sender.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0f, 0.8f);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
