/*
 * Handles a data-free arrow_rain request on the server. The sender must own the skill and hold the
 * bow in the main hand. The code then casts a ray along their look direction to lock a living
 * target, and only after a lock does it run the cooldown check. It drops 15 non-pickup arrows from
 * 20 blocks above the target, carrying the player's piercing level. A sound plays, and a
 * StartCooldownPacket tells the client about the same 10_000 cooldown.
 */
package com.minoto.network;

import com.minoto.capability.SkillProvider;
import com.minoto.config.SkillTuning;
import com.minoto.event.BowSkillHandler;
import com.minoto.title.TitleStatsHelper;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

/**
 * Archery Mastery Ultimate: "Arrow Rain"
 *
 * まず視線先の敵をロックし、その敵の頭上から15本の矢を
 * ±3m の範囲に散らして落とす。
 *
 * 弓をメインハンドに持っている時のみ発動。
 * 10 秒クールダウン。
 */
public class ArrowRainPacket {

    public static void encode(ArrowRainPacket msg, FriendlyByteBuf buf) {}
    public static ArrowRainPacket decode(FriendlyByteBuf buf) { return new ArrowRainPacket(); }

    public static void handle(ArrowRainPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            boolean hasSkill = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                    .map(c -> c.hasSkill("arrow_rain")).orElse(false);
            if (!hasSkill) return;
            // Checks run in order: skill, bow, target, cooldown. The cooldown starts and the client
            // cooldown packet is sent only after all of them pass.

            // 弓を持たない時には発動しない
            if (player.m_21205_().m_41720_() != Items.f_42411_) return;

            // ── まず視線上の敵をロック ────────────────────────────
            double range = SkillTuning.getDouble("arrow_rain", "range", 64.0);
            // The ray runs from the eye to eye + look × range, so at the default 64 it reaches 64
            // blocks along the view.
            LivingEntity lockTarget = null;
            Vec3 look = player.m_20154_();
            Vec3 eye = player.m_146892_();
            Vec3 end = eye.m_82549_(look.m_82490_(range));
            // The loop takes the first entity in list order whose box, grown by 0.3, the ray
            // crosses, and then stops. That entity is not necessarily the nearest one.
            for (var e : player.m_9236_().m_45933_(player,
                    player.m_20191_().m_82369_(look.m_82490_(range)).m_82400_(2.0))) {
                if (e instanceof LivingEntity le && le.m_6084_()) {
                    Optional<Vec3> optClip = le.m_20191_().m_82400_(0.3).m_82371_(eye, end);
                    if (optClip.isPresent()) {
                        lockTarget = le;
                        break;
                    }
                }
            }
            if (lockTarget == null) return; // ロック失敗時は発動しない
            // The cooldown check sits after the lock, so a missed aim returns early and never
            // reaches it.
            if (!ServerCooldowns.check(player.m_20148_(), "arrow_rain", 10_000L)) return;
            LivingEntity finalTarget = lockTarget;

            TitleStatsHelper.increment(player, "ultimate_count");

            // 貫通 LV 取得
            final int piercing = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                    .map(BowSkillHandler::getPiercingLevel).orElse(0);

            // ── ロックオン対象の頭上から 15 本の矢を雨のように降らせる ─
            for (int i = 0; i < 15; i++) {
                // ターゲット真上を中心に ±3m のランダムずれで散らす
                double offX = (player.m_217043_().m_188500_() - 0.5) * 6.0;
                // Each offset is (random − 0.5) × 6. For example, a random value of 0.9 gives 0.4
                // × 6 = 2.4 blocks from the target's centre.
                double offZ = (player.m_217043_().m_188500_() - 0.5) * 6.0;
                double x = finalTarget.m_20185_() + offX;
                double z = finalTarget.m_20189_() + offZ;
                // Positions are taken once, at cast time, so the arrows fall where the target
                // stood then.
                double y = finalTarget.m_20186_() + 20.0; // 頭上20m

                Arrow arrow = new Arrow(player.m_9236_(), player);
                arrow.m_6034_(x, y, z);
                arrow.m_5602_(player);
                // Only a downward velocity of −3 is set, so each arrow falls straight from its
                // scattered point.
                arrow.m_20334_(0, -3.0, 0); // 急降下
                arrow.m_36781_(SkillTuning.getDouble("arrow_rain", "damage", 8.0));
                // A piercing level of 0 leaves the arrow's own default. Any higher level is
                // narrowed to a byte.
                if (piercing > 0) arrow.m_36767_((byte) piercing);
                arrow.f_36705_ = AbstractArrow.Pickup.DISALLOWED;
                player.m_9236_().m_7967_(arrow);
            }

            // 派手なサウンド
            player.m_9236_().m_5594_(null, player.m_20183_(),
                    SoundEvents.f_11687_,
                    SoundSource.PLAYERS, 1.5f, 0.6f);

            // 10_000 here must match the value passed to ServerCooldowns.check above, or the
            // client display will drift from the server.
            SkillNetworking.sendToPlayer(player,
                    new StartCooldownPacket("arrow_rain", "Arrow Rain", 10_000L));
        });
        ctx.get().setPacketHandled(true);
    }
}
