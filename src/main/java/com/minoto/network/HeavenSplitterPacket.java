/*
 * Handles a data-less client request on the server thread by striking a line in front of a sender
 * holding a sword or axe. After the unlock, held-item and ServerCooldowns checks, it takes range
 * and damage for tier 1 to 3 from SkillTuning. It then steps one unit at a time along look,
 * drawing particle columns and hitting living entities in a box at each point. A sound plays, and
 * a StartCooldownPacket with the same 3000L goes back to the player.
 */
package com.minoto.network;

import com.minoto.capability.SkillCapability;
import com.minoto.capability.SkillProvider;
import com.minoto.config.SkillTuning;
import com.minoto.title.TitleStatsHelper;

import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

public class HeavenSplitterPacket {

    public static void encode(HeavenSplitterPacket msg, FriendlyByteBuf buf) {
    }

    public static HeavenSplitterPacket decode(FriendlyByteBuf buf) {
        return new HeavenSplitterPacket();
    }

    public static void handle(HeavenSplitterPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            // Verificar skill desbloqueado
            boolean unlocked = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                    .map(cap -> ((SkillCapability) cap).hasSkill("heaven_splitter_1"))
                    .orElse(false);

            if (!unlocked) return;

            // Verificar si tiene espada o hacha en mano
            if (!(player.m_21205_().m_41720_() instanceof SwordItem) &&
                    !(player.m_21205_().m_41720_() instanceof AxeItem)) return;
            // The item check sits before ServerCooldowns.check, so a player without a sword or axe
            // returns without reaching it.
            if (!ServerCooldowns.check(player.m_20148_(), "heaven_splitter", 3000L)) return;
            TitleStatsHelper.increment(player, "ultimate_count");

            // Determinar tier del skill
            int level = 1;
            // The two tests run independently, and tier 3 is checked last, so it wins when both
            // tiers are owned.
            if (player.getCapability(SkillProvider.SKILL_CAPABILITY).map(c-> ((SkillCapability) c).hasSkill("heaven_splitter_2")).orElse(false)) level = 2;
            if (player.getCapability(SkillProvider.SKILL_CAPABILITY).map(c-> ((SkillCapability) c).hasSkill("heaven_splitter_3")).orElse(false)) level = 3;

            // 🎯 Dirección donde mira el jugador
            Vec3 look = player.m_20154_();

            // 📏 Rango según tier
            double range = SkillTuning.getDouble("heaven_splitter", "range_tier1", 6.0);
            if (level == 2) range = SkillTuning.getDouble("heaven_splitter", "range_tier2", 8.0);
            // Defaults give ranges 6, 8 and 11 and damage 12, 18 and 28 for tiers 1, 2 and 3.
            if (level == 3) range = SkillTuning.getDouble("heaven_splitter", "range_tier3", 11.0);

            // 💥 Daño según tier
            float damage = SkillTuning.getFloat("heaven_splitter", "damage_tier1", 12.0f);
            if (level == 2) damage = SkillTuning.getFloat("heaven_splitter", "damage_tier2", 18.0f);
            if (level == 3) damage = SkillTuning.getFloat("heaven_splitter", "damage_tier3", 28.0f);

            // ⚡ Animación principal (columna de partículas hacia adelante)
            for (double i = 1; i <= range; i++) {
                // x and z scale by look's horizontal parts, while y stays at player height plus 1;
                // if look's horizontal length is 0.5, points fall 0.5 apart and the strike reaches
                // half as far.
                double x = player.m_20185_() + look.f_82479_ * i;
                double y = player.m_20186_() + 1.0;
                double z = player.m_20189_() + look.f_82481_ * i;

                // Columna de partículas
                for (int h = 0; h < 14; h++) {
                    ((ServerLevel)player.m_9236_()).m_8767_(
                            ParticleTypes.f_123766_,
                            x, y + h * 0.25, z,
                            1, 0, 0, 0, 0);
                }

                // 💢 Daño en línea
                AABB box = new AABB(x - 1.5, y - 1, z - 1.5, x + 1.5, y + 4, z + 1.5);
                // Boxes are 3 wide while points are at most 1 apart, and there is no hit set, so
                // an entity inside several boxes goes to m_6469_ and gets the 0.8 upward velocity
                // once per box.
                for (Entity e : player.m_9236_().m_45933_(player, box)) {
                    if (e instanceof LivingEntity target) {
                        target.m_6469_(player.m_269291_().m_269075_(player), damage);
                        target.m_20334_(0, 0.8, 0);
                        target.f_19864_ = true;
                    }
                }
            }

            // ✨ Sonidos globales
            player.m_9236_().m_5594_(null,
                    player.m_20183_(),
                    SoundEvents.f_12314_,
                    SoundSource.PLAYERS,
                    1.5f, 0.5f);

            // 🕒 Aplicar cooldown visual también
            SkillNetworking.sendToPlayer(player, new StartCooldownPacket(
                    "heaven_splitter", "Heaven Splitter", 3000L));
        });
        ctx.get().setPacketHandled(true);
    }
}
