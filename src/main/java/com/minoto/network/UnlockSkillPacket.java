/*
 * Carries one skill id from client to server and tries to unlock it there. The server resyncs the
 * client through SkillNetworking.syncToClient after an unknown id, after a rejected second wave
 * skill, and after every attempt that reaches the capability, so the client view is rewritten from
 * server state.
 */
package com.minoto.network;

import com.minoto.capability.SkillProvider;
import com.minoto.skill.Skill;
import com.minoto.skill.SkillRegistry;
import com.minoto.title.AdvancementUtil;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class UnlockSkillPacket {

    /**
     * This is the only payload. encode writes it with m_130070_ and decode reads it back with
     * m_130277_.
     */
    private final String skillId;

    public UnlockSkillPacket(String skillId) {
        this.skillId = skillId;
    }

    public static void encode(UnlockSkillPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130070_(packet.skillId);
    }

    public static UnlockSkillPacket decode(FriendlyByteBuf buffer) {
        return new UnlockSkillPacket(buffer.m_130277_());
    }

    public static void handle(UnlockSkillPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) {
                return;
            }
            // Unknown skill: resync so the client reverts to the correct state.
            Skill skill = SkillRegistry.byId(packet.skillId);
            // An unknown id returns before the capability is touched, so nothing is unlocked.
            if (skill == null) {
                SkillNetworking.syncToClient(player);
                return;
            }

            player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
                // Enforce single wave selection — server-authoritative check
                String id = skill.getId();
                // The three wave skills exclude each other. Holding any one of them blocks
                // unlocking another, and also blocks unlocking the same one again.
                if (id.equals("fire_wave") || id.equals("ice_wave") || id.equals("dark_wave")) {
                    boolean alreadyHasWave = cap.hasSkill("fire_wave") || cap.hasSkill("ice_wave") || cap.hasSkill("dark_wave");
                    if (alreadyHasWave) {
                        // Reject — resync so client UI reflects actual state
                        SkillNetworking.syncToClient(player);
                        return;
                    }
                }
                // Grant advancement if this is the player's very first skill
                boolean wasEmpty = cap.getUnlockedSkills().isEmpty();
                boolean unlocked = cap.unlockSkill(skill);
                if (unlocked && wasEmpty) {
                    AdvancementUtil.grant(player, "fast_skill");
                }
                SkillNetworking.syncToClient(player);
            });
        });
        context.setPacketHandled(true);
    }
}
