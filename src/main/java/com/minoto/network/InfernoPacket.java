/*
 * Places a damaging fire field a set distance ahead of the sender, on the horizontal plane. After
 * the unlock check and the 14000 ms cooldown check, it records the stat and the mastery use. It
 * then works out the spawn point from yaw alone. Last, it sets up an InfernoEntity with
 * mastery-scaled damage per tick and a tuned radius, and adds it to the level.
 */
package com.minoto.network;

import com.minoto.capability.SkillProvider;
import com.minoto.combat.MasteryHandler;
import com.minoto.config.SkillTuning;
import com.minoto.entity.InfernoEntity;
import com.minoto.entity.ModEntities;
import com.minoto.title.TitleStatsHelper;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.network.NetworkEvent;

/**
 * C→S: Inferno — spawns a fire field ahead of the player that deals
 * damage per tick within its radius. 14s cooldown.
 */
public class InfernoPacket {

    /** Forward distance from player for spawn (default). Config key: range */
    private static final double RANGE_FORWARD = 4.0;

    public InfernoPacket() {}
    public static void encode(InfernoPacket p, FriendlyByteBuf buf) {}
    public static InfernoPacket decode(FriendlyByteBuf buf) { return new InfernoPacket(); }

    public static void handle(InfernoPacket packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            boolean unlocked = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                .map(cap -> cap.hasSkill("inferno")).orElse(false);
            if (!unlocked) return;
            if (!ServerCooldowns.check(player.m_20148_(), "inferno", 14000)) return;

            TitleStatsHelper.increment(player, "sword_art_count");
            MasteryHandler.recordUse(player, "inferno", "Inferno");

            // RANGE_FORWARD is the fallback passed to SkillTuning for when the range key gives no
            // other value.
            double range = SkillTuning.getDouble("inferno", "range", RANGE_FORWARD);

            // Spawn fire field range blocks ahead in look direction (horizontal)
            float yawRad = player.m_146908_() * 0.017453292F;
            // Yaw is converted from degrees to radians (π/180), and the offset is (−sin, cos)
            // times range. For example, yaw 90 with range 4 moves the spawn point 4 blocks toward
            // negative X and 0 along Z. Pitch is ignored and spawnY stays at the player's own Y,
            // so looking up or down never lifts the field.
            double spawnX = player.m_20185_() + (-Math.sin(yawRad)) * range;
            double spawnY = player.m_20186_();
            double spawnZ = player.m_20189_() + ( Math.cos(yawRad)) * range;

            InfernoEntity fire = new InfernoEntity(ModEntities.INFERNO.get(), player.m_9236_());
            fire.setOwnerEntity(player);
            // Only the per-tick damage is scaled by mastery; the radius comes straight from
            // tuning. For example, 1.5 with a multiplier of 2.0 becomes 3.0 per tick, while the
            // radius stays 3.5.
            fire.setDamagePerTick(SkillTuning.getFloat("inferno", "damage_per_tick", 1.5f)
                * MasteryHandler.damageMultiplier(player, "inferno"));
            fire.setRadius(SkillTuning.getFloat("inferno", "radius", 3.5f));
            fire.m_6034_(spawnX, spawnY, spawnZ);
            player.m_9236_().m_7967_(fire);

            // The sound plays at the player's position, not at the field's spawn point.
            player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11705_, SoundSource.PLAYERS, 1.0f, 0.7f);
        });
        ctx.get().setPacketHandled(true);
    }
}
