/*
 * Client-side wiring for the mod: one handler registers the skill extractor menu screen, one
 * registers three key mappings, one binds renderers to every custom entity type, and a nested
 * handler polls key presses each client tick. On each tick, queued presses are turned into packets
 * sent to the server, after checks on the local player's skill capability and on
 * SkillCooldownOverlay. Most skill binds also start a local cooldown display through
 * SkillCooldownOverlay.show, which later canUse calls read. The three screen binds open their
 * screens directly, without any server round trip.
 */
package com.minoto.event;

import com.minoto.capability.SkillProvider;
import com.minoto.client.CombatOverlay;
import com.minoto.client.KeybindScreen;
import com.minoto.client.Keybinds;
import com.minoto.client.SkillCooldownOverlay;
import com.minoto.client.SkillTreeScreen;
import com.minoto.client.TitleStatusScreen;
import com.minoto.client.animation.PlayerAnimationSetup;
import com.minoto.client.keybind.KeybindManager;
import com.minoto.client.render.BlackBarrierRenderer;
import com.minoto.client.render.BlackSlashRenderer;
import com.minoto.client.render.EarthWallRenderer;
import com.minoto.client.render.FissureRenderer;
import com.minoto.client.render.IceWaveCrystalRenderer;
import com.minoto.client.render.InfernoRenderer;
import com.minoto.client.render.JudgmentSlashBeamRenderer;
import com.minoto.client.render.MeteorRenderer;
import com.minoto.client.render.OvergrowthRenderer;
import com.minoto.client.render.ResonanceFieldRenderer;
import com.minoto.client.render.StormCloudRenderer;
import com.minoto.client.render.SwordPrisonSwordRenderer;
import com.minoto.client.render.SwordWaveRenderer;
import com.minoto.client.render.TornadoRenderer;
import com.minoto.client.render.WaveSlashRenderer;
import com.minoto.client.renderer.EarthZombieRenderer;
import com.minoto.client.renderer.FireZombieRenderer;
import com.minoto.client.renderer.IceThornRenderer;
import com.minoto.client.renderer.IceZombieRenderer;
import com.minoto.client.renderer.LightningZombieRenderer;
import com.minoto.client.renderer.SkillCreeperRenderer;
import com.minoto.client.renderer.SkillZombieRenderer;
import com.minoto.client.renderer.SoundZombieRenderer;
import com.minoto.client.renderer.WindZombieRenderer;
import com.minoto.client.SkillExtractorScreen;
import com.minoto.entity.ModEntities;
import com.minoto.menu.ModMenuTypes;
import com.minoto.network.ArrowRainPacket;
import com.minoto.network.BubbleBurstPacket;
import com.minoto.network.JudgmentSlashPacket;
import com.minoto.network.JudgmentSlashVolleyPacket;
import com.minoto.network.OmniSlashPacket;
import com.minoto.network.SkillNetworking;
import com.minoto.network.SwordPrisonLaunchPacket;
import com.minoto.network.SwordPrisonPacket;
import com.minoto.network.SwordRainPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.entity.SkeletonRenderer;
import net.minecraft.client.renderer.entity.ZombieRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * The outer class listens on the mod bus and only on the client dist, so the lifecycle, key
 * mapping and renderer events below are delivered here.
 */
