/*
 * Handles two keys on each client tick: magnet and cross slash. For magnet, it turns the highest
 * owned tier into a range and casts a ray of that length from the player's eye along the view. It
 * picks the nearest living-filtered entity hit by the ray, or failing that one lying within 1
 * block of it, and sends that entity's id in MagnetPacket. Any tick that consumes the magnet click
 * ends there. Cross slash then requires the player to be off the ground, off cooldown and owning
 * tier 1.
 */
package com.minoto.client.combat;

import com.minoto.capability.SkillProvider;
import com.minoto.client.SkillCooldownOverlay;
import com.minoto.client.keybind.KeybindManager;
import com.minoto.network.CrossSlashPacket;
import com.minoto.network.MagnetPacket;
import com.minoto.network.SkillNetworking;

import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Handles:
 * - cross_slash: Cross Slash — only when player is in the air (off-ground).
 * - magnet:      Magnet — sends the entity closest along the player's view to the server.
 */
@Mod.EventBusSubscriber(value = Dist.CLIENT)
public class CrossSlashHandler {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null) return;

        // ── Magnet ────────────────────────────────────────────────────────
        if (KeybindManager.consumeClick("magnet")) {
            // Determine max range based on skill tier
            int maxRange = player.getCapability(SkillProvider.SKILL_CAPABILITY).map(cap -> {
                // Tiers are checked from highest down. magnet_3 and magnet_2 both give 16,
                // magnet_1 gives 10, and none gives 0.
                if (cap.hasSkill("magnet_3")) return 16;
                if (cap.hasSkill("magnet_2")) return 16;
                if (cap.hasSkill("magnet_1")) return 10;
                return 0;
            }).orElse(0);
            // No magnet tier learned
            if (maxRange == 0) return;
            Vec3 eye = player.m_20299_(0f);
            Vec3 look = player.m_20252_(0f);
            // The end point is eye plus look scaled by range. For example, with range 10 and look
            // (0,0,1), end is 10 blocks ahead along z.
            Vec3 end = eye.m_82520_(look.f_82479_ * maxRange, look.f_82480_ * maxRange, look.f_82481_ * maxRange);

            Entity closest = null;
            double closestDistSq = Double.MAX_VALUE;
            // The eye-to-end box is grown by 2 plus at most 2 more: range 10 grows it by 3.0, and
            // range 16 by 3.6.
            AABB searchBox = new AABB(eye, end).m_82400_(2.0 + Math.min(2.0, maxRange * 0.1));
            List<Entity> ents = player.m_9236_().m_6249_(
                    player, searchBox, e -> e.m_6084_() && e != player);

            for (Entity ent : ents) {
                // Each candidate's box is grown by 0.6 and clipped against the eye-to-end segment.
                // A hit is ranked by its squared distance from the eye to the hit point.
                AABB box = ent.m_20191_().m_82400_(0.6);
                Optional<Vec3> opt = box.m_82371_(eye, end);
                if (opt.isPresent()) {
                    Vec3 hitPos = opt.get();
                    double d = eye.m_82557_(hitPos);
                    if (d < closestDistSq) {
                        closestDistSq = d;
                        closest = ent;
                    }
                } else {
                    // This is the fallback when the segment misses. along is the projection of
                    // eye-to-entity onto look, and along > 0 keeps only entities in front.
                    Vec3 toEnt = ent.m_20182_().m_82546_(eye);
                    double along = toEnt.f_82479_ * look.f_82479_ + toEnt.f_82480_ * look.f_82480_ + toEnt.f_82481_ * look.f_82481_;
                    if (along > 0) {
                        // This is the squared distance from the entity's position to the ray. For
                        // example, toEnt (0.5,0,4) with look (0,0,1) gives along 4 and perpSq
                        // 16.25 − 16 = 0.25, which is accepted with d 16.25.
                        double perpSq = toEnt.m_82556_() - (along * along / look.m_82556_());
                        if (perpSq < 1.0) { // within 1 block of the ray
                            double d = toEnt.m_82556_();
                            if (d < closestDistSq) {
                                closestDistSq = d;
                                closest = ent;
                            }
                        }
                    }
                }
            }
            // Nothing was near the ray, so no packet is sent. Magnet starts no cooldown here in
            // any case.
            if (closest == null) return;

            if (closest instanceof LivingEntity) {
                player.getCapability(SkillProvider.SKILL_CAPABILITY)
                        .map(cap -> cap.hasSkill("magnet_3")).orElse(false);
            }

            SkillNetworking.sendToServer(new MagnetPacket(closest.m_19879_()));
            // Returning here means cross slash is not checked on any tick that consumed the magnet
            // click. The earlier returns for range 0 and no target do the same.
            return;
        }

        // ── Cross Slash ───────────────────────────────────────────────────────
        if (!KeybindManager.consumeClick("cross_slash")) return;
        // The cross slash click is already consumed when this ground check rejects it.
        if (player.m_20096_()) return; // only usable in the air
        if (!SkillCooldownOverlay.canUse(player, "cross_slash")) return;

        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            // The skill gate uses "cross_slash_1", while the cooldown uses "cross_slash". Only
            // then are the packet and the 8_000 cooldown issued.
            if (!cap.hasSkill("cross_slash_1")) return;
            SkillNetworking.sendToServer(new CrossSlashPacket());
            SkillCooldownOverlay.show(player, "cross_slash", "Cross Slash", 8_000);
        });
    }

}
