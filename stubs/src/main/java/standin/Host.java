// Stand-in for the Minecraft client with its integrated server and Forge's loader: starts the mod and plays one player.
package standin;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.brigadier.CommandDispatcher;
import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.library.JeiRuntime;
import mezz.jei.library.RecipeView;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.entity.player.TradeWithVillagerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.server.ServerLifecycleHooks;
import org.lwjgl.glfw.GLFW;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public final class Host {
    private final Path worldDir = FMLPaths.GAMEDIR.get().resolve("world");
    private final IntegratedServer server = new IntegratedServer(worldDir);
    private final ServerLevel overworld = server.m_129783_();
    private final Minecraft mc = Minecraft.m_91087_();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final List<PreparableReloadListener> reloadListeners = new ArrayList<>();
    private final Set<Integer> held = new HashSet<>();
    private final java.util.Map<net.minecraft.world.entity.npc.VillagerProfession, java.util.Map<Integer, List<net.minecraft.world.entity.npc.VillagerTrades.ItemListing>>> villagerTrades = new java.util.LinkedHashMap<>();
    private final java.util.Map<EntityType<?>, EntityRenderer<?>> entityRenderers = new java.util.HashMap<>();
    private final JeiRuntime jei = new JeiRuntime();
    private ServerPlayer player;
    private LocalPlayer local;
    private double mouseX, mouseY;
    private final BufferedImage frame = new BufferedImage(mc.m_91268_().m_85445_(), mc.m_91268_().m_85446_(), BufferedImage.TYPE_INT_ARGB);

    public static void main(String[] args) throws Exception {
        // The game's log shows at INFO, as the real launcher's console does.
        org.apache.logging.log4j.core.config.Configurator.setRootLevel(org.apache.logging.log4j.Level.INFO);
        Host host = new Host();
        host.start();
        BufferedReader in = args.length > 0
                ? Files.newBufferedReader(Path.of(args[0]), StandardCharsets.UTF_8)
                : new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.stripLeading(); // a trailing space stays: suggest completes the word after it
            if (line.isBlank() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            try {
                if (!host.run(host.player, line)) break;
            } catch (RuntimeException e) {
                System.out.println("[error] " + e);
            }
        }
        host.quit();
    }

    /** Loads the mod, builds the server and the client, and logs the player in. */
    void start() throws Exception {
        // Vanilla content registers itself when its class loads.
        Stream.of(Blocks.class, Items.class, MobEffects.class, EntityType.class).forEach(Host::touch);
        List<Class<?>> classes = ModLoader.scan(ModLoader.modRoot(), "com.minoto");
        int subscribers = ModLoader.load(classes);
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        for (ForgeRegistry<?> registry : List.copyOf(ForgeRegistry.ALL)) modBus.post(new RegisterEvent(registry));
        modBus.post(new EntityAttributeCreationEvent());
        modBus.post(new RegisterCapabilitiesEvent());
        modBus.post(new FMLCommonSetupEvent());
        System.out.println("[host] spawn placements " + net.minecraft.world.entity.SpawnPlacements.registered());
        modBus.post(new FMLClientSetupEvent());
        RegisterKeyMappingsEvent keys = new RegisterKeyMappingsEvent();
        modBus.post(keys);
        EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers();
        modBus.post(renderers);
        // The entity render dispatcher builds each registered renderer from its provider.
        EntityRendererProvider.Context context = new EntityRendererProvider.Context();
        renderers.getRenderers().forEach((type, provider) -> entityRenderers.put(type, provider.create(context)));
        List<IModPlugin> plugins = new ArrayList<>();
        for (Class<?> c : classes) {
            if (c.isAnnotationPresent(JeiPlugin.class)) plugins.add((IModPlugin) c.getConstructor().newInstance());
        }
        jei.load(plugins);
        System.out.println("[host] loaded myskills: " + classes.size() + " classes, " + subscribers + " subscribers, "
                + ForgeRegistries.ITEMS.getValues().stream().filter(i -> ForgeRegistries.ITEMS.getKey(i).m_135827_().equals("myskills")).count()
                + " items, " + keys.getMappings().size() + " key mappings, " + renderers.getRenderers().size()
                + " entity renderers, JEI " + jei.categories.size() + " categories with "
                + jei.recipes.values().stream().mapToInt(List::size).sum() + " entries");
        // JEI indexes every entry's slots when it loads.
        for (var category : jei.categories) {
            List<Object> entries = jei.recipes.getOrDefault(category.getRecipeType(), List.of());
            System.out.println("[host] JEI category " + category.getRecipeType().getUid() + " \"" + category.getTitle().getString() + "\": "
                    + entries.size() + " entries, " + entries.stream().mapToInt(r -> JeiRuntime.layout(category, r).size()).sum() + " slot items");
        }

        // The integrated server, with the world's server configs; the mod also looks for the nether.
        mc.integratedServer = server;
        server.addLevel(Level.f_46429_);
        for (var config : net.minecraftforge.fml.ModLoadingContext.get().configs) {
            Path file = worldDir.resolve("serverconfig").resolve("myskills-server.toml");
            if (config.getType() == net.minecraftforge.fml.config.ModConfig.Type.SERVER && Files.exists(file)) config.getSpec().load(file);
        }
        ServerLifecycleHooks.setCurrentServer(server);
        SimpleChannel.serverPlayerLookup = uuid -> server.m_6846_().m_11259_(uuid);
        ServerPlayer.menuOpened = (sp, menu) -> {
            if (sp == player && MenuScreens.open(menu.getType(), menu, Component.m_237113_(""))) {
                System.out.println("[screen] " + mc.f_91080_.getClass().getSimpleName());
            }
        };
        AddReloadListenerEvent reload = new AddReloadListenerEvent();
        MinecraftForge.EVENT_BUS.post(reload);
        reloadListeners.add(server.m_129889_());
        reloadListeners.addAll(reload.getListeners());
        reloadData();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        for (var job : List.of(net.minecraft.world.entity.npc.VillagerProfession.f_35585_, net.minecraft.world.entity.npc.VillagerProfession.f_35594_)) {
            java.util.Map<Integer, List<net.minecraft.world.entity.npc.VillagerTrades.ItemListing>> byLevel = new java.util.HashMap<>();
            // Each level starts empty here, so only the mod's listings are offered, whereas Forge
            // fills these lists with the profession's vanilla trades before posting the event.
            for (int l = 1; l <= 5; l++) byLevel.put(l, new ArrayList<>());
            MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.village.VillagerTradesEvent(byLevel, job));
            villagerTrades.put(job, byLevel);
        }
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent());

        // The client.
        mc.f_91073_ = new ClientLevel(Level.f_46428_, overworld);
        player = login("Dev");
        newLocalPlayer();
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn());
        // The client fills the creative tabs when the player joins.
        for (ForgeRegistry<?> registry : ForgeRegistry.ALL) {
            if (!registry.getRegistryName().equals(net.minecraft.core.registries.Registries.f_279569_.m_135782_())) continue;
            for (Object o : registry.getValues()) {
                var tab = (net.minecraft.world.item.CreativeModeTab) o;
                System.out.println("[host] creative tab " + ((ForgeRegistry<Object>) registry).getKey(o) + " \"" + tab.title().getString()
                        + "\" icon " + tab.icon().m_41786_().getString() + ": " + tab.displayItems().stream().map(i -> i.m_41786_().getString() + (i.m_41783_() == null ? "" : " " + i.m_41783_())).toList());
            }
        }
    }

    /** The client builds its own player for the server's, at login and again at respawn, with capabilities of its own. */
    private void newLocalPlayer() {
        local = new LocalPlayer(mc.f_91073_, player.m_7755_().getString(), player.m_20148_());
        local.m_7678_(player.m_20185_(), player.m_20186_(), player.m_20189_(), player.m_146908_(), player.m_146909_());
        local.setId(player.m_19879_());
        local.m_6853_(true); // it spawns standing on the ground
        mc.f_91074_ = local;
    }

    private static void touch(Class<?> c) {
        try {
            Class.forName(c.getName(), true, c.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reads the mod's data and the world's data packs into the server, then runs every reload listener. */
    private void reloadData() throws Exception {
        List<Path> roots = new ArrayList<>();
        roots.add(ModLoader.modRoot());
        Path packs = worldDir.resolve("datapacks");
        if (Files.isDirectory(packs)) {
            try (Stream<Path> list = Files.list(packs)) {
                list.sorted().forEach(roots::add);
            }
        }
        server.resourceManager = new MultiPackResourceManager(roots);
        for (PreparableReloadListener listener : reloadListeners) listener.reload(server.resourceManager);
    }

    /** A player joins: its saved data, if any, is read back. */
    private ServerPlayer login(String name) throws IOException {
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        ServerPlayer p = new ServerPlayer(server, overworld, name, uuid);
        // New players appear at a fixed point here, whereas Minecraft places them at the level's
        // spawn position.
        p.m_7678_(0.5, Level.GROUND + 1, 0.5, 0f, 0f);
        Path save = playerFile(uuid);
        if (Files.exists(save)) {
            CompoundTag tag = TagParser.parseTag(Files.readString(save));
            p.m_20258_(tag.m_128469_("entity"));
            p.m_8960_().load(tag.m_128469_("advancements"));
        }
        overworld.m_7967_(p);
        server.m_6846_().addPlayer(p);
        return p;
    }

    /**
     * Player data is kept as SNBT text in a .snbt file, whereas Minecraft writes compressed binary
     * NBT to a .dat file in playerdata.
     */
    private Path playerFile(UUID uuid) {
        return worldDir.resolve("playerdata").resolve(uuid + ".snbt");
    }

    /** Saves every player, as the server does when it stops. */
    void quit() throws IOException {
        Files.createDirectories(worldDir.resolve("playerdata"));
        for (ServerPlayer p : List.copyOf(server.m_6846_().m_11314_())) {
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(p));
            CompoundTag tag = new CompoundTag();
            tag.m_128365_("entity", p.m_20240_(new CompoundTag()));
            tag.m_128365_("advancements", p.m_8960_().save());
            Files.writeString(playerFile(p.m_20148_()), tag.toString());
        }
        System.out.println("[host] saved " + server.m_6846_().m_11314_().size() + " player(s)");
    }

    /** One game tick: the server, then the client. */
    void tick() {
        // Movement packets: the client player's movement reaches its server player.
        if (player.f_19864_) {
            local.m_20256_(player.m_20184_());
            player.f_19864_ = false;
        }
        if (player.teleported) {
            local.m_7678_(player.m_20185_(), player.m_20186_(), player.m_20189_(), player.m_146908_(), player.m_146909_());
            local.m_20334_(0, 0, 0);
            player.teleported = false;
        }
        sendMovement();
        syncInventory();

        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        server.tickLevels();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
        for (ServerPlayer p : List.copyOf(server.m_6846_().m_11314_())) {
            if (p.m_21224_()) respawn(p);
        }
        // The server closed the player's menu: the client closes its screen.
        if (mc.f_91080_ instanceof AbstractContainerScreen<?> && player.f_36096_ == null) closeScreen();

        // Effect packets: the client player carries its server player's effects.
        for (MobEffectInstance e : local.m_21220_()) if (!player.m_21023_(e.m_19544_())) local.m_21195_(e.m_19544_());
        for (MobEffectInstance e : player.m_21220_()) {
            if (!local.m_21023_(e.m_19544_())) local.m_7292_(new MobEffectInstance(e.m_19544_(), e.m_19557_(), e.m_19564_()));
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        local.m_8119_();
        // The client level ticks its view of the other living entities: they are the server's objects, seen on the client side.
        for (Entity e : List.copyOf(mc.f_91073_.entityList())) {
            if (!(e instanceof LivingEntity living) || e.m_213877_() || e.m_20148_().equals(local.m_20148_())) continue;
            Level own = e.m_9236_();
            e.setLevel(mc.f_91073_);
            try {
                MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(living));
            } finally {
                e.setLevel(own);
            }
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        // The client renders the world, then draws the open screen, every frame.
        renderFrame(0f);
        // Exactly one frame follows each tick and its partial tick is always 0, whereas Minecraft
        // renders frames at its own rate between ticks.
        if (mc.f_91080_ != null) mc.f_91080_.m_88315_(new GuiGraphics(frame), (int) mouseX, (int) mouseY, 0f);
    }

    /** The client player's movement packet: its position, look, motion and stance reach its server player. */
    private void sendMovement() {
        // The server takes the client's position as it is, whereas the vanilla server's packet
        // handler rejects movement that is too fast or passes through blocks.
        player.m_7678_(local.m_20185_(), local.m_20186_(), local.m_20189_(), local.m_146908_(), local.m_146909_());
        player.m_20256_(local.m_20184_());
        player.m_6853_(local.m_20096_());
        player.m_20260_(local.m_6144_());
        player.f_19789_ = local.f_19789_;
    }

    /** A dead player comes back as a new player object at the spawn point. */
    private void respawn(ServerPlayer dead) {
        System.out.println("[host] " + dead.m_7755_().getString() + " died and respawns");
        // Respawn comes within the same tick as the death, with no death screen, whereas the
        // Minecraft client respawns only when the player asks for it.
        ServerPlayer fresh = new ServerPlayer(server, overworld, dead.m_7755_().getString(), dead.m_20148_());
        fresh.m_7678_(0.5, Level.GROUND + 1, 0.5, 0f, 0f);
        fresh.spawnInvulnerableTime = 60;
        fresh.m_8960_().load(dead.m_8960_().save());
        // As Forge does, the persisted part of the player's data goes to the new player.
        fresh.getPersistentData().m_128365_(Player.PERSISTED_NBT_TAG, dead.getPersistentData().m_128469_(Player.PERSISTED_NBT_TAG).m_6426_());
        dead.invalidateCaps();
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(fresh, dead));
        dead.m_146870_();
        server.m_6846_().removePlayer(dead);
        overworld.m_7967_(fresh);
        server.m_6846_().addPlayer(fresh);
        if (dead == player) {
            player = fresh;
            newLocalPlayer();
        }
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(fresh));
    }

    /** Runs one input line as the given player; false ends the session. */
    boolean run(ServerPlayer as, String line) throws Exception {
        String[] w = line.split("\\s+");
        // The client plays the one client player; another player joined the server only, without keys.
        boolean client = as == player;
        LivingEntity body = client ? local : as;
        // An action goes out after the movement packet of the same frame.
        if (client && List.of("attack", "use", "mine", "trade").contains(w[0])) sendMovement();
        if (!client && List.of("key", "hold", "release").contains(w[0])) throw new IllegalArgumentException("only " + player.m_7755_().getString() + " has a keyboard");
        switch (w[0]) {
            case "quit" -> { return false; }
            case "join" -> {
                ServerPlayer p = login(w[1]);
                MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(p));
            }
            case "as" -> {
                ServerPlayer other = server.m_6846_().m_11255_(w[1]);
                if (other == null) throw new IllegalArgumentException("no player " + w[1]);
                run(other, line.substring(line.indexOf(w[1]) + w[1].length()).stripLeading());
            }
            // Ticks run only when a line asks for them, whereas Minecraft runs its own loop at 20
            // ticks a second.
            case "tick" -> { for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) tick(); }
            // Sleeping passes real time without ticking, so nothing in the game advances
            // meanwhile.
            case "wait" -> Thread.sleep(Long.parseLong(w[1]));
            case "key" -> {
                Screen before = mc.f_91080_;
                key(w[1], true); tick(); key(w[1], false);
                if (mc.f_91080_ != null && mc.f_91080_ != before) System.out.println("[screen] " + mc.f_91080_.getClass().getSimpleName());
                if (mc.f_91080_ == null && before != null) System.out.println("[screen] closed");
            }
            case "hold" -> key(w[1], true);
            case "release" -> key(w[1], false);
            case "look" -> { body.m_146922_(Float.parseFloat(w[1])); body.m_146926_(Float.parseFloat(w[2])); }
            case "jump" -> {
                if (body.m_20096_()) body.m_20334_(body.m_20184_().f_82479_, 0.42, body.m_20184_().f_82481_);
                body.m_6853_(false);
                if (client) { key("SPACE", true); tick(); key("SPACE", false); }
            }
            case "sneak" -> { body.m_20260_(w[1].equals("on")); if (client) key("LEFT_SHIFT", w[1].equals("on")); }
            case "move" -> body.m_6034_(Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]));
            case "attack" -> {
                // Entities are picked within 4.5 blocks here, whereas the survival client hits
                // entities only within 3 blocks and uses 4.5 for blocks.
                Entity target = lookedAt(as, 4.5);
                if (target != null) as.m_5706_(target);
                System.out.println("[host] attack " + (target == null ? "nothing" : describe(target)));
            }
            case "use" -> use(as, w.length > 1 ? Integer.parseInt(w[1]) : 0);
            case "mine" -> mine(as, new BlockPos(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3])));
            case "trade" -> trade(as, Integer.parseInt(w[1]));
            case "click" -> {
                mouseX = Double.parseDouble(w[1]); mouseY = Double.parseDouble(w[2]);
                // The screen gets the press and an optional drag but never a release, whereas the
                // real client also sends the button's release to the screen.
                screen().m_6375_(mouseX, mouseY, 0);
                if (w.length > 4) { // click x y toX toY: press, then drag to the second point
                    double toX = Double.parseDouble(w[3]), toY = Double.parseDouble(w[4]);
                    screen().m_7979_(toX, toY, 0, toX - mouseX, toY - mouseY);
                    mouseX = toX; mouseY = toY;
                }
            }
            case "type" -> { for (char c : line.substring(5).toCharArray()) screen().charTyped(c, 0); }
            case "scroll" -> screen().m_6050_(mouseX, mouseY, Double.parseDouble(w[1]));
            case "esc" -> closeScreen();
            case "screenshot" -> screenshot(Path.of(w[1]));
            case "suggest" -> { // suggest /<partial command>: what the chat box's Tab offers for its last word
                try {
                    System.out.println("[suggest] " + dispatcher.getCompletionSuggestions(line.substring(line.indexOf('/') + 1),
                            new CommandSourceStack(as, server, as == player ? 4 : 0)).join().getList().stream().sorted().toList());
                } catch (com.mojang.brigadier.exceptions.CommandSyntaxException e) {
                    System.out.println("[command error] " + e.getMessage());
                }
            }
            case "jei" -> { // jei <skill id>: JEI's view of that skill's entry, until esc
                mc.m_91152_(null);
                for (var category : jei.categories) {
                    jei.recipes.getOrDefault(category.getRecipeType(), List.of()).stream().filter(e -> e instanceof com.minoto.skill.Skill skill && skill.getId().equals(w[1]))
                            .findFirst().ifPresent(e -> mc.m_91152_(new RecipeView(category, e)));
                }
                if (!(mc.f_91080_ instanceof RecipeView view)) throw new IllegalArgumentException("no JEI entry " + w[1]);
                System.out.println("[screen] JEI entry " + w[1] + ", slots " + view.slots.stream().map(slot -> slot.stack().m_41786_().getString()).toList());
            }
            case "status" -> status(as);
            default -> {
                if (!line.startsWith("/")) throw new IllegalArgumentException("unknown input: " + line);
                command(as, line.substring(1).strip()); // chat sends the command trimmed
            }
        }
        return true;
    }

    /** Slot packets: the client's selected hotbar slot reaches the server, the server's stacks and XP level reach the client. */
    private void syncInventory() {
        local.f_36078_ = player.f_36078_;
        var from = player.m_150109_();
        var to = local.m_150109_();
        from.f_35977_ = to.f_35977_;
        // Every slot is copied on every tick, whereas the server sends only the slots that
        // changed.
        for (int i = 0; i < from.m_6643_(); i++) to.m_6836_(i, from.m_8020_(i).m_41777_());
    }

    /** A key goes to the open screen, or to the key mappings and the mod's key listeners (1-9 pick the hotbar slot). */
    private void key(String name, boolean down) {
        InputConstants.Key key = InputConstants.byName(name);
        int code = key.getValue();
        if (down) held.add(code); else held.remove(code);
        AbstractContainerScreen.shiftDown = held.contains(GLFW.GLFW_KEY_LEFT_SHIFT) || held.contains(GLFW.GLFW_KEY_RIGHT_SHIFT);
        if (mc.f_91080_ != null) {
            if (down) {
                int mods = AbstractContainerScreen.shiftDown ? GLFW.GLFW_MOD_SHIFT : 0;
                if (code == GLFW.GLFW_KEY_ESCAPE && mc.f_91080_ instanceof AbstractContainerScreen<?>) closeScreen();
                else mc.f_91080_.m_7933_(code, 0, mods);
            }
            return;
        }
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key(code, down ? GLFW.GLFW_PRESS : GLFW.GLFW_RELEASE));
        if (down && code >= GLFW.GLFW_KEY_1 && code <= GLFW.GLFW_KEY_9) local.m_150109_().f_35977_ = code - GLFW.GLFW_KEY_1;
        if (down) KeyMapping.click(key);
        KeyMapping.set(key, down);
    }

    private Screen screen() {
        if (mc.f_91080_ == null) throw new IllegalStateException("no screen is open");
        return mc.f_91080_;
    }

    private void closeScreen() {
        if (mc.f_91080_ instanceof AbstractContainerScreen<?>) player.m_6915_();
        screen().m_7379_();
        System.out.println("[screen] closed");
    }

    /** The first living entity along the player's look, within reach. */
    private Entity lookedAt(ServerPlayer as, double reach) {
        Vec3 eye = as.m_146892_();
        Vec3 end = eye.m_82549_(as.m_20154_().m_82490_(reach));
        Entity best = null;
        double bestDist = Double.MAX_VALUE;
        for (Entity e : as.m_9236_().m_45933_(as, as.m_20191_().m_82369_(as.m_20154_().m_82490_(reach)).m_82400_(1.0))) {
            if (!(e instanceof LivingEntity) || e instanceof ServerPlayer && e.m_20148_().equals(as.m_20148_())) continue;
            var hit = e.m_20191_().m_82400_(0.3).m_82371_(eye, end);
            if (hit.isPresent() && hit.get().m_82554_(eye) < bestDist) {
                best = e;
                bestDist = hit.get().m_82554_(eye);
            }
        }
        return best;
    }

    /** The first solid block along the player's look, within reach. */
    private BlockPos lookedAtBlock(ServerPlayer as, double reach) {
        Vec3 eye = as.m_146892_();
        // The look is sampled every 0.05 blocks and stops at the first block that is not air,
        // whatever its shape, whereas Minecraft casts an exact ray against block outlines.
        Vec3 step = as.m_20154_().m_82490_(0.05);
        for (Vec3 at = eye; at.m_82554_(eye) <= reach; at = at.m_82549_(step)) {
            BlockPos pos = BlockPos.m_274561_(at.f_82479_, at.f_82480_, at.f_82481_);
            if (!as.m_9236_().m_8055_(pos).m_60795_()) return pos;
        }
        return null;
    }

    /** Right click, held down for the given ticks when the item is one that is drawn or used over time. */
    private void use(ServerPlayer as, int holdTicks) {
        Entity target = lookedAt(as, 4.5);
        // The client's use key: what the crosshair picks, then the mapping's event (canceled, nothing more happens).
        if (as == player) {
            mc.f_91076_ = target;
            if (MinecraftForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(1))) return;
        }
        BlockPos pos = target == null ? lookedAtBlock(as, 4.5) : null;
        ItemStack held = as.m_21120_(InteractionHand.MAIN_HAND);
        // Any sneak skips the block here, whereas vanilla skips it only when a hand holds an item;
        // a passed block also goes straight to the item's use, with no use-on-block step as
        // vanilla has.
        if (pos != null && !as.m_6144_()) {
            BlockState state = as.m_9236_().m_8055_(pos);
            var result = state.m_60734_().use(state, as.m_9236_(), pos, as, InteractionHand.MAIN_HAND,
                    new BlockHitResult(new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5), net.minecraft.core.Direction.UP, pos, false));
            System.out.println("[host] use " + ForgeRegistries.BLOCKS.getKey(state.m_60734_()) + " at " + pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_() + ": " + result);
            if (result != net.minecraft.world.InteractionResult.PASS) return;
        }
        if (held.m_41619_()) return;
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(as, held))) return;
        // The client handles the same press first, as the use key would: its event, then the item's use on the client.
        if (as == player) {
            syncInventory();
            ItemStack inHand = local.m_21120_(InteractionHand.MAIN_HAND);
            if (!MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(local, inHand))) {
                inHand.m_41720_().m_7203_(mc.f_91073_, local, InteractionHand.MAIN_HAND);
            }
        }
        var result = held.m_41720_().m_7203_(as.m_9236_(), as, InteractionHand.MAIN_HAND);
        System.out.println("[host] use " + held + ": " + result.m_19089_());
        if (!as.m_6117_()) return;
        for (int i = 0; i < holdTicks; i++) tick();
        if (held.m_41720_() instanceof net.minecraft.world.item.BowItem bow) bow.releaseStandin(held, as.m_9236_(), as, holdTicks);
        else as.m_5810_();
        if (as == player) local.m_5810_();
    }

    private void mine(ServerPlayer as, BlockPos pos) {
        BlockState state = as.m_9236_().m_8055_(pos);
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(pos, state, as))) {
            System.out.println("[host] mining canceled");
            return;
        }
        // The block breaks at once with its drops, with no breaking time and no tool check as
        // survival mining has.
        as.m_9236_().m_46961_(pos, true);
        System.out.println("[host] mined " + ForgeRegistries.BLOCKS.getKey(state.m_60734_()));
    }

    private void trade(ServerPlayer as, int n) {
        if (!(lookedAt(as, 4.5) instanceof AbstractVillager villager)) throw new IllegalStateException("no villager in sight");
        MerchantOffer offer = villager.m_6616_().get(n);
        ItemStack cost = offer.m_45352_();
        var inv = as.m_150109_();
        int have = 0;
        for (ItemStack s : inv.f_35974_) if (s.m_41720_() == cost.m_41720_()) have += s.m_41613_();
        if (have < cost.m_41613_()) {
            System.out.println("[host] trade needs " + cost);
            return;
        }
        int left = cost.m_41613_();
        for (ItemStack s : inv.f_35974_) {
            if (left > 0 && s.m_41720_() == cost.m_41720_()) {
                int take = Math.min(left, s.m_41613_());
                s.m_41774_(take);
                left -= take;
            }
        }
        // The offer's use count and the villager's experience stay unchanged here, unlike a
        // vanilla trade, which records each use on the merchant.
        ItemStack result = offer.m_45368_().m_41777_();
        MinecraftForge.EVENT_BUS.post(new TradeWithVillagerEvent(as, offer, villager));
        if (!inv.m_36054_(result)) as.m_36176_(result, false);
        System.out.println("[host] traded for " + result.m_41786_().getString());
    }

    /** The vanilla commands the host knows, then the mod's through the dispatcher. */
    private void command(ServerPlayer as, String cmd) throws Exception {
        String[] w = cmd.split("\\s+");
        ServerLevel level = (ServerLevel) as.m_9236_();
        switch (w[0]) {
            case "summon" -> {
                EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(w[1]));
                if (type == null) throw new IllegalArgumentException("unknown entity " + w[1]);
                Entity e = type.m_20615_(level);
                Vec3 at = w.length > 4 ? new Vec3(Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]))
                        : as.m_20182_().m_82549_(as.m_20154_().m_82542_(3, 0, 3));
                e.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, 0f, 0f);
                // The entity's NBT, e.g. {ForgeData:{SkillType:"legend"}}, read in as the entity loads it.
                if (!(e instanceof net.minecraft.world.entity.npc.Villager) && cmd.contains("{")) e.m_20258_(TagParser.parseTag(cmd.substring(cmd.indexOf('{'))));
                if (e instanceof net.minecraft.world.entity.npc.Villager villager && cmd.contains("{")) {
                    // {"VillagerData":{"profession":"minecraft:librarian","level":5}}: the job, and the offers of each level up to it.
                    CompoundTag data = TagParser.parseTag(cmd.substring(cmd.indexOf('{'))).m_128469_("VillagerData");
                    var job = villagerTrades.keySet().stream().filter(j -> data.m_128461_("profession").endsWith(j.toString()))
                            .findFirst().orElse(net.minecraft.world.entity.npc.VillagerProfession.f_35585_);
                    int lvl = Math.max(1, Math.min(5, data.m_128451_("level")));
                    villager.m_34375_(new net.minecraft.world.entity.npc.VillagerData(job));
                    for (int l = 1; l <= lvl; l++) {
                        for (var listing : villagerTrades.get(job).get(l)) villager.m_6616_().add(listing.m_213663_(villager, level.f_46441_));
                    }
                }
                // As vanilla, a summoned mob is finalized (the spawn event) only when no NBT is given.
                if (e instanceof Mob mob && !cmd.contains("{")) {
                    MobSpawnEvent.FinalizeSpawn spawn = new MobSpawnEvent.FinalizeSpawn(mob, level, MobSpawnType.COMMAND);
                    MinecraftForge.EVENT_BUS.post(spawn);
                    if (spawn.isSpawnCancelled()) {
                        System.out.println("[command] the spawn event took the place of the summoned " + w[1]);
                        return;
                    }
                }
                level.m_7967_(e);
                System.out.println("[command] summoned " + describe(e));
            }
            case "give" -> { // give <item>[{tag}] [count]
                String id = w[1].contains("{") ? w[1].substring(0, w[1].indexOf('{')) : w[1];
                ItemStack stack = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(id)), w.length > 2 ? Integer.parseInt(w[2]) : 1);
                if (stack.m_41619_()) throw new IllegalArgumentException("unknown item " + id);
                if (w[1].contains("{")) stack.m_41751_(TagParser.parseTag(w[1].substring(w[1].indexOf('{'))));
                System.out.println("[command] gave " + stack.m_41613_() + " " + stack.m_41786_().getString());
                if (!as.m_150109_().m_36054_(stack)) as.m_36176_(stack, false);
            }
            case "setblock" -> {
                BlockPos pos = new BlockPos(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
                level.m_46597_(pos, ForgeRegistries.BLOCKS.getValue(new ResourceLocation(w[4])).m_49966_());
                System.out.println("[command] set " + w[4]);
            }
            case "xp" -> { as.m_6749_(Integer.parseInt(w[1])); System.out.println("[command] level " + as.f_36078_); }
            case "effect" -> {
                var effect = ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation(w[1]));
                if (effect == null) throw new IllegalArgumentException("unknown effect " + w[1]);
                as.m_7292_(new MobEffectInstance(effect, (w.length > 2 ? Integer.parseInt(w[2]) : 30) * 20, w.length > 3 ? Integer.parseInt(w[3]) : 0));
                System.out.println("[command] applied " + w[1]);
            }
            case "kill" -> {
                // Here @e reaches only entities other than players within 64 blocks of the sender,
                // whereas vanilla's @e selects every entity, players included.
                List<Entity> targets = w.length < 2 ? List.of(as)
                        : w[1].equals("@e") ? level.m_45933_(as, as.m_20191_().m_82400_(64)).stream().filter(e -> !(e instanceof ServerPlayer)).toList()
                        : List.of(server.m_6846_().m_11255_(w[1]));
                for (Entity e : targets) {
                    if (e instanceof ServerPlayer sp) sp.spawnInvulnerableTime = 0; // /kill goes through spawn protection
                    if (e instanceof LivingEntity living) living.m_6469_(level.m_269111_().m_269425_(), Float.MAX_VALUE);
                    else e.m_146870_();
                }
                System.out.println("[command] killed " + targets.size());
            }
            case "tp" -> {
                if (as == player) local.m_6034_(Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]));
                as.m_6034_(Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]));
            }
            case "execute" -> { // execute in <dimension> run tp <x> <y> <z>
                ServerLevel to = null;
                for (ServerLevel l : server.m_129785_()) if (l.m_46472_().m_135782_().toString().equals(w[2])) to = l;
                if (to == null || !w[4].equals("tp")) throw new IllegalArgumentException("unknown: " + cmd);
                as.m_8999_(to, Double.parseDouble(w[5]), Double.parseDouble(w[6]), Double.parseDouble(w[7]), as.m_146908_(), as.m_146909_());
                if (as == player) {
                    mc.f_91073_ = new ClientLevel(to.m_46472_(), to);
                    local.setLevel(mc.f_91073_);
                }
                System.out.println("[command] teleported " + as.m_7755_().getString() + " to " + w[2]);
            }
            case "weather" -> { level.setWeather(!w[1].equals("clear"), w[1].equals("thunder")); System.out.println("[command] weather " + w[1]); }
            // Every form sets the day time to the last word, so time add 100 sets it to 100 where
            // vanilla adds 100.
            case "time" -> { level.m_8615_(Long.parseLong(w[w.length - 1])); System.out.println("[command] time " + w[w.length - 1]); }
            case "reload" -> { reloadData(); System.out.println("[command] reloaded data packs"); }
            default -> {
                try {
                    dispatcher.execute(cmd, new CommandSourceStack(as, server, as == player ? 4 : 0));
                } catch (com.mojang.brigadier.exceptions.CommandSyntaxException e) {
                    System.out.println("[command error] " + e.getMessage());
                }
            }
        }
    }

    /** The world in a frame: each entity near the client player through its renderer (drawing nothing), and the player's pose. */
    @SuppressWarnings("unchecked")
    private void renderFrame(float partialTick) {
        PoseStack pose = new PoseStack();
        MultiBufferSource buffers = new MultiBufferSource() { };
        for (Entity e : mc.f_91073_.m_45933_(local, local.m_20191_().m_82400_(64))) {
            EntityRenderer<Entity> renderer = (EntityRenderer<Entity>) entityRenderers.get(e.m_6095_());
            if (renderer == null) continue;
            if (!(renderer instanceof GeoEntityRenderer<?>)) {
                ResourceLocation texture = renderer.m_5478_(e);
                if (texture != null) mc.resource(texture);
            }
            // Every entity gets the same fixed light value here, whereas the real dispatcher
            // passes the light at the entity's position.
            renderer.m_7392_(e, e.m_146908_(), partialTick, pose, buffers, 0xF000F0);
        }
        PlayerAnimationAccess.getPlayerAssociatedData(local).getAnimationStack().setupAnim(partialTick);
    }

    /** Draws the HUD overlays and the open screen onto an image. */
    private void screenshot(Path file) throws IOException {
        BufferedImage image = new BufferedImage(mc.m_91268_().m_85445_(), mc.m_91268_().m_85446_(), BufferedImage.TYPE_INT_ARGB);
        GuiGraphics g = new GuiGraphics(image);
        renderFrame(0f);
        // Only the Post event of each vanilla overlay is posted and no vanilla HUD is drawn, so
        // the image holds only what event handlers and the open screen draw.
        for (VanillaGuiOverlay overlay : VanillaGuiOverlay.values())
            MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(g, new NamedGuiOverlay(overlay.id())));
        if (mc.f_91080_ != null) mc.f_91080_.m_88315_(g, (int) mouseX, (int) mouseY, 0f);
        if (file.getParent() != null) Files.createDirectories(file.getParent());
        ImageIO.write(image, "png", file.toFile());
        System.out.println("[host] screenshot " + file);
    }

    private void status(ServerPlayer p) {
        var skills = p.getCapability(com.minoto.capability.SkillProvider.SKILL_CAPABILITY).resolve().orElse(null);
        var titles = p.getCapability(com.minoto.title.TitleProvider.TITLE_CAPABILITY).resolve().orElse(null);
        System.out.printf("[status] %s health %.1f/%.1f at %.2f %.2f %.2f level %d%n", p.getDisplayName().getString(),
                p.m_21223_(), p.m_21233_(), p.m_20185_(), p.m_20186_(), p.m_20189_(), p.f_36078_);
        if (skills != null) {
            System.out.println("[status] points " + skills.getSkillPoints() + " skills " + new java.util.TreeSet<>(skills.getUnlockedSkills())
                    + " borrowed " + new java.util.TreeSet<>(skills.getBorrowedSkills()));
        }
        if (titles != null) System.out.println("[status] title " + titles.getEquippedTitleId() + " stats " + new java.util.TreeMap<>(titles.getAllRaw()));
        System.out.println("[status] effects " + p.m_21220_());
        List<String> items = new ArrayList<>();
        for (int i = 0; i < p.m_150109_().m_6643_(); i++) {
            ItemStack s = p.m_150109_().m_8020_(i);
            if (!s.m_41619_()) items.add(i + ": " + s.m_41613_() + " " + s.m_41786_().getString());
        }
        System.out.println("[status] inventory " + items);
        if (p == player) {
            local.getCapability(com.minoto.capability.SkillProvider.SKILL_CAPABILITY).ifPresent(c -> System.out.println("[status] client points "
                    + c.getSkillPoints() + " skills " + new java.util.TreeSet<>(c.getUnlockedSkills()) + " borrowed " + new java.util.TreeSet<>(c.getBorrowedSkills())));
            local.getCapability(com.minoto.title.TitleProvider.TITLE_CAPABILITY).ifPresent(t -> System.out.println("[status] client title "
                    + t.getEquippedTitleId() + " stats " + new java.util.TreeMap<>(t.getAllRaw())));
            System.out.println("[status] cooldowns " + com.minoto.client.SkillCooldownOverlay.getActiveCooldowns().stream()
                    .map(c -> c.name + " " + c.remainingMillis + "ms").toList());
            String animation = PlayerAnimationAccess.getPlayerAssociatedData(local).getAnimationStack().layers().stream()
                    .filter(IAnimation::isActive).map(l -> l instanceof ModifierLayer<?> m ? m.getAnimation() : l)
                    .map(a -> a.getClass().getSimpleName()).collect(java.util.stream.Collectors.joining(", "));
            System.out.println("[status] animation " + (animation.isEmpty() ? "none" : animation));
        }
        for (Entity e : p.m_9236_().m_45933_(p, p.m_20191_().m_82400_(32))) {
            if (e instanceof ServerPlayer sp && sp.m_20148_().equals(p.m_20148_())) continue;
            System.out.println("[status] near " + describe(e));
        }
    }

    private static String describe(Entity e) {
        String s = String.format("%s \"%s\" at %.2f %.2f %.2f", e instanceof net.minecraft.world.entity.player.Player ? "player" : ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_()), e.m_7755_().getString(),
                e.m_20185_(), e.m_20186_(), e.m_20189_());
        if (e instanceof LivingEntity l) s += String.format(" health %.1f/%.1f effects %s walk %.2f", l.m_21223_(), l.m_21233_(), l.m_21220_(), l.f_267362_.speed());
        if (e instanceof GeoAnimatable geo) {
            String playing = geo.getAnimatableInstanceCache().getManager().getControllers().values().stream()
                    .map(AnimationController::getPlayingAnimation).filter(java.util.Objects::nonNull).collect(java.util.stream.Collectors.joining(", "));
            if (!playing.isEmpty()) s += " animation " + playing;
        }
        return s;
    }
}
