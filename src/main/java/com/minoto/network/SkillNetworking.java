/*
 * Creates one Forge SimpleChannel named myskills:main and registers the mod's skill, title, tuning
 * and sync messages on it, each with a sequential discriminator id. The static helpers then send
 * over that one channel: from a client to the server, from the server to one player, or to the
 * player and everyone tracking them. The sync helpers read the player's skill or title capability
 * and wrap a snapshot of it in a packet. A message class must be registered through register
 * before any helper can send it, and both sides must register the same classes in the same order.
 */
package com.minoto.network;

import com.minoto.capability.SkillProvider;
import com.minoto.title.TitleProvider;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class SkillNetworking {
    /**
     * The channel offers this string as its version, and both acceptor lambdas below take only an
     * exact match. A client and server whose strings differ will not agree on this channel, so a
     * change to packet layouts or to the registration order should come with a new value here.
     */
    private static final String PROTOCOL_VERSION = "1";
    /**
     * The three lambdas are, in order, the version this side offers, the check applied to a
     * client's version, and the check applied to a server's version. The channel is built when the
     * class loads, so every register call and send below works on this same instance.
     */
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("myskills", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    public static void sendToPlayer(ServerPlayer player, Object msg) {
        // The PLAYER target reaches only this player's own connection. The msg object must be of a
        // class registered in register, or the channel cannot encode it.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), msg);
    }

    /** Server → clients tracking {@code player} AND the player themself. */
    public static void sendToTrackingAndSelf(ServerPlayer player, Object msg) {
        // TRACKING_ENTITY_AND_SELF reaches every client whose view currently tracks this player
        // entity, plus the player's own connection. Effects sent this way are seen by nearby
        // players as well as the caster.
        CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player), msg);
    }

    /**
     * Discriminators come from call order alone. For example, WindCutterPacket gets 0,
     * UnlockSkillPacket 1, DownSmashPacket 2, SyncSkillsPacket 3, CrossSlashPacket 4 and
     * ShockDashPacket 5. Inserting, removing or reordering a line shifts the id of every later
     * message, so client and server must both run this exact sequence.
     */
    public static void register(IEventBus modEventBus) {
        // Each id++ hands the current value to the call and then advances it, so ids begin at 0
        // and no two messages share one.
        int id = 0;
        // The registerMessage form takes encode, decode and handle. The handler gets the raw
        // context supplier, so the packet's own handle must move work to the main thread and mark
        // the packet handled. ShockDashPacket and SkillUsageReportPacket both do this with
        // enqueueWork and setPacketHandled(true).
        CHANNEL.registerMessage(id++, WindCutterPacket.class,
                WindCutterPacket::encode, WindCutterPacket::decode, WindCutterPacket::handle);
        CHANNEL.registerMessage(id++, UnlockSkillPacket.class,
                UnlockSkillPacket::encode, UnlockSkillPacket::decode, UnlockSkillPacket::handle);
        CHANNEL.registerMessage(id++, DownSmashPacket.class,
                DownSmashPacket::encode, DownSmashPacket::decode, DownSmashPacket::handle);
        CHANNEL.registerMessage(id++, SyncSkillsPacket.class,
                SyncSkillsPacket::encode, SyncSkillsPacket::decode, SyncSkillsPacket::handle);
        CHANNEL.registerMessage(id++, CrossSlashPacket.class,
                CrossSlashPacket::encode, CrossSlashPacket::decode, CrossSlashPacket::handle);
        // ShockDashPacket carries no payload: its encode writes nothing and its decode builds an
        // empty instance. The server therefore judges the request only by the sender's skills and
        // a 5000 ms server-side cooldown.
        CHANNEL.registerMessage(id++, ShockDashPacket.class,
                ShockDashPacket::encode, ShockDashPacket::decode, ShockDashPacket::handle);
        CHANNEL.registerMessage(id++, SpiralSlashPacket.class,
                SpiralSlashPacket::encode, SpiralSlashPacket::decode, SpiralSlashPacket::handle);
        CHANNEL.registerMessage(id++, HeavenSplitterPacket.class,
                HeavenSplitterPacket::encode, HeavenSplitterPacket::decode, HeavenSplitterPacket::handle);
        CHANNEL.registerMessage(id++, WaveSlashPacket.class,
                WaveSlashPacket::encode, WaveSlashPacket::decode, WaveSlashPacket::handle);
        CHANNEL.registerMessage(id++, BlackBarrierPacket.class,
                BlackBarrierPacket::encode, BlackBarrierPacket::decode, BlackBarrierPacket::handle);
        // The builder form passes the id as its second argument. consumerMainThread runs the
        // handler on the main thread and marks the packet handled, so these handlers need no
        // enqueueWork of their own. The two-argument messageBuilder sets no network direction.
        CHANNEL.messageBuilder(OmniSlashPacket.class, id++)
                .encoder(OmniSlashPacket::encode)
                .decoder(OmniSlashPacket::decode)
                .consumerMainThread(OmniSlashPacket::handle)
                .add();
        CHANNEL.messageBuilder(SwordPrisonPacket.class, id++)
                .encoder(SwordPrisonPacket::encode)
                .decoder(SwordPrisonPacket::decode)
                .consumerMainThread(SwordPrisonPacket::handle)
                .add();
        CHANNEL.messageBuilder(SwordPrisonLaunchPacket.class, id++)
                .encoder(SwordPrisonLaunchPacket::encode)
                .decoder(SwordPrisonLaunchPacket::decode)
                .consumerMainThread(SwordPrisonLaunchPacket::handle)
                .add();
        // Builder calls may come in any order before add(). Listing the decoder before the encoder
        // here changes neither the id nor the behaviour.
        CHANNEL.messageBuilder(BubbleBurstPacket.class, id++)
                .decoder(BubbleBurstPacket::decode)
                .encoder(BubbleBurstPacket::encode)
                .consumerMainThread(BubbleBurstPacket::handle)
                .add();
        // StartCooldownPacket shares this channel with the client-to-server skill packets.
        // Whichever way it travels, its id is still fixed by its position in this sequence.
        CHANNEL.messageBuilder(StartCooldownPacket.class, id++)
                .decoder(StartCooldownPacket::decode)
                .encoder(StartCooldownPacket::encode)
                .consumerMainThread(StartCooldownPacket::handle)
                .add();
        CHANNEL.messageBuilder(CombatOverlayPacket.class, id++)
                .decoder(CombatOverlayPacket::decode)
                .encoder(CombatOverlayPacket::encode)
                .consumerMainThread(CombatOverlayPacket::handle)
                .add();
        // A constructor that takes a FriendlyByteBuf serves as the decoder, so SwordRainPacket
        // reads its fields in that constructor rather than in a static decode.
        CHANNEL.messageBuilder(SwordRainPacket.class, id++)
                .encoder(SwordRainPacket::encode)
                .decoder(SwordRainPacket::new)
                .consumerMainThread(SwordRainPacket::handle)
                .add();
        CHANNEL.messageBuilder(ArrowRainPacket.class, id++)
                .encoder(ArrowRainPacket::encode)
                .decoder(ArrowRainPacket::decode)
                .consumerMainThread(ArrowRainPacket::handle)
                .add();
        CHANNEL.messageBuilder(MagnetPacket.class, id++)
                .decoder(MagnetPacket::decode)
                .encoder(MagnetPacket::encode)
                .consumerMainThread(MagnetPacket::handle)
                .add();
        // Title system packets
        CHANNEL.registerMessage(id++, SkillUsageReportPacket.class,
                SkillUsageReportPacket::encode, SkillUsageReportPacket::decode, SkillUsageReportPacket::handle);
        // SyncTitlesPacket is the message syncTitlesToClient builds. It carries all raw title data
        // and the equipped title id.
        CHANNEL.registerMessage(id++, SyncTitlesPacket.class,
                SyncTitlesPacket::encode, SyncTitlesPacket::decode, SyncTitlesPacket::handle);
        // SelectTitlePacket gets the id directly after SyncTitlesPacket, which in turn follows
        // SkillUsageReportPacket. The whitelisted stat reports and rate limit in
        // SkillUsageReportPacket are handled before this group's server-side work.
        CHANNEL.registerMessage(id++, SelectTitlePacket.class,
                SelectTitlePacket::encode, SelectTitlePacket::decode, SelectTitlePacket::handle);

        // Judgment system packets
        CHANNEL.registerMessage(id++, JudgmentSlashPacket.class,
                JudgmentSlashPacket::encode, JudgmentSlashPacket::decode, JudgmentSlashPacket::handle);
        CHANNEL.registerMessage(id++, JudgmentSlashVolleyPacket.class,
                JudgmentSlashVolleyPacket::encode, JudgmentSlashVolleyPacket::decode, JudgmentSlashVolleyPacket::handle);

        // Earth element packets
        CHANNEL.registerMessage(id++, EarthSlamPacket.class,
                EarthSlamPacket::encode, EarthSlamPacket::decode, EarthSlamPacket::handle);
        CHANNEL.registerMessage(id++, EarthWallPacket.class,
                EarthWallPacket::encode, EarthWallPacket::decode, EarthWallPacket::handle);
        CHANNEL.registerMessage(id++, SpikeLinePacket.class,
                SpikeLinePacket::encode, SpikeLinePacket::decode, SpikeLinePacket::handle);
        CHANNEL.registerMessage(id++, FissurePacket.class,
                FissurePacket::encode, FissurePacket::decode, FissurePacket::handle);
        CHANNEL.registerMessage(id++, MeteorDropPacket.class,
                MeteorDropPacket::encode, MeteorDropPacket::decode, MeteorDropPacket::handle);
        // PlayAnimationPacket sits between the earth packets. Its id depends only on this
        // position, not on which group it belongs to.
        CHANNEL.registerMessage(id++, PlayAnimationPacket.class,
                PlayAnimationPacket::encode, PlayAnimationPacket::decode, PlayAnimationPacket::handle);

        CHANNEL.registerMessage(id++, StoneSurgePacket.class,
                StoneSurgePacket::encode, StoneSurgePacket::decode, StoneSurgePacket::handle);
        CHANNEL.registerMessage(id++, EarthBurrowPacket.class,
                EarthBurrowPacket::encode, EarthBurrowPacket::decode, EarthBurrowPacket::handle);

        // Lightning element packets
        CHANNEL.registerMessage(id++, ThunderStrikePacket.class,
                ThunderStrikePacket::encode, ThunderStrikePacket::decode, ThunderStrikePacket::handle);

        CHANNEL.registerMessage(id++, LightningLinePacket.class,
                LightningLinePacket::encode, LightningLinePacket::decode, LightningLinePacket::handle);
        CHANNEL.registerMessage(id++, ChainLightningPacket.class,
                ChainLightningPacket::encode, ChainLightningPacket::decode, ChainLightningPacket::handle);
        CHANNEL.registerMessage(id++, StormCloudPacket.class,
                StormCloudPacket::encode, StormCloudPacket::decode, StormCloudPacket::handle);

        CHANNEL.registerMessage(id++, LightningAuraPacket.class,
                LightningAuraPacket::encode, LightningAuraPacket::decode, LightningAuraPacket::handle);
        CHANNEL.registerMessage(id++, LightningFlashPacket.class,
                LightningFlashPacket::encode, LightningFlashPacket::decode, LightningFlashPacket::handle);
        CHANNEL.registerMessage(id++, StaticFormPacket.class,
                StaticFormPacket::encode, StaticFormPacket::decode, StaticFormPacket::handle);
        CHANNEL.registerMessage(id++, PetrifyPacket.class,
                PetrifyPacket::encode, PetrifyPacket::decode, PetrifyPacket::handle);

        // The lightning group is split by blank lines only. Every line still advances the same
        // counter, so LightningBurstPacket takes the next id after PetrifyPacket.
        CHANNEL.registerMessage(id++, LightningBurstPacket.class,
                LightningBurstPacket::encode, LightningBurstPacket::decode, LightningBurstPacket::handle);

        // Wind element packets
        CHANNEL.registerMessage(id++, WindSlashPacket.class,
                WindSlashPacket::encode, WindSlashPacket::decode, WindSlashPacket::handle);
        CHANNEL.registerMessage(id++, TornadoPacket.class,
                TornadoPacket::encode, TornadoPacket::decode, TornadoPacket::handle);
        CHANNEL.registerMessage(id++, CycloneStrikePacket.class,
                CycloneStrikePacket::encode, CycloneStrikePacket::decode, CycloneStrikePacket::handle);
        CHANNEL.registerMessage(id++, GaleStepPacket.class,
                GaleStepPacket::encode, GaleStepPacket::decode, GaleStepPacket::handle);
        CHANNEL.registerMessage(id++, UpdraftPacket.class,
                UpdraftPacket::encode, UpdraftPacket::decode, UpdraftPacket::handle);
        CHANNEL.registerMessage(id++, WindBarrierPacket.class,
                WindBarrierPacket::encode, WindBarrierPacket::decode, WindBarrierPacket::handle);
        CHANNEL.registerMessage(id++, DeflectPacket.class,
                DeflectPacket::encode, DeflectPacket::decode, DeflectPacket::handle);

        // Admin skill tuning
        CHANNEL.registerMessage(id++, SyncSkillTuningPacket.class,
                SyncSkillTuningPacket::encode, SyncSkillTuningPacket::decode, SyncSkillTuningPacket::handle);

        // Ice element packets
        CHANNEL.registerMessage(id++, FrostStrikePacket.class,
                FrostStrikePacket::encode, FrostStrikePacket::decode, FrostStrikePacket::handle);
        CHANNEL.registerMessage(id++, FreezePacket.class,
                FreezePacket::encode, FreezePacket::decode, FreezePacket::handle);
        CHANNEL.registerMessage(id++, AbsoluteZeroPacket.class,
                AbsoluteZeroPacket::encode, AbsoluteZeroPacket::decode, AbsoluteZeroPacket::handle);
        CHANNEL.registerMessage(id++, IceSlidePacket.class,
                IceSlidePacket::encode, IceSlidePacket::decode, IceSlidePacket::handle);
        CHANNEL.registerMessage(id++, GlacialRushPacket.class,
                GlacialRushPacket::encode, GlacialRushPacket::decode, GlacialRushPacket::handle);
        CHANNEL.registerMessage(id++, IceShieldPacket.class,
                IceShieldPacket::encode, IceShieldPacket::decode, IceShieldPacket::handle);
        CHANNEL.registerMessage(id++, IceThornPacket.class,
                IceThornPacket::encode, IceThornPacket::decode, IceThornPacket::handle);

        // Fire element packets
        CHANNEL.registerMessage(id++, FireSlashPacket.class,
                FireSlashPacket::encode, FireSlashPacket::decode, FireSlashPacket::handle);
        CHANNEL.registerMessage(id++, InfernoPacket.class,
                InfernoPacket::encode, InfernoPacket::decode, InfernoPacket::handle);
        CHANNEL.registerMessage(id++, FlameNovaPacket.class,
                FlameNovaPacket::encode, FlameNovaPacket::decode, FlameNovaPacket::handle);
        CHANNEL.registerMessage(id++, FireDashPacket.class,
                FireDashPacket::encode, FireDashPacket::decode, FireDashPacket::handle);
        CHANNEL.registerMessage(id++, EmberRisePacket.class,
                EmberRisePacket::encode, EmberRisePacket::decode, EmberRisePacket::handle);
        CHANNEL.registerMessage(id++, FlameShieldPacket.class,
                FlameShieldPacket::encode, FlameShieldPacket::decode, FlameShieldPacket::handle);
        CHANNEL.registerMessage(id++, RetaliationFlarePacket.class,
                RetaliationFlarePacket::encode, RetaliationFlarePacket::decode, RetaliationFlarePacket::handle);
        // CataclysmPacket closes the fire group. The elemental ultimates that follow continue from
        // the same counter and start no new range.
        CHANNEL.registerMessage(id++, CataclysmPacket.class,
                CataclysmPacket::encode, CataclysmPacket::decode, CataclysmPacket::handle);

        // Judgment ultimate — Judgment Storm
        CHANNEL.registerMessage(id++, JudgmentStormPacket.class,
                JudgmentStormPacket::encode, JudgmentStormPacket::decode, JudgmentStormPacket::handle);
        // Water ultimate — Maelstrom
        CHANNEL.registerMessage(id++, MaelstromPacket.class,
                MaelstromPacket::encode, MaelstromPacket::decode, MaelstromPacket::handle);
        // Ice ultimate — Absolute Blizzard
        CHANNEL.registerMessage(id++, AbsoluteBlizzardPacket.class,
                AbsoluteBlizzardPacket::encode, AbsoluteBlizzardPacket::decode, AbsoluteBlizzardPacket::handle);
        // Fire ultimate — Supernova
        CHANNEL.registerMessage(id++, SupernovaPacket.class,
                SupernovaPacket::encode, SupernovaPacket::decode, SupernovaPacket::handle);

        // Sound element packets
        CHANNEL.registerMessage(id++, SonicSlashPacket.class,
                SonicSlashPacket::encode, SonicSlashPacket::decode, SonicSlashPacket::handle);
        CHANNEL.registerMessage(id++, ResonanceFieldPacket.class,
                ResonanceFieldPacket::encode, ResonanceFieldPacket::decode, ResonanceFieldPacket::handle);
        CHANNEL.registerMessage(id++, SonicBoomPacket.class,
                SonicBoomPacket::encode, SonicBoomPacket::decode, SonicBoomPacket::handle);
        CHANNEL.registerMessage(id++, EchoStepPacket.class,
                EchoStepPacket::encode, EchoStepPacket::decode, EchoStepPacket::handle);
        CHANNEL.registerMessage(id++, DopplerRushPacket.class,
                DopplerRushPacket::encode, DopplerRushPacket::decode, DopplerRushPacket::handle);
        CHANNEL.registerMessage(id++, SoundBarrierPacket.class,
                SoundBarrierPacket::encode, SoundBarrierPacket::decode, SoundBarrierPacket::handle);
        CHANNEL.registerMessage(id++, EchoReflectPacket.class,
                EchoReflectPacket::encode, EchoReflectPacket::decode, EchoReflectPacket::handle);
        CHANNEL.registerMessage(id++, ResonanceCascadePacket.class,
                ResonanceCascadePacket::encode, ResonanceCascadePacket::decode, ResonanceCascadePacket::handle);

        // Nature element packets
        CHANNEL.registerMessage(id++, ThornVinePacket.class,
                ThornVinePacket::encode, ThornVinePacket::decode, ThornVinePacket::handle);
        CHANNEL.registerMessage(id++, OvergrowthPacket.class,
                OvergrowthPacket::encode, OvergrowthPacket::decode, OvergrowthPacket::handle);
        CHANNEL.registerMessage(id++, NaturesWrathPacket.class,
                NaturesWrathPacket::encode, NaturesWrathPacket::decode, NaturesWrathPacket::handle);
        CHANNEL.registerMessage(id++, VineSwingPacket.class,
                VineSwingPacket::encode, VineSwingPacket::decode, VineSwingPacket::handle);
        CHANNEL.registerMessage(id++, GrowthSurgePacket.class,
                GrowthSurgePacket::encode, GrowthSurgePacket::decode, GrowthSurgePacket::handle);
        CHANNEL.registerMessage(id++, BarkSkinPacket.class,
                BarkSkinPacket::encode, BarkSkinPacket::decode, BarkSkinPacket::handle);
        CHANNEL.registerMessage(id++, ThornRetaliationPacket.class,
                ThornRetaliationPacket::encode, ThornRetaliationPacket::decode, ThornRetaliationPacket::handle);
        // VerdantCataclysmPacket is the last nature entry. The borrowed-skill sync and skill
        // extraction messages below take the final ids, so any new message appended after
        // ExtractSkillPacket leaves all existing ids unchanged.
        CHANNEL.registerMessage(id++, VerdantCataclysmPacket.class,
                VerdantCataclysmPacket::encode, VerdantCataclysmPacket::decode, VerdantCataclysmPacket::handle);

        // Borrowed skills sync
        CHANNEL.registerMessage(id++, SyncBorrowedSkillsPacket.class,
                SyncBorrowedSkillsPacket::encode, SyncBorrowedSkillsPacket::decode,
                SyncBorrowedSkillsPacket::handle);

        // Skill extraction
        CHANNEL.registerMessage(id++, ExtractSkillPacket.class,
                ExtractSkillPacket::encode, ExtractSkillPacket::decode, ExtractSkillPacket::handle);
    }

    /** Client -> Server */
    public static void sendToServer(Object msg) {
        // This runs on the client and goes over the local player's connection. The server handler
        // finds the player through getSender, which ShockDashPacket and SkillUsageReportPacket
        // check for null and stop on.
        CHANNEL.sendToServer(msg);
    }

    /**
     * Server → client: push the cooldown overrides map.
     */
    public static void syncTuningToClient(ServerPlayer player) {
        // The overrides map is extracted anew at each call, so the client receives the values as
        // they stand at this moment, not a cached copy.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                new SyncSkillTuningPacket(SyncSkillTuningPacket.extractCooldownOverrides()));
    }

    /** Server -> Client: send skills data */
    public static void syncToClient(ServerPlayer player) {
        // If the player has no skill capability, ifPresent skips the lambda and nothing is sent,
        // with no error.
        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            // The packet carries the full unlocked skill set and the current point count as read
            // now. Call this again after any server-side change to keep the client's view in step.
            CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                    new SyncSkillsPacket(cap.getUnlockedSkills(), cap.getSkillPoints()));
        });
    }

    /** Server -> Client: send title data */
    public static void syncTitlesToClient(ServerPlayer player) {
        // Like syncToClient, this sends nothing when the title capability is absent.
        player.getCapability(TitleProvider.TITLE_CAPABILITY).ifPresent(cap -> {
            // getAllRaw supplies the complete title data and getEquippedTitleId the current
            // selection. Each call sends both together as one snapshot.
            CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                    new SyncTitlesPacket(cap.getAllRaw(), cap.getEquippedTitleId()));
        });
    }
}
