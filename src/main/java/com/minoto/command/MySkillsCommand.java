/*
 * Registers the /myskills command tree and its /ms alias, and runs each subcommand as a static
 * handler that reads or changes per-player skill and title capabilities. Duel handlers share state
 * through DuelManager's static maps. A challenge stores a pending request under the target's id.
 * Accept consumes that request, spends the wagers, records each player's wager and return point,
 * and then starts the duel. End refunds both players and sends them back. Handlers that change
 * points or skills then call SkillNetworking.syncToClient, and the ranking handlers sort online
 * players' values in descending order and print the top ten.
 */
package com.minoto.command;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.minoto.arena.Colosseum;
import com.minoto.capability.SkillCapability;
import com.minoto.capability.SkillProvider;
import com.minoto.network.SkillNetworking;
import com.minoto.skill.Skill;
import com.minoto.skill.SkillRegistry;
import com.minoto.title.AdvancementUtil;
import com.minoto.title.PlayerRank;
import com.minoto.title.PlayerTitleStats;
import com.minoto.title.TitleCategory;
import com.minoto.title.TitleManager;
import com.minoto.title.TitleProvider;
import com.minoto.title.TitleRegistry;

import java.util.Map;

import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Subscribes the class to the Forge event bus for the "myskills" mod id, so the static
 * onRegisterCommands method runs whenever commands are registered.
 */
@Mod.EventBusSubscriber(modid = "myskills")
public class MySkillsCommand {

    /**
     * Builds the whole command tree in one call. Every handler returns 1 on success and 0 after
     * sending an error to the source.
     */
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // The dispatcher is held in a variable because the alias registered after the main tree
        // looks up the "myskills" child from the same root. That lookup finds the branch only if
        // the main tree is registered first.
        var dispatcher = event.getDispatcher();
        // The amount argument has a minimum of 1, so the parser rejects zero or negative transfers
        // before executePointsSend runs. The give, reload and health branches carry a requires
        // predicate that calls m_6761_ with 2 on the source, while every other branch is open to
        // any source.
        dispatcher.register(
                Commands.m_82127_("myskills")
                        .then(Commands.m_82127_("give")
                                .requires(src -> src.m_6761_(2))
                                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                        .then(Commands.m_82129_("skillId", StringArgumentType.word())
                                                .suggests(MySkillsCommand::suggestSkillIds)
                                                .executes(MySkillsCommand::executeGive))))

