/*
 * Handles the chain_lightning skill on the server. After the ownership and cooldown checks,
 * LightningUtil.findTarget picks the first target within range. The loop then strikes, damages and
 * records each target, asking findNextJumpTarget for the nearest unhit living entity around the
 * last one. The hit set is the only state shared between the loop and the search, and it keeps any
 * entity from being struck twice in one cast.
 */
package com.minoto.network;

import com.minoto.capability.SkillProvider;
import com.minoto.config.SkillTuning;
import com.minoto.title.TitleStatsHelper;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.network.NetworkEvent;

/**
 * ChainLightningPacket — hits 1 target, then chains to up to 3 more.
 * Damage falls off 25% per jump.
 */
public class ChainLightningPacket {

    private static final int MAX_JUMPS = 3;  // jumps after the first hit

    public static void encode(ChainLightningPacket msg, FriendlyByteBuf buf) {}
    public static ChainLightningPacket decode(FriendlyByteBuf buf) { return new ChainLightningPacket(); }

    public static void handle(ChainLightningPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            boolean has = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                    .map(c -> c.hasSkill("chain_lightning")).orElse(false);
            if (!has) return;
            // The cooldown check comes before the target search, so it is called even when no
            // target is found.
            if (!ServerCooldowns.check(player.m_20148_(), "chain_lightning", 7000L)) return;

            double range     = SkillTuning.getDouble("chain_lightning", "range",      12.0);
            double jumpRange = SkillTuning.getDouble("chain_lightning", "jump_range",  6.0);

            LivingEntity first = LightningUtil.findTarget(player, range);
            if (first == null) return;

            // The stat is only counted once a first target exists.
            TitleStatsHelper.increment(player, "sword_art_count");

            ServerLevel sl = (ServerLevel) player.m_9236_();
            Set<LivingEntity> hit = new HashSet<>();
            float dmg = SkillTuning.getFloat("chain_lightning", "damage", 8f);

            LivingEntity current = first;
            // There are at most MAX_JUMPS + 1 = 4 strikes, and the chain ends early once no next
            // target is found. Damage falls by a quarter after each strike: 8, 6, 4.5, 3.375 with
            // the default.
            for (int jump = 0; jump < MAX_JUMPS + 1 && current != null; jump++) {
                hit.add(current);
                LightningUtil.strikeVisual(sl, current.m_20182_());
                current.m_6469_(player.m_269291_()
                        .m_269075_(player), dmg);
                dmg *= 0.75f;

                current = findNextJumpTarget(sl, player, current, hit, jumpRange);
            }
        });
        ctx.get().setPacketHandled(true);
    }

    private static LivingEntity findNextJumpTarget(ServerLevel sl, ServerPlayer player,
            LivingEntity from, Set<LivingEntity> alreadyHit, double jumpRange) {
        // The search box grows from the current target's bounding box, not the player's, so each
        // jump is measured from the last entity struck.
        AABB box = from.m_20191_().m_82400_(jumpRange);
        LivingEntity closest = null;
        double closestDist = Double.MAX_VALUE;
        for (Entity e :
                sl.m_45933_(player, box)) {
            if (!(e instanceof LivingEntity le)) continue;
            if (le == player || alreadyHit.contains(le)) continue;
            double d = le.m_20280_(from);
            // The strict < keeps the first entity found when two have equal m_20280_ values.
            if (d < closestDist) { closestDist = d; closest = le; }
        }
        return closest;
    }
}