@Mod.EventBusSubscriber(modid = "myskills", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientEvents {

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // enqueueWork defers the screen registration to the main thread, because the client setup
        // event may run off it.
        event.enqueueWork(() -> MenuScreens.register(ModMenuTypes.SKILL_EXTRACTOR.get(), SkillExtractorScreen::new));
    }

    @SubscribeEvent
    public static void registerKeybinds(RegisterKeyMappingsEvent event) {
        // Keybinds.register() is called first, before the three mapping fields are handed to the
        // event.
        Keybinds.register();
        event.register(Keybinds.OPEN_SKILL_TREE);
        event.register(Keybinds.OPEN_TITLE_STATUS);
        event.register(Keybinds.OPEN_KEYBIND_SCREEN);
    }

    /**
     * The nested class has no bus set, so it uses the default Forge game bus, which is where
     * client tick events are posted.
     */
    @Mod.EventBusSubscriber(modid = "myskills", value = Dist.CLIENT)
    public static class ClientForgeEvents {
        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            // Client ticks fire in both a START and an END phase, so filtering to END keeps the
            // body from running twice per tick.
            if (event.phase != TickEvent.Phase.END) return;
            // CombatOverlay.tick() runs before the player check, so it still advances when
            // mc.f_91074_ is null.
            CombatOverlay.tick();
            Minecraft mc = Minecraft.m_91087_();
            // Every skill check below reads mc.f_91074_, so nothing past here runs while it is
            // null.
            if (mc.f_91074_ == null) return;

            // consumeClick is evaluated before canUse on each pass, so once canUse fails the loop
            // ends and any further queued clicks for this bind wait for a later tick.
            while (KeybindManager.consumeClick("judgment_slash_volley")
                    && SkillCooldownOverlay.canUse(mc.f_91074_, "judgment_slash_volley")) {
                SkillNetworking.sendToServer(new JudgmentSlashVolleyPacket());
                // The volley and single slash keep separate cooldown keys, 10000 for the volley
                // and 5000 for the single.
                SkillCooldownOverlay.show(mc.f_91074_, "judgment_slash_volley", "Judgment Slash (Volley)", 10000L);
            }

            // The bind is named "judgment_slash" but the cooldown key is "judgment_slash_single";
            // show and canUse must keep using the same key.
            while (KeybindManager.consumeClick("judgment_slash")
                    && SkillCooldownOverlay.canUse(mc.f_91074_, "judgment_slash_single")) {
                SkillNetworking.sendToServer(new JudgmentSlashPacket());
                SkillCooldownOverlay.show(mc.f_91074_, "judgment_slash_single", "Judgment Slash", 5000L);
            }

            while (KeybindManager.consumeClick("sword_prison")) {
                // Only the skill capability gates this bind; no cooldown is checked or shown, and
                // a missing capability counts as not having the skill.
                boolean hasSkill = mc.f_91074_.getCapability(SkillProvider.SKILL_CAPABILITY).map(cap -> cap.hasSkill("sword_prison")).orElse(false);
                if (!hasSkill) break;
                // The server handles these in order: the sword is summoned, then launched at its target.
                SkillNetworking.sendToServer(new SwordPrisonPacket());
                SkillNetworking.sendToServer(new SwordPrisonLaunchPacket());
            }

            // Bubble Burst only works while in water
            while (KeybindManager.consumeClick("bubble_burst") && mc.f_91074_.m_20071_()) {
                // The skill is looked up again on every pass, and a failed skill or cooldown check
                // breaks out of the loop after its click has been consumed.
                boolean hasSkill = mc.f_91074_.getCapability(SkillProvider.SKILL_CAPABILITY).map(cap -> cap.hasSkill("bubble_burst")).orElse(false);
                if (!hasSkill || !SkillCooldownOverlay.canUse(mc.f_91074_, "bubble_burst")) break;
                SkillNetworking.sendToServer(new BubbleBurstPacket());
                SkillCooldownOverlay.show(mc.f_91074_, "bubble_burst", "Bubble Burst", 10000L);
            }

            // Omni Slash only works out of water
            while (KeybindManager.consumeClick("omni_slash") && !mc.f_91074_.m_20071_()) {
                boolean hasSkill = mc.f_91074_.getCapability(SkillProvider.SKILL_CAPABILITY).map(cap -> cap.hasSkill("omni_slash")).orElse(false);
                // Same pattern as Bubble Burst: skill check, then cooldown check, then the packet
                // and a 10000 cooldown display.
                if (!hasSkill || !SkillCooldownOverlay.canUse(mc.f_91074_, "omni_slash")) break;
                SkillNetworking.sendToServer(new OmniSlashPacket());
                SkillCooldownOverlay.show(mc.f_91074_, "omni_slash", "Omni Slash", 10000L);
            }

            while (KeybindManager.consumeClick("sword_rain")) {
                boolean hasSkill = mc.f_91074_.getCapability(SkillProvider.SKILL_CAPABILITY).map(cap -> cap.hasSkill("sword_rain")).orElse(false);
                // Sword Rain has the longest cooldown here, 20000, set right after its packet is
                // sent.
                if (!hasSkill || !SkillCooldownOverlay.canUse(mc.f_91074_, "sword_rain")) break;
                SkillNetworking.sendToServer(new SwordRainPacket());
                SkillCooldownOverlay.show(mc.f_91074_, "sword_rain", "Sword Rain", 20000L);
            }

            // Each pass replaces the open screen, so several queued presses in one tick still
            // leave a single SkillTreeScreen showing.
            while (Keybinds.OPEN_SKILL_TREE.m_90859_()) {
                mc.m_91152_(new SkillTreeScreen());
            }
            while (Keybinds.OPEN_TITLE_STATUS.m_90859_()) {
                mc.m_91152_(new TitleStatusScreen());
            }
            while (Keybinds.OPEN_KEYBIND_SCREEN.m_90859_()) {
                mc.m_91152_(new KeybindScreen());
            }

            while (KeybindManager.consumeClick("arrow_rain")) {
                boolean hasSkill = mc.f_91074_.getCapability(SkillProvider.SKILL_CAPABILITY).map(cap -> cap.hasSkill("arrow_rain")).orElse(false);
                // canUse is checked, but no show call follows the packet, so any cooldown it tests
                // has to be set somewhere else.
                if (!hasSkill || !SkillCooldownOverlay.canUse(mc.f_91074_, "arrow_rain")) break;
                SkillNetworking.sendToServer(new ArrowRainPacket());
            }
        }
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // PlayerAnimationSetup.register() runs once here, before the entity renderers are bound.
        PlayerAnimationSetup.register();

        // The boss zombie reuses the plain ZombieRenderer rather than a renderer of its own.
        event.registerEntityRenderer(ModEntities.BOSS_ZOMBIE.get(), ZombieRenderer::new);
        event.registerEntityRenderer(ModEntities.SKILL_CREEPER.get(), SkillCreeperRenderer::new);
        event.registerEntityRenderer(ModEntities.WAVE_SLASH.get(), WaveSlashRenderer::new);
        event.registerEntityRenderer(ModEntities.SWORD_WAVE.get(), SwordWaveRenderer::new);
        event.registerEntityRenderer(ModEntities.BLACK_BARRIER.get(), BlackBarrierRenderer::new);
        event.registerEntityRenderer(ModEntities.EARTH_WALL.get(), EarthWallRenderer::new);
        event.registerEntityRenderer(ModEntities.FISSURE.get(), FissureRenderer::new);
        event.registerEntityRenderer(ModEntities.METEOR.get(), MeteorRenderer::new);
        event.registerEntityRenderer(ModEntities.STORM_CLOUD.get(), StormCloudRenderer::new);
        event.registerEntityRenderer(ModEntities.TORNADO.get(), TornadoRenderer::new);
        event.registerEntityRenderer(ModEntities.INFERNO.get(), InfernoRenderer::new);
        event.registerEntityRenderer(ModEntities.RESONANCE_FIELD.get(), ResonanceFieldRenderer::new);
        event.registerEntityRenderer(ModEntities.OVERGROWTH.get(), OvergrowthRenderer::new);
        event.registerEntityRenderer(ModEntities.FIRE_ZOMBIE.get(), FireZombieRenderer::new);
        event.registerEntityRenderer(ModEntities.ICE_ZOMBIE.get(), IceZombieRenderer::new);
        event.registerEntityRenderer(ModEntities.LIGHTNING_ZOMBIE.get(), LightningZombieRenderer::new);
        event.registerEntityRenderer(ModEntities.EARTH_ZOMBIE.get(), EarthZombieRenderer::new);
        event.registerEntityRenderer(ModEntities.WIND_ZOMBIE.get(), WindZombieRenderer::new);
        event.registerEntityRenderer(ModEntities.SOUND_ZOMBIE.get(), SoundZombieRenderer::new);
        event.registerEntityRenderer(ModEntities.ICE_THORN.get(), IceThornRenderer::new);
        event.registerEntityRenderer(ModEntities.SKILL_ZOMBIE.get(), SkillZombieRenderer::new);
        // The skill skeleton is drawn with the standard SkeletonRenderer, unlike the skill zombie,
        // which has its own renderer.
        event.registerEntityRenderer(ModEntities.SKILL_SKELETON.get(), SkeletonRenderer::new);
        event.registerEntityRenderer(ModEntities.BLACK_SLASH.get(), BlackSlashRenderer::new);
        event.registerEntityRenderer(ModEntities.SWORD_PRISON_SWORD.get(), SwordPrisonSwordRenderer::new);
        event.registerEntityRenderer(ModEntities.ICE_WAVE_CRYSTAL.get(), IceWaveCrystalRenderer::new);
        event.registerEntityRenderer(ModEntities.JUDGMENT_SLASH_BEAM.get(), JudgmentSlashBeamRenderer::new);
    }
}
