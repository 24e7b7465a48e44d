/*
 * Server-side handling of a right-click with a sword or axe, which fires a sword wave entity. The
 * highest sword_wave tier the player owns sets the level, cooldown, damage and speed.
 * ServerCooldowns decides whether the cast goes ahead, and a StartCooldownPacket tells the client
 * to start its cooldown display. The wave is then built, placed, aimed along the look vector and
 * handed to the world, with a sound.
 */
package com.minoto.client.combat;

import com.minoto.capability.SkillProvider;
import com.minoto.entity.ModEntities;
import com.minoto.entity.SwordWaveEntity;
import com.minoto.network.ServerCooldowns;
import com.minoto.network.SkillNetworking;
import com.minoto.network.StartCooldownPacket;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "myskills")
public class SwordWaveHandler {

    @SubscribeEvent
    public static void onRightClick(PlayerInteractEvent.RightClickItem event) {
        Player player = event.getEntity();
        // The whole cast runs only on the ServerPlayer instance, which the cast in the packet send
        // below depends on.
        if (!(player instanceof ServerPlayer)) return;
        if (!(player.m_21205_().m_41720_() instanceof SwordItem)
                && !(player.m_21205_().m_41720_() instanceof AxeItem)) return;
        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            int level = 0;
            int cd = -1;
            // The checks run from low tier to high, so a higher owned tier overwrites a lower one:
            // owning tiers 1 and 3 gives level 3 and cd 3000. cd stays -1 only when level is 0,
            // and that case returns before cd is used.
            if (cap.hasSkill("sword_wave_1")) { level = 1; cd = 8000; }
            if (cap.hasSkill("sword_wave_2")) { level = 2; cd = 5000; }
            if (cap.hasSkill("sword_wave_3")) { level = 3; cd = 3000; }
            if (level <= 0) return;
            // The cooldown is checked before the packet and the spawn, so a rejected cast neither
            // notifies the client nor creates a wave.
            if (!ServerCooldowns.check(player.m_20148_(), "sword_wave", cd)) return;
            SkillNetworking.sendToPlayer((ServerPlayer) player, new StartCooldownPacket("sword_wave", "Sword Wave", cd));
            int barrierLevel = 1;
            if (cap.hasSkill("black_barrier_2")) barrierLevel = 2;
            if (cap.hasSkill("black_barrier_3")) barrierLevel = 3;
            SwordWaveEntity wave = new SwordWaveEntity(ModEntities.SWORD_WAVE.get(), player.m_9236_());
            wave.setOwnerEntity(player);
            wave.setLevel(level);
            // Eclipse needs both the m_21223_ value at or below 10 and the eclipse_form skill;
            // either one alone leaves it false.
            boolean eclipse = player.m_21223_() <= 10.0f && cap.hasSkill("eclipse_form");
            wave.setEclipse(eclipse);
            float damage = 8f;
            if (level == 2) damage = 12f;
            if (level == 3) damage = 16f;
            wave.setDamage(damage);
            // The wave takes the player's x and z, and a y that is 0.2 below the value from
            // m_20188_.
            wave.m_6034_(player.m_20185_(), player.m_20188_() - 0.2D, player.m_20189_());
            Vec3 look = player.m_20154_();
            double speed = 0.8D;
            if (level == 2) speed = 1.0D;
            if (level == 3) speed = 1.3D;
            // The velocity is the look vector scaled by speed, so at level 3 it is 1.3 times the
            // length of look.
            wave.m_20256_(look.m_82490_(speed));
            player.m_9236_().m_7967_(wave);
            player.m_9236_().m_5594_(null, player.m_20183_(),
                    SoundEvents.f_12317_,
                    SoundSource.PLAYERS, 1f, 0.8f);
        });
    }
}