                        // --- Points ---
                        .then(Commands.m_82127_("points")
                                .then(Commands.m_82127_("send")
                                        .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                                .then(Commands.m_82129_("amount", IntegerArgumentType.integer(1))
                                                        .executes(MySkillsCommand::executePointsSend))))
                                .then(
                                        Commands.m_82127_("top")
                                                .executes(MySkillsCommand::executePointsTop)
                                )
                        )

                        // --- Duel ---
                        .then(Commands.m_82127_("duel")
                                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                        // AllPoints / 500Points / null のいずれか
                                        .then(Commands.m_82129_("wager", StringArgumentType.word())
                                                .executes(MySkillsCommand::executeDuelChallenge)))

                                //accept
                                .then(Commands.m_82127_("accept")
                                        .executes(MySkillsCommand::executeDuelAccept))

                                //decline
                                .then(Commands.m_82127_("decline")
                                        .executes(MySkillsCommand::executeDuelDecline))

                                //end(デュエル途中で中断)
                                .then(Commands.m_82127_("end")
                                        .executes(MySkillsCommand::executeDuelEnd)))

                        // --- Titles ---
                        .then(Commands.m_82127_("titles")
                                .then(Commands.m_82127_("compare")
                                        .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                                .executes(MySkillsCommand::executeCompare))))

                        // /myskills version
                        .then(Commands.m_82127_("version")
                                .executes(MySkillsCommand::executeVersion))

                        // --- 成長可視化: 統計 / 進捗 / ランキング ---
                        .then(Commands.m_82127_("stats")
                                .executes(MySkillsCommand::executeStatsSelf)
                                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                        .executes(MySkillsCommand::executeStatsOther)))
                        .then(Commands.m_82127_("progress")
                                .executes(MySkillsCommand::executeProgress))
                        .then(Commands.m_82127_("leaderboard")
                                .then(Commands.m_82129_("category", StringArgumentType.word())
                                        .suggests(MySkillsCommand::suggestLeaderboardCategories)
                                        .executes(MySkillsCommand::executeLeaderboard)))

                        // --- 管理: チューニング再読み込み(即時反映) ---
                        .then(Commands.m_82127_("reload")
                                .requires(src -> src.m_6761_(2))
                                .executes(MySkillsCommand::executeReload))
                        // --- 管理: サーバーヘルスチェック(TPS・メモリ・動的チャンク) ---
                        .then(Commands.m_82127_("health")
                                .requires(src -> src.m_6761_(2))
                                .executes(MySkillsCommand::executeHealth))
        );

        //短縮エイリアス /ms → /myskills（同一ブランチを再利用）
        dispatcher.register(
                Commands.m_82127_("ms").redirect(dispatcher.getRoot().getChild("myskills"))
        );
    }

    /**
     * Offers the keys of SkillRegistry.SKILL_MAP as completions. These are only hints, so
     * executeGive still checks the typed id through SkillRegistry.byId.
     */
    private static java.util.concurrent.CompletableFuture<com.mojang.brigadier.suggestion.Suggestions> suggestSkillIds(
            com.mojang.brigadier.context.CommandContext<net.minecraft.commands.CommandSourceStack> ctx,
            com.mojang.brigadier.suggestion.SuggestionsBuilder builder) {
        // Builds the suggestions from the registry's current key set, so skills added to the map
        // later also show up as suggestions.
        return net.minecraft.commands.SharedSuggestionProvider.m_82970_(SkillRegistry.SKILL_MAP.keySet(), builder);
    }

    /**
     * Reads the version from the loaded mod container for "myskills" and falls back to "unknown"
     * if that container cannot be found.
     */
    private static int executeVersion(com.mojang.brigadier.context.CommandContext<net.minecraft.commands.CommandSourceStack> ctx) {
        String version = net.minecraftforge.fml.ModList.get()
                .getModContainerById("myskills")
                .map(c -> c.getModInfo().getVersion().toString())
                .orElse("unknown");
        ctx.getSource().m_288197_(() -> Component.m_237113_("§bMySkills §fv" + version), false);
        return 1;
    }

    /**
     * Grants one skill to a target player, reporting whether the player already had it.
     */
    private static int executeGive(com.mojang.brigadier.context.CommandContext<net.minecraft.commands.CommandSourceStack> ctx)
            throws com.mojang.brigadier.exceptions.CommandSyntaxException {
        ServerPlayer target = EntityArgument.m_91474_(ctx, "player");
        String skillId = StringArgumentType.getString(ctx, "skillId");
        Skill skill = SkillRegistry.byId(skillId);
        if (skill == null) {
            // Rejects an id that the registry does not know before any capability is touched.
            ctx.getSource().m_81352_(Component.m_237113_("§c不明なスキルID: " + skillId));
            return 0;
        }

        // A one-element array is used because the capability lambda can only capture effectively
        // final locals. Ownership is read before forceUnlockSkill so the reply can tell a new
        // grant from a repeat one.
        boolean[] alreadyHad = {false};
        target.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent((SkillCapability cap) -> {
            alreadyHad[0] = cap.ownsSkill(skillId);
            cap.forceUnlockSkill(skillId);
        });
        // Syncs even when the skill was already owned or the capability was absent, so the client
        // copy is refreshed in every case.
        SkillNetworking.syncToClient(target);

        // If the target has no skill capability, alreadyHad stays false and the success branch is
        // taken.
        if (alreadyHad[0]) {
            ctx.getSource().m_288197_(() ->
                    Component.m_237113_("§e" + target.m_7755_().getString() + " は既に「" + skill.getName() + "」を持っています"), true);
        } else {
            ctx.getSource().m_288197_(() ->
                    Component.m_237113_("§a" + target.m_7755_().getString() + " に「" + skill.getName() + "」を付与しました"), true);
            // Only a new grant sends a private message to the target; a repeat grant only informs
            // the command source.
            target.m_5661_(Component.m_237113_("§aスキル「" + skill.getName() + "」が付与されました"), false);
        }
        return 1;
    }

    /**
     * Moves skill points from the calling player to another online player.
     */
    private static int executePointsSend(com.mojang.brigadier.context.CommandContext<net.minecraft.commands.CommandSourceStack> ctx)
            throws com.mojang.brigadier.exceptions.CommandSyntaxException {
        // Only a player source can send points; console or other non-player sources get an error.
        if (!(ctx.getSource().m_81373_() instanceof ServerPlayer self)) {
            ctx.getSource().m_81352_(Component.m_237113_("§cこのコマンドはプレイヤーからのみ実行できます"));
            return 0;
        }
        ServerPlayer target = EntityArgument.m_91474_(ctx, "player");
        int amount = IntegerArgumentType.getInteger(ctx, "amount");

        // Compares the two players by reference, which blocks sending to oneself.
        if (target == self) {
            ctx.getSource().m_81352_(Component.m_237113_("§c自分自身にはスキルポイントを送れません"));
            return 0;
        }

        // まず送り主から正しくスキルポイントを減算する
        boolean[] success = {false};
        int[] remaining = {0};

        // Points are added to the target only after spendPoints succeeds, so a short sender
        // creates no points. For example, a sender holding 30 who sends 50 gets false, remaining
        // stays 30, and the error shows a balance of 30.
        self.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent((SkillCapability selfCap) -> {
            if (selfCap.spendPoints(amount)) {
                success[0] = true;
                remaining[0] = selfCap.getSkillPoints();
                // 受け取り主に加算（同サーバーなので即時適用）
                target.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent((SkillCapability targetCap) ->
                        targetCap.addPoints(amount));
            } else {
                // On failure the balance is still read so the error message can show the sender's
                // current points.
                remaining[0] = selfCap.getSkillPoints();
            }
        });

        // success also stays false when the sender has no skill capability, which gives the same
        // "not enough points" error with a balance of 0.
        if (!success[0]) {
            ctx.getSource().m_81352_(Component.m_237113_("§cスキルポイントが足りません(所持: " + remaining[0] + ")"));
            return 0;
        }

        // Both players are synced because both balances may have changed.
        SkillNetworking.syncToClient(self);
        SkillNetworking.syncToClient(target);

        // The advancement is granted only after a successful transfer, because every failure path
        // returns before this point.
        AdvancementUtil.grant(self, "send_points");

        ctx.getSource().m_288197_(() ->
                Component.m_237113_("§a" + target.m_7755_().getString() + " にスキルポイントを " + amount + " 送りました(残り: " + remaining[0] + ")"), true);
        target.m_5661_(
                Component.m_237113_("§a" + self.m_7755_().getString() + " からスキルポイントを " + amount + " 受け取りました"), false);
        return 1;
    }

    /**
     * Ranks all online players by skill points.
     */
    private static int executePointsTop(com.mojang.brigadier.context.CommandContext<net.minecraft.commands.CommandSourceStack> ctx) {
        var players = ctx.getSource().m_81377_().m_6846_().m_11314_();
        java.util.List<java.util.Map.Entry<String, Integer>> ranking = new java.util.ArrayList<>();
        for (ServerPlayer p : players) {
            p.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent((SkillCapability cap) ->
                    ranking.add(java.util.Map.entry(p.m_7755_().getString(), cap.getSkillPoints())));
        }
        // Sorts in descending order of points. List.sort is stable, so players with equal points
        // keep the order of the server's player list.
        ranking.sort((a, b) -> b.getValue() - a.getValue());
        // The list is empty when no online player has a skill capability, not only when the server
        // is empty.
        if (ranking.isEmpty()) {
            ctx.getSource().m_288197_(() -> Component.m_237113_("§7オンラインのプレイヤーがいません"), false);
            return 1;
        }
        ctx.getSource().m_288197_(() -> Component.m_237113_("§e── スキルポイントランキング ──"), false);
        int rank = 1;
        for (var entry : ranking) {
            // Stops after rank 10, so at most ten lines follow the header.
            if (rank > 10) break;
            // Copies the rank into a final local so the message lambda captures this iteration's
            // value.
            final int currentRank = rank;
            ctx.getSource().m_288197_(() ->
                    Component.m_237113_("§f" + currentRank + ". " + entry.getKey() + " §7- §a" + entry.getValue() + "pt"), false);
            rank++;
        }
        return 1;
    }

    /**
     * Sends a duel challenge with a wager from the caller to another player. Nothing is spent
     * here, and points move only on accept.
     */
    private static int executeDuelChallenge(com.mojang.brigadier.context.CommandContext<net.minecraft.commands.CommandSourceStack> ctx)
            throws com.mojang.brigadier.exceptions.CommandSyntaxException {
        if (!(ctx.getSource().m_81373_() instanceof ServerPlayer self)) {
            ctx.getSource().m_81352_(Component.m_237113_("§cこのコマンドはプレイヤーからのみ実行できます"));
            return 0;
        }
        ServerPlayer target = EntityArgument.m_91474_(ctx, "player");
        String wagerRaw = StringArgumentType.getString(ctx, "wager");
        // The wager text is parsed before the other checks, so a bad wager is reported first.
        WagerSpec wager = parseWager(wagerRaw);
        if (wager == null) {
            ctx.getSource().m_81352_(Component.m_237113_("§c賭けの指定が不正です。AllPoints / 数値+Points(例: 500Points) / null のいずれかを指定してください"));
            return 0;
        }

        if (target == self) {
            ctx.getSource().m_81352_(Component.m_237113_("§c自分自身とはデュエルできません"));
            return 0;
        }

        // Both players must be free of a running duel before a request is stored.
        if (DuelManager.isDueling(self.m_20148_())) {
            ctx.getSource().m_81352_(Component.m_237113_("§c既にデュエル中です"));
            return 0;
        }
        if (DuelManager.isDueling(target.m_20148_())) {
            ctx.getSource().m_81352_(Component.m_237113_("§c" + target.m_7755_().getString() + " は既に別のデュエル中です"));
            return 0;
        }

        // The request is stored under the target's id, which lets accept and decline find it from
        // the target's own id alone. The challenger's id and the parsed wager travel with it.
        DuelManager.PENDING_REQUESTS.put(target.m_20148_(), new DuelManager.PendingDuel(self.m_20148_(), wager.type(), wager.amount()));

        // The same wager text is shown to both players.
        final String wagerDesc = describeWager(wager.type(), wager.amount());
        ctx.getSource().m_288197_(() ->
                Component.m_237113_("§a" + target.m_7755_().getString() + " にデュエルを申し込みました(賭け: " + wagerDesc + ")"), false);

        MutableComponent message = Component.m_237113_(
                "§e" + self.m_7755_().getString() + " からデュエルの申し込みが届きました(賭け: " + wagerDesc + ")  ");
        // The Yes and No parts are clickable and run "/myskills duel accept" or "/myskills duel
        // decline" as the clicking player, which is the target.
        MutableComponent yes = Component.m_237113_("[Yes]").m_130938_(style -> style
                .m_131140_(net.minecraft.ChatFormatting.GREEN)
                .m_131136_(true)
                .m_131142_(new net.minecraft.network.chat.ClickEvent(
                        net.minecraft.network.chat.ClickEvent.Action.RUN_COMMAND, "/myskills duel accept")));
        MutableComponent no = Component.m_237113_("[No]").m_130938_(style -> style
                .m_131140_(net.minecraft.ChatFormatting.RED)
                .m_131136_(true)
                .m_131142_(new net.minecraft.network.chat.ClickEvent(
                        net.minecraft.network.chat.ClickEvent.Action.RUN_COMMAND, "/myskills duel decline")));
        // Builds the target's message as the challenge text, then [Yes], two spaces, then [No].
        message.m_7220_(yes).m_7220_(Component.m_237113_("  ")).m_7220_(no);
        target.m_213846_(message);
        return 1;
    }

    /**
     * Accepts the pending challenge addressed to the caller. It checks the request, works out both
     * stakes, spends them, records refund and return data, starts the duel and teleports both
     * players into the arena.
     */
    private static int executeDuelAccept(com.mojang.brigadier.context.CommandContext<net.minecraft.commands.CommandSourceStack> ctx) {
        if (!(ctx.getSource().m_81373_() instanceof ServerPlayer self)) {
            ctx.getSource().m_81352_(Component.m_237113_("§cこのコマンドはプレイヤーからのみ実行できます"));
            return 0;
        }

        // The request is removed before the checks below. If any later check fails, the request is
        // gone and a new challenge must be sent.
        DuelManager.PendingDuel pending = DuelManager.PENDING_REQUESTS.remove(self.m_20148_());
        if (pending == null) {
            ctx.getSource().m_81352_(Component.m_237113_("§c保留中のデュエル申し込みがありません"));
            return 0;
        }

        // Looks the challenger up among online players by the stored id; null means they have
        // left.
        ServerPlayer challenger = self.m_20194_().m_6846_().m_11259_(pending.challenger());
        if (challenger == null) {
            ctx.getSource().m_81352_(Component.m_237113_("§c申し込んだプレイヤーがオフラインです"));
            return 0;
        }

        // Checked again because either player may have started another duel since the challenge
        // was sent.
        if (DuelManager.isDueling(self.m_20148_()) || DuelManager.isDueling(challenger.m_20148_())) {
            ctx.getSource().m_81352_(Component.m_237113_("§c既にどちらかがデュエル中です"));
            return 0;
        }

        // --- 賭けのプレビュー計算（この時点ではまだポイントを減らさない） ---
        final int challengerPoints = challenger.getCapability(SkillProvider.SKILL_CAPABILITY)
                .map(SkillCapability::getSkillPoints).orElse(0);
        // A player without a skill capability counts as holding 0 points.
        final int selfPoints = self.getCapability(SkillProvider.SKILL_CAPABILITY)
                .map(SkillCapability::getSkillPoints).orElse(0);

        int challengerWager;
        int selfWager;
        // With ALL, each player stakes their own whole balance, so holdings of 120 and 40 give
        // stakes of 120 and 40. With FIXED 500, both players need at least 500. Any other type,
        // such as NONE, stakes 0 for both.
        switch (pending.wagerType()) {
            case ALL -> {
                challengerWager = challengerPoints;
                selfWager = selfPoints;
            }
            case FIXED -> {
                // 固定賭けは「双方が賭け額を満たせる」ときだけ成立させ、片方だけが消費されないようにする
                if (challengerPoints < pending.wagerAmount() || selfPoints < pending.wagerAmount()) {
                    // Both players are told, because either one may be the side that lacks points.
                    self.m_5661_(Component.m_237113_("§cどちらかのスキルポイントが足りず、デュエルを開始できません"), false);
                    challenger.m_5661_(Component.m_237113_("§cどちらかのスキルポイントが足りず、デュエルを開始できません"), false);
                    return 0;
                }
                challengerWager = pending.wagerAmount();
                selfWager = pending.wagerAmount();
            }
            default -> {
                challengerWager = 0;
                selfWager = 0;
            }
        }

        // --- 全ての準備と成立判定が済んでから、ここで初めてポイントを減らす ---
        final int finalChallengerWager = challengerWager;
        final int finalSelfWager = selfWager;
        // Spending happens only after every check has passed, so a failed accept never takes
        // points from either player.
        challenger.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent((SkillCapability cap) -> cap.spendPoints(finalChallengerWager));
        self.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent((SkillCapability cap) -> cap.spendPoints(finalSelfWager));
        SkillNetworking.syncToClient(challenger);
        SkillNetworking.syncToClient(self);

        // The stakes are recorded per player so that refundAndReturn can give them back if the
        // duel is ended early.
        DuelManager.DUEL_WAGERS.put(challenger.m_20148_(), challengerWager);
        DuelManager.DUEL_WAGERS.put(self.m_20148_(), selfWager);

        // 現在の位置を記録して専用闘技場へワープ
        DuelManager.RETURN_POINTS.put(challenger.m_20148_(), capturePosition(challenger));
        // Positions are captured before the teleport below. Capturing them afterwards would record
        // the arena as the place to return to.
        DuelManager.RETURN_POINTS.put(self.m_20148_(), capturePosition(self));

        // Registers the duel with the acceptor's id first and the challenger's id second.
        DuelManager.startDuel(self.m_20148_(), challenger.m_20148_());

        // 闘技場を（未構築なら）生成してから各プレイヤーをテレポート
        ServerLevel overworld = self.m_20194_().m_129783_();
        // The arena is built, if needed, before its spawn points are read and used.
        Colosseum.ensureBuilt(overworld);
        net.minecraft.world.phys.Vec3 spawnA = Colosseum.spawnA();
        net.minecraft.world.phys.Vec3 spawnB = Colosseum.spawnB();
        // The challenger goes to spawn A and the acceptor to spawn B, each facing that spawn's yaw
        // with pitch 0.
        challenger.m_8999_(overworld, spawnA.f_82479_, spawnA.f_82480_, spawnA.f_82481_, Colosseum.yawA(), 0.0F);
        self.m_8999_(overworld, spawnB.f_82479_, spawnB.f_82480_, spawnB.f_82481_, Colosseum.yawB(), 0.0F);

        // HPリセット(全回復)
        challenger.m_21153_(challenger.m_21233_());
        self.m_21153_(self.m_21233_());

        // Each player is told the name of their opponent.
        challenger.m_5661_(Component.m_237113_("§aデュエル開始! 相手: " + self.m_7755_().getString()), false);
        self.m_5661_(Component.m_237113_("§aデュエル開始! 相手: " + challenger.m_7755_().getString()), false);
        return 1;
    }

    /**
     * Declines the pending challenge addressed to the caller.
     */
    private static int executeDuelDecline(com.mojang.brigadier.context.CommandContext<net.minecraft.commands.CommandSourceStack> ctx) {
        if (!(ctx.getSource().m_81373_() instanceof ServerPlayer self)) {
            ctx.getSource().m_81352_(Component.m_237113_("§cこのコマンドはプレイヤーからのみ実行できます"));
            return 0;
        }
        // Removing the request is what cancels it, so a second decline finds nothing and reports
        // an error.
        DuelManager.PendingDuel pending = DuelManager.PENDING_REQUESTS.remove(self.m_20148_());
        if (pending == null) {
            ctx.getSource().m_81352_(Component.m_237113_("§c保留中のデュエル申し込みがありません"));
            return 0;
        }
        ctx.getSource().m_288197_(() -> Component.m_237113_("§7デュエルの申し込みを断りました"), false);
        // The challenger is only told about the refusal if they are still online.
        ServerPlayer challenger = self.m_20194_().m_6846_().m_11259_(pending.challenger());
        if (challenger != null) {
            challenger.m_5661_(Component.m_237113_("§c承認されませんでした"), false);
        }
        return 1;
    }

    /** デュエルを途中で中断する。賭けたポイントは両者に返却される(剥奪なし)。 */
    private static int executeDuelEnd(com.mojang.brigadier.context.CommandContext<net.minecraft.commands.CommandSourceStack> ctx) {
        // Only a player can end their own duel.
        if (!(ctx.getSource().m_81373_() instanceof ServerPlayer self)) {
            ctx.getSource().m_81352_(Component.m_237113_("§cこのコマンドはプレイヤーからのみ実行できます"));
            return 0;
        }

        // endDuel returns the opponent's id, or null when the caller is not in a duel, which makes
        // null the error case.
        java.util.UUID opponentId = DuelManager.endDuel(self.m_20148_());
        if (opponentId == null) {
            ctx.getSource().m_81352_(Component.m_237113_("§c現在デュエル中ではありません"));
            return 0;
        }

        ctx.getSource().m_288197_(() -> Component.m_237113_("§7デュエルを中断しました(賭けたポイントは返却されます)"), false);
        // The opponent may be offline, in which case only the caller is messaged below.
        ServerPlayer opponent = self.m_20194_().m_6846_().m_11259_(opponentId);
        if (opponent != null) {
            opponent.m_5661_(Component.m_237113_("§7" + self.m_7755_().getString() + " がデュエルを中断しました(賭けたポイントは返却されます)"), false);
        }

        // 双方とも賭け額返却 + 元の位置へ戻す
        refundAndReturn(self);
        // The opponent is refunded and sent back only when online; the caller is always processed.
        if (opponent != null) refundAndReturn(opponent);
        return 1;
    }

    /**
     * Gives back a player's recorded stake and teleports them to their recorded position. Both map
     * entries are removed, so a second call for the same player does nothing.
     */
    private static void refundAndReturn(ServerPlayer player) {
        Integer wager = DuelManager.DUEL_WAGERS.remove(player.m_20148_());
        // A zero stake (NONE, or ALL with an empty balance) adds nothing and skips the sync.
        if (wager != null && wager > 0) {
            player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent((SkillCapability cap) -> cap.addPoints(wager));
            SkillNetworking.syncToClient(player);
        }
        // With no recorded return point the player stays where they are.
        DuelManager.ReturnPoint point = DuelManager.RETURN_POINTS.remove(player.m_20148_());
        if (point != null) {
            teleportBack(player, point);
        }
    }

    /**
     * Shows the caller how their title counts, rank and category tiers compare with another online
     * player's.
     */
    private static int executeCompare(com.mojang.brigadier.context.CommandContext<net.minecraft.commands.CommandSourceStack> ctx)
            throws com.mojang.brigadier.exceptions.CommandSyntaxException {
        if (!(ctx.getSource().m_81373_() instanceof ServerPlayer self)) {
            ctx.getSource().m_81352_(Component.m_237113_("§cこのコマンドはプレイヤーからのみ実行できます"));
            return 0;
        }
        ServerPlayer other = EntityArgument.m_91474_(ctx, "player");

        // Compares by reference to block comparing with oneself.
        if (other == self) {
            ctx.getSource().m_81352_(Component.m_237113_("§c自分自身とは比較できません"));
            return 0;
        }

        // The comparison is sent only when both players have a title capability; otherwise nothing
        // is printed.
        self.getCapability(TitleProvider.TITLE_CAPABILITY).ifPresent((PlayerTitleStats selfStats) -> {
            other.getCapability(TitleProvider.TITLE_CAPABILITY).ifPresent((PlayerTitleStats otherStats) ->
                    sendCompareResult(self, other, selfStats, otherStats));
        });

        // The advancement is granted even when the nested lambdas printed nothing.
        AdvancementUtil.grant(self, "titles_compare");
        return 1;
    }

    /**
     * Prints a side-by-side title comparison to selfPlayer only. The caller's numbers are in green
     * and the other player's in red.
     */
    private static void sendCompareResult(ServerPlayer selfPlayer, ServerPlayer otherPlayer,
                                          PlayerTitleStats selfStats, PlayerTitleStats otherStats) {
        int selfNormal = TitleManager.getUnlockedNormalTitles(selfStats).size();
        int otherNormal = TitleManager.getUnlockedNormalTitles(otherStats).size();
        int selfIntegration = countUnlockedIntegration(selfStats);
        int otherIntegration = countUnlockedIntegration(otherStats);
        // Rank comes from the sum of normal and integration titles, so 8 normal plus 2 integration
        // titles are passed to fromTitleCount as 10.
        PlayerRank selfRank = PlayerRank.fromTitleCount(selfNormal + selfIntegration);
        PlayerRank otherRank = PlayerRank.fromTitleCount(otherNormal + otherIntegration);

        selfPlayer.m_5661_(Component.m_237113_("§e── " + selfPlayer.m_7755_().getString() + " vs " + otherPlayer.m_7755_().getString() + " ──"), false);
        selfPlayer.m_5661_(Component.m_237113_("§f通常称号: §a" + selfNormal + " §7vs §c" + otherNormal), false);
        selfPlayer.m_5661_(Component.m_237113_("§f統合称号: §a" + selfIntegration + " §7vs §c" + otherIntegration), false);
        selfPlayer.m_5661_(Component.m_237113_("§fランク: §a" + selfRank.name() + " §7vs §c" + otherRank.name()), false);

        Map<TitleCategory, Integer> selfTiers = TitleManager.computeCategoryTiers(selfStats);
        Map<TitleCategory, Integer> otherTiers = TitleManager.computeCategoryTiers(otherStats);
        // Goes through the categories in enum declaration order, so the tier lines come out in
        // that order.
        for (TitleCategory category : TitleCategory.values()) {
            // INTEGRATION is skipped here because it already has its own count line above.
            if (category == TitleCategory.INTEGRATION) continue;
            int st = selfTiers.getOrDefault(category, 0);
            int ot = otherTiers.getOrDefault(category, 0);
            // Categories where both tiers are 0 are hidden. A category missing from a map counts
            // as tier 0.
            if (st == 0 && ot == 0) continue;
            // Green means the caller is ahead, red behind and gray tied; for example, tiers 3 and
            // 1 give green.
            String color = st > ot ? "§a" : (st < ot ? "§c" : "§7");
            selfPlayer.m_5661_(Component.m_237113_("  " + category.name() + ": " + color + "Tier" + st + " §7vs Tier" + ot), false);
        }
    }

    /**
     * Counts the integration titles whose key TitleManager reports as unlocked in the given stats;
     * the entry values are not used.
     */
    private static int countUnlockedIntegration(PlayerTitleStats stats) {
        int count = 0;
        for (Map.Entry<String, String> entry : TitleManager.getAllIntegrationTitles()) {
            if (TitleManager.isUnlocked(stats, entry.getKey())) count++;
        }
        return count;
    }

    // ---------- 成長可視化(stats/progress/leaderboard) ----------

    private static int executeStatsSelf(com.mojang.brigadier.context.CommandContext<net.minecraft.commands.CommandSourceStack> ctx) {
        // Shows the caller's own stats, so it needs a player source.
        if (!(ctx.getSource().m_81373_() instanceof ServerPlayer self)) {
            ctx.getSource().m_81352_(Component.m_237113_("§cこのコマンドはプレイヤーからのみ実行できます"));
            return 0;
        }
        sendStats(ctx, self);
        return 1;
    }

    /**
     * Shows another player's stats. Any source, including a non-player one, may run this form.
     */
    private static int executeStatsOther(com.mojang.brigadier.context.CommandContext<net.minecraft.commands.CommandSourceStack> ctx)
            throws com.mojang.brigadier.exceptions.CommandSyntaxException {
        ServerPlayer target = EntityArgument.m_91474_(ctx, "player");
        sendStats(ctx, target);
        return 1;
    }

    /** プレイヤーの戦績・ポイント・称号のまとめを送信する。 */
    private static void sendStats(com.mojang.brigadier.context.CommandContext<net.minecraft.commands.CommandSourceStack> ctx, ServerPlayer player) {
        // Arrays let the lambda fill values that the message lambdas read later. Both default to 0
        // when the player has no skill capability.
        int[] points = {0};
        int[] unlockedCount = {0};
        player.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            points[0] = cap.getSkillPoints();
            unlockedCount[0] = cap.getUnlockedSkills().size();
        });

        // Header and skill lines go to the command source, not to the inspected player.
        ctx.getSource().m_288197_(() -> Component.m_237113_(
                "§e── " + player.m_7755_().getString() + " のステータス ──"), false);
        ctx.getSource().m_288197_(() -> Component.m_237113_(
                "§fスキルポイント: §a" + points[0] + "  §f解放済みスキル数: §a" + unlockedCount[0]), false);

        // Rank, damage and duel lines appear only when the player has a title capability.
        player.getCapability(TitleProvider.TITLE_CAPABILITY).ifPresent(stats -> {
            int normal = TitleManager.getUnlockedNormalTitles(stats).size();
            int integration = countUnlockedIntegration(stats);
            PlayerRank rank = PlayerRank.fromTitleCount(normal + integration);

            int damageDealt = stats.get("damage_dealt_total");
            int duelWins = stats.get("duel_wins");
            int duelLosses = stats.get("duel_losses");
            int duelTotal = duelWins + duelLosses;
            // The win rate uses integer percent; 2 wins and 1 loss give 200 / 3 = 66%. With no
            // duels it shows "-" to avoid dividing by zero.
            String winRate = duelTotal == 0 ? "-" : (duelWins * 100 / duelTotal) + "%";

            ctx.getSource().m_288197_(() -> Component.m_237113_(
                    "§fランク: §b" + rank.name() + "  §f通常称号: §a" + normal + "  §f統合称号: §a" + integration), false);
            ctx.getSource().m_288197_(() -> Component.m_237113_(
                    "§f累計与ダメージ: §c" + damageDealt), false);
            ctx.getSource().m_288197_(() -> Component.m_237113_(
                    "§fデュエル戦績: §a" + duelWins + "勝 §c" + duelLosses + "敗 §7(勝率 " + winRate + ")"), false);
        });
    }

    /** 自分のスキル解放率・称号コンプリート率(進捗の総合表示)。 */
    private static int executeProgress(com.mojang.brigadier.context.CommandContext<net.minecraft.commands.CommandSourceStack> ctx) {
        // Progress is only shown for the calling player.
        if (!(ctx.getSource().m_81373_() instanceof ServerPlayer self)) {
            ctx.getSource().m_81352_(Component.m_237113_("§cこのコマンドはプレイヤーからのみ実行できます"));
            return 0;
        }
        ctx.getSource().m_288197_(() -> Component.m_237113_("§e── 進捗状況 ──"), false);

        self.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap -> {
            int unlocked = cap.getUnlockedSkills().size();
            int total = SkillRegistry.SKILLS.size();
            // Integer percent, so 3 of 8 skills shows 37%. An empty registry shows 0% instead of
            // dividing by zero.
            int pct = total == 0 ? 0 : (unlocked * 100 / total);
            ctx.getSource().m_288197_(() -> Component.m_237113_(
                    "§fスキル解放: §a" + unlocked + " / " + total + " §7(" + pct + "%)"), false);
        });
        self.getCapability(TitleProvider.TITLE_CAPABILITY).ifPresent(stats -> {
            int normal = TitleManager.getUnlockedNormalTitles(stats).size();
            // The normal-title total is the size of TitleRegistry.TITLES, while the integration
            // total comes from TitleManager.
            int normalTotal = TitleRegistry.TITLES.size();
            int integration = countUnlockedIntegration(stats);
            int integrationTotal = TitleManager.getAllIntegrationTitles().size();
            // Rank uses the same normal-plus-integration sum as stats and compare, so all three
            // commands show the same rank.
            PlayerRank rank = PlayerRank.fromTitleCount(normal + integration);

            ctx.getSource().m_288197_(() -> Component.m_237113_(
                    "§f通常称号: §a" + normal + " / " + normalTotal), false);
            ctx.getSource().m_288197_(() -> Component.m_237113_(
                    "§f統合称号: §a" + integration + " / " + integrationTotal), false);
            ctx.getSource().m_288197_(() -> Component.m_237113_(
                    "§fランク: §b" + rank.name()), false);
        });
        return 1;
    }

    /**
     * Completes with four fixed category names. The argument is free text, so other words are
     * still accepted.
     */
    private static java.util.concurrent.CompletableFuture<com.mojang.brigadier.suggestion.Suggestions> suggestLeaderboardCategories(
            com.mojang.brigadier.context.CommandContext<net.minecraft.commands.CommandSourceStack> ctx,
            com.mojang.brigadier.suggestion.SuggestionsBuilder builder) {
        return net.minecraft.commands.SharedSuggestionProvider.m_82970_(
                java.util.List.of("points", "duel_wins", "damage", "skills"), builder);
    }

    /** サーバー内ランキング(points / duel_wins / damage / skills)。 */
    private static int executeLeaderboard(com.mojang.brigadier.context.CommandContext<net.minecraft.commands.CommandSourceStack> ctx) {
        // Ranks online players by the chosen category and prints the top ten.
        String category = StringArgumentType.getString(ctx, "category");
        var players = ctx.getSource().m_81377_().m_6846_().m_11314_();
        java.util.List<java.util.Map.Entry<String, Integer>> ranking = new java.util.ArrayList<>();
        String label;

        // Matching ignores case. Any unrecognised word, such as "foo", falls into the default
        // branch and ranks by skill points, just like "points".
        switch (category.toLowerCase()) {
            case "duel_wins" -> {
                label = "デュエル勝利数";
                for (ServerPlayer p : players) {
                    // Players without a title capability are left out of the ranking.
                    p.getCapability(TitleProvider.TITLE_CAPABILITY).ifPresent(stats ->
                            ranking.add(java.util.Map.entry(p.m_7755_().getString(), stats.get("duel_wins"))));
                }
            }
            case "damage" -> {
                label = "累計与ダメージ";
                for (ServerPlayer p : players) {
                    p.getCapability(TitleProvider.TITLE_CAPABILITY).ifPresent(stats ->
                            ranking.add(java.util.Map.entry(p.m_7755_().getString(), stats.get("damage_dealt_total"))));
                }
            }
            case "skills" -> {
                label = "解放済みスキル数";
                for (ServerPlayer p : players) {
                    p.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap ->
                            ranking.add(java.util.Map.entry(p.m_7755_().getString(), cap.getUnlockedSkills().size())));
                }
            }
            default -> {
                label = "スキルポイント";
                for (ServerPlayer p : players) {
                    p.getCapability(SkillProvider.SKILL_CAPABILITY).ifPresent(cap ->
                            ranking.add(java.util.Map.entry(p.m_7755_().getString(), cap.getSkillPoints())));
                }
            }
        }

        // Sorts in descending order by value; ties keep player-list order because the sort is
        // stable.
        ranking.sort((a, b) -> b.getValue() - a.getValue());
        if (ranking.isEmpty()) {
            ctx.getSource().m_288197_(() -> Component.m_237113_("§7オンラインのプレイヤーがいません"), false);
            return 1;
        }
        // A final copy is needed because the lambda cannot capture label, which is assigned in the
        // switch branches.
        final String finalLabel = label;
        ctx.getSource().m_288197_(() -> Component.m_237113_("§e── " + finalLabel + " ランキング ──"), false);
        int rank = 1;
        for (var entry : ranking) {
            // Caps the output at ten entries, as in executePointsTop.
            if (rank > 10) break;
            final int currentRank = rank;
            ctx.getSource().m_288197_(() ->
                    Component.m_237113_("§f" + currentRank + ". " + entry.getKey() + " §7- §a" + entry.getValue()), false);
            rank++;
        }
        return 1;
    }

    // ---------- 管理: チューニング再読み込み ----------

    /** サーバー管理者用: スキルのチューニング設定(skill_tuning)を即時再読み込みする。 */
    private static int executeReload(com.mojang.brigadier.context.CommandContext<net.minecraft.commands.CommandSourceStack> ctx) {
        // Reads the server's resource manager so the tuning data is reloaded from the server's
        // current resources.
        net.minecraft.server.packs.resources.ResourceManager rm = ctx.getSource().m_81377_().m_177941_();
        // A fresh listener instance is created and its reloadNow is called with that resource
        // manager.
        new com.minoto.config.SkillTuningReloadListener().reloadNow(rm);
        ctx.getSource().m_288197_(() -> Component.m_237113_("§aスキルのチューニング設定(skill_tuning)を再読み込みしました(フルリロードより高速です)"), true);
        return 1;
    }

    // ---------- 管理: ヘルスチェック ----------

    /** サーバー管理者用: TPS・メモリ使用量・各ディメンションの読み込みチャンク数を表示する。 */
    private static int executeHealth(com.mojang.brigadier.context.CommandContext<net.minecraft.commands.CommandSourceStack> ctx) {
        // Reports the tick rate, JVM memory, player count and loaded chunk counts per dimension.
        net.minecraft.server.MinecraftServer server = ctx.getSource().m_81377_();
        float avgTickMs = server.m_129903_();
        // Treats the tick value as milliseconds per tick and caps the result at 20. For example,
        // 100 ms gives 10.0, 40 ms gives 25 capped to 20.0, and anything under 1 ms is raised to 1
        // before dividing, which also avoids dividing by zero.
        double tps = Math.min(20.0, 1000.0 / Math.max(avgTickMs, 1.0F));

        // Byte counts are divided twice by 1024 with integer division, so the megabyte figures are
        // rounded down.
        long maxMemMb = Runtime.getRuntime().maxMemory() / 1024 / 1024;
        long totalMemMb = Runtime.getRuntime().totalMemory() / 1024 / 1024;
        long freeMemMb = Runtime.getRuntime().freeMemory() / 1024 / 1024;
        // Used memory is the allocated heap minus its free part. It is shown against maxMemory,
        // the most heap the JVM may grow to.
        long usedMemMb = totalMemMb - freeMemMb;

        // The player count comes from m_7416_ on the server.
        int playerCount = server.m_7416_();

        ctx.getSource().m_288197_(() -> Component.m_237113_("§e── サーバーヘルスチェック ──"), false);
        ctx.getSource().m_288197_(() -> Component.m_237113_(
                String.format("§fTPS: §a%.1f §7(平均Tick時間: %.1fms)", tps, avgTickMs)), false);
        ctx.getSource().m_288197_(() -> Component.m_237113_(
                "§fメモリ使用量: §a" + usedMemMb + "MB §7/ §f" + maxMemMb + "MB"), false);
        ctx.getSource().m_288197_(() -> Component.m_237113_(
                "§fオンラインプレイヤー数: §a" + playerCount), false);

        // 各ディメンションの動的読み込みチャンク数を集計
        for (ServerLevel lvl : server.m_129785_()) {
            // One line is printed per loaded level, with the count that m_8482_ reports on that
            // level's chunk source.
            int loadedChunks = lvl.m_7726_().m_8482_();
            String dimName = lvl.m_46472_().m_135782_().toString();
            ctx.getSource().m_288197_(() -> Component.m_237113_(
                    "§7  " + dimName + ": ロード済みチャンク " + loadedChunks), false);
        }

        return 1;
    }

    // ---------- wager 解析ヘルパー ----------

    /** 解析済みの賭け指定。 */
    private record WagerSpec(DuelManager.WagerType type, int amount) {}

    /**
     * 指定された賭け文字列を解析する。
     * - "AllPoints" → ALL
     * - "null" → NONE
     * - "数値Points"(例: "500Points") → FIXED(数値)
     * - それ以外 → null(解析不能)
     */
    private static WagerSpec parseWager(String raw) {
        // The literal word "null" means no stake, and matching ignores case. "AllPoints" is
        // checked next so it is not read as a number followed by "points".
        if (raw.equalsIgnoreCase("null")) return new WagerSpec(DuelManager.WagerType.NONE, 0);
        if (raw.equalsIgnoreCase("AllPoints")) return new WagerSpec(DuelManager.WagerType.ALL, 0);
        // The suffix test ignores case, and the digits are whatever comes before the last six
        // characters. "500Points" gives FIXED 500, "+5points" gives 5 because parseInt accepts a
        // plus sign, and a bare "Points" leaves an empty string that fails to parse.
        if (raw.toLowerCase().endsWith("points")) {
            String numberPart = raw.substring(0, raw.length() - "points".length());
            try {
                int amount = Integer.parseInt(numberPart);
                // Zero and negative amounts such as "-3points" are rejected, so every FIXED wager
                // has an amount of at least 1.
                if (amount <= 0) return null;
                return new WagerSpec(DuelManager.WagerType.FIXED, amount);
            } catch (NumberFormatException ignored) {
                // Non-numeric prefixes such as "abcPoints", and values outside the int range, are
                // rejected as bad wagers.
                return null;
            }
        }
        return null;
    }

    /**
     * The switch expression has no default, so the compiler requires it to cover every WagerType
     * constant. The amount is used only for FIXED.
     */
    private static String describeWager(DuelManager.WagerType type, int amount) {
        return switch (type) {
            case NONE -> "なし";
            case ALL -> "お互いの全ポイント";
            case FIXED -> "お互い " + amount + "pt";
        };
    }

    /**
     * Captures the player's dimension key, coordinates, yaw and pitch, which teleportBack later
     * reads back in that order.
     */
    private static DuelManager.ReturnPoint capturePosition(ServerPlayer player) {
        return new DuelManager.ReturnPoint(
                player.m_9236_().m_46472_(),
                player.m_20185_(), player.m_20186_(), player.m_20189_(),
                player.m_146908_(), player.m_146909_()
        );
    }

    /**
     * Resolves the recorded dimension on the player's server before teleporting.
     */
    private static void teleportBack(ServerPlayer player, DuelManager.ReturnPoint point) {
        net.minecraft.server.level.ServerLevel destLevel = player.m_20194_().m_129880_(point.dimension());
        // If that dimension cannot be resolved, the player is not moved, and the return point has
        // already been removed by the caller.
        if (destLevel != null) {
            player.m_8999_(destLevel, point.x(), point.y(), point.z(), point.yaw(), point.pitch());
        }
    }
}
