/*
 * Builds the Brigadier command tree under the "quests" literal and runs each branch against the
 * quest registry and a player's quest storage. build() joins four subtrees: a catalog of
 * registered definitions, a per-player summary, per-player lists filtered by mode and category,
 * and a "manage" subtree that adds, removes and completes quests and resets repeatable cooldowns.
 * Category literals are attached by shared helpers that wrap the context and chosen category in a
 * CategoryExecution and pass it to a CategoryExecutor lambda. Handlers read storage by casting the
 * player to ISTExtrasQuests, render output through CommandSupport and CommandText, and return a
 * count as the command result. The bulk-complete and cooldown-reset handlers sync storage to the
 * player only when it reports itself dirty.
 */
package org.dorlanor.stextras.command.quest;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2232;
import net.minecraft.class_2300;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.minecraft.server.MinecraftServer;

import org.dorlanor.stextras.command.support.CommandSupport;
import org.dorlanor.stextras.command.support.CommandText;
import org.dorlanor.stextras.quest.assignment.RepeatableQuestService;
import org.dorlanor.stextras.quest.definition.QuestCategory;
import org.dorlanor.stextras.quest.definition.QuestDefinition;
import org.dorlanor.stextras.quest.registry.QuestRegistry;
import org.dorlanor.stextras.quest.reward.QuestRewardService;
import org.dorlanor.stextras.storage.STExtarsStorage;
import org.dorlanor.stextras.storage.quest.ISTExtrasQuests;
import org.dorlanor.stextras.storage.quest.STExtrasQuestStorage;

/**
 * Holds only static builders and handlers; the private constructor at the bottom keeps it from
 * being instantiated.
 */
public final class QuestCommands {
    /**
     * Picks which of a player's quest ids a list shows. ALL takes active and completed ids
     * whatever category is requested, so in that mode only the later per-definition category
     * filter narrows the list.
     */
    private enum QuestListMode {
        ALL,
        ACTIVE,
        COMPLETED
    }

    /**
     * Lets one helper attach the same category literals while each call site decides which handler
     * runs and which player it acts on; the int it returns becomes the command result.
     */
    @FunctionalInterface
    private interface CategoryExecutor {
        int execute(CategoryExecution execution);
    }

    /**
     * The root literal carries no requires predicate, so gating sits on the sub-branches: the
     * player arguments of summary and list, and the whole manage subtree.
     */
    public static LiteralArgumentBuilder<class_2168> build() {
        return class_2170.method_9247("quests")
                .then(buildCatalogCommands())
                .then(buildSummaryCommands())
                .then(buildListCommands())
                .then(buildMutationCommands());
    }

    /**
     * Gives "catalog list" with no category, which shows every registered definition, plus one
     * child per category literal.
     */
    private static LiteralArgumentBuilder<class_2168> buildCatalogCommands() {
        LiteralArgumentBuilder<class_2168> list = class_2170.method_9247("list")
                .executes(ctx -> handleCatalogList(ctx, null));
        // Uses addCategoryLiterals, so race prestige is reachable here only as "race-prestige";
        // the shorter "race" alias exists only under manage complete all.
        addCategoryLiterals(list, category -> handleCatalogList(category.ctx(), category.category()));

        return class_2170.method_9247("catalog")
                .then(list);
    }

    /**
     * Without an argument, reports on the sender through CommandSupport.self. The player branch
     * has its own requires predicate, so a source that fails it can only view itself.
     */
    private static LiteralArgumentBuilder<class_2168> buildSummaryCommands() {
        return class_2170.method_9247("summary")
                .executes(ctx -> handleSummary(ctx, CommandSupport.self(ctx)))
                .then(class_2170.method_9244("player", class_2186.method_9305())
                        .requires(src -> src.method_9259(2))
                        .executes(ctx -> handleSummary(ctx, class_2186.method_9315(ctx, "player"))));
    }

    /**
     * Accepted shapes are "list <mode>", "list <mode> <category>", "list <mode> <player>" and
     * "list <mode> <player> <category>", with the mode one of all, active or completed.
     */
    private static LiteralArgumentBuilder<class_2168> buildListCommands() {
        return class_2170.method_9247("list")
                .then(buildListModeBranch("all", QuestListMode.ALL))
                .then(buildListModeBranch("active", QuestListMode.ACTIVE))
                .then(buildListModeBranch("completed", QuestListMode.COMPLETED));
    }

    /**
     * The requires predicate on "manage" gates every child below it. Each of add, remove and
     * complete takes a quest id and then an optional player, and acts on the sender when no player
     * is given. Add suggests every registered id, while remove and complete suggest ids that are
     * currently active.
     */
    private static LiteralArgumentBuilder<class_2168> buildMutationCommands() {
        return class_2170.method_9247("manage")
                .requires(src -> src.method_9259(2))
                .then(class_2170.method_9247("add")
                        .then(class_2170.method_9244("id", class_2232.method_9441())
                                .suggests(QuestCommands::suggestAllQuestIds)
                                .executes(ctx -> handleQuestAdd(ctx, CommandSupport.self(ctx), class_2232.method_9443(ctx, "id")))
                                .then(class_2170.method_9244("player", class_2186.method_9305())
                                        .executes(ctx -> handleQuestAdd(ctx, class_2186.method_9315(ctx, "player"), class_2232.method_9443(ctx, "id"))))))
                .then(class_2170.method_9247("remove")
                        .then(class_2170.method_9244("id", class_2232.method_9441())
                                .suggests(QuestCommands::suggestCurrentQuestIds)
                                .executes(ctx -> handleQuestRemove(ctx, CommandSupport.self(ctx), class_2232.method_9443(ctx, "id")))
                                .then(class_2170.method_9244("player", class_2186.method_9305())
                                        .executes(ctx -> handleQuestRemove(ctx, class_2186.method_9315(ctx, "player"), class_2232.method_9443(ctx, "id"))))))
                .then(class_2170.method_9247("complete")
                        .then(buildCompleteAllBranch())
                        .then(class_2170.method_9244("id", class_2232.method_9441())
                                .suggests(QuestCommands::suggestCurrentQuestIds)
                                .executes(ctx -> handleQuestComplete(ctx, CommandSupport.self(ctx), class_2232.method_9443(ctx, "id")))
                                .then(class_2170.method_9244("player", class_2186.method_9305())
                                        .executes(ctx -> handleQuestComplete(ctx, class_2186.method_9315(ctx, "player"), class_2232.method_9443(ctx, "id"))))))
                .then(buildRepeatableCooldownCommands());
    }

    /**
     * Accepts "cooldown reset all [player]" or "cooldown reset <id> [player]". As with complete,
     * the "all" literal wins over the resource argument, and only repeatable quest ids are offered
     * as suggestions.
     */
    private static LiteralArgumentBuilder<class_2168> buildRepeatableCooldownCommands() {
        return class_2170.method_9247("cooldown")
                .then(class_2170.method_9247("reset")
                        .then(class_2170.method_9247("all")
                                .executes(ctx -> handleRepeatableCooldownResetAll(ctx, CommandSupport.self(ctx)))
                                .then(class_2170.method_9244("player", class_2186.method_9305())
                                        .executes(ctx -> handleRepeatableCooldownResetAll(ctx, class_2186.method_9315(ctx, "player")))))
                        .then(class_2170.method_9244("id", class_2232.method_9441())
                                .suggests(QuestCommands::suggestRepeatableQuestIds)
                                .executes(ctx -> handleRepeatableCooldownReset(ctx, CommandSupport.self(ctx), class_2232.method_9443(ctx, "id")))
                                .then(class_2170.method_9244("player", class_2186.method_9305())
                                        .executes(ctx -> handleRepeatableCooldownReset(ctx, class_2186.method_9315(ctx, "player"), class_2232.method_9443(ctx, "id"))))));
    }

    /**
     * Accepts "all", "all <category>", "all <player>" and "all <player> <category>". The no-player
     * paths complete the sender's quests, and a null category means every active quest.
     */
    private static LiteralArgumentBuilder<class_2168> buildCompleteAllBranch() {
        LiteralArgumentBuilder<class_2168> root = class_2170.method_9247("all")
                .executes(ctx -> handleQuestCompleteAll(ctx, CommandSupport.self(ctx), null));
        // addManageCategoryLiterals is used here, so both "race-prestige" and "race" select
        // RACE_PRESTIGE.
        addManageCategoryLiterals(root, category -> handleQuestCompleteAll(category.ctx(), CommandSupport.self(category.ctx()), category.category()));

        RequiredArgumentBuilder<class_2168, class_2300> playerArg = class_2170.method_9244("player", class_2186.method_9305())
                .requires(src -> src.method_9259(2))
                .executes(ctx -> handleQuestCompleteAll(ctx, CommandSupport.target(ctx, "player"), null));
        addManageCategoryLiterals(playerArg, category -> handleQuestCompleteAll(category.ctx(), CommandSupport.target(category.ctx(), "player"), category.category()));

        root.then(playerArg);
        return root;
    }

    /**
     * The mode literal runs on its own for the sender with no category. It also gets a player
     * argument child and the five category literals, and the mode is captured in each lambda.
     */
    private static LiteralArgumentBuilder<class_2168> buildListModeBranch(String name, QuestListMode mode) {
        LiteralArgumentBuilder<class_2168> root = class_2170.method_9247(name)
                .executes(ctx -> handlePlayerQuestList(ctx, CommandSupport.self(ctx), mode, null))
                .then(buildTargetListBranch(mode));
        addCategoryLiterals(root, category -> handlePlayerQuestList(category.ctx(), CommandSupport.self(category.ctx()), mode, category.category()));
        return root;
    }

    /**
     * Resolves the target with CommandSupport.target under its own requires predicate, and repeats
     * the category literals beneath the player argument.
     */
    private static RequiredArgumentBuilder<class_2168, ?> buildTargetListBranch(QuestListMode mode) {
        RequiredArgumentBuilder<class_2168, class_2300> playerArg = class_2170.method_9244("player", class_2186.method_9305())
                .requires(src -> src.method_9259(2))
                .executes(ctx -> handlePlayerQuestList(ctx, CommandSupport.target(ctx, "player"), mode, null));
        addCategoryLiterals(playerArg, category -> handlePlayerQuestList(category.ctx(), CommandSupport.target(category.ctx(), "player"), mode, category.category()));
        return playerArg;
    }

    /**
     * The registry's result is copied into a new list before sorting, so the sort never reorders
     * the registry's own collection. Quests are ordered by the string form of their id. A null
     * store is passed on, so every catalog line renders as idle with progress 0. The command
     * returns the number of quests shown.
     */
    private static int handleCatalogList(CommandContext<class_2168> ctx, QuestCategory category) {
        List<QuestDefinition> list = category == null
                ? new ArrayList<>(QuestRegistry.INSTANCE.all())
                : new ArrayList<>(QuestRegistry.INSTANCE.byCategory(category));
        list.sort(Comparator.comparing(quest -> quest.id.toString()));
        sendQuestList(ctx, null, "quest catalog" + formatCategorySuffix(category), list);
        return list.size();
    }

    /**
     * Each category row shows "active / completed" sizes; for example, 2 active and 5 completed
     * daily quests render as "2 / 5". Totals come from activeAll and completedAll. The command
     * always returns 1.
     */
    private static int handleSummary(CommandContext<class_2168> ctx, class_3222 player) {
        STExtrasQuestStorage store = ((ISTExtrasQuests)player).stextras$getQuests();
        CommandSupport.panel(ctx, "quest summary", List.of(
                CommandText.keyValue("player", CommandText.player(player)),
                CommandText.keyValue("active", CommandText.number(store.activeAll().size())),
                CommandText.keyValue("completed", CommandText.number(store.completedAll().size())),
                CommandText.keyValue("completed races", CommandText.number(store.getCompletedRaces().size())),
                CommandText.keyValue("daily", CommandText.value(store.active(QuestCategory.DAILY).size() + " / " + store.completed(QuestCategory.DAILY).size())),
                CommandText.keyValue("weekly", CommandText.value(store.active(QuestCategory.WEEKLY).size() + " / " + store.completed(QuestCategory.WEEKLY).size())),
                CommandText.keyValue("required", CommandText.value(store.active(QuestCategory.REQUIRED).size() + " / " + store.completed(QuestCategory.REQUIRED).size())),
                CommandText.keyValue("repeatable", CommandText.value(store.active(QuestCategory.REPEATABLE).size() + " / " + store.completed(QuestCategory.REPEATABLE).size())),
                CommandText.keyValue("race prestige", CommandText.value(store.active(QuestCategory.RACE_PRESTIGE).size() + " / " + store.completed(QuestCategory.RACE_PRESTIGE).size()))
        ));
        // Returns a fixed 1 because the summary shows no list whose size could serve as the
        // result.
        return 1;
    }

    private static int handlePlayerQuestList(CommandContext<class_2168> ctx, class_3222 player, QuestListMode mode, QuestCategory category) {
        STExtrasQuestStorage store = ((ISTExtrasQuests)player).stextras$getQuests();
        // A HashSet removes duplicates, so an id present in both active and completed appears once
        // in ALL mode.
        Set<class_2960> ids = switch (mode) {
            case ALL -> {
                Set<class_2960> all = new HashSet<>(store.activeAll());
                all.addAll(store.completedAll());
                yield all;
            }
            case ACTIVE -> new HashSet<>(category == null ? store.activeAll() : store.active(category));
            case COMPLETED -> new HashSet<>(category == null ? store.completedAll() : store.completed(category));
        };

        // Ids with no registered definition are dropped. The category check runs for every mode;
        // in ALL it is the only category filter, and in ACTIVE and COMPLETED it also drops ids
        // whose registered category differs from the requested one. The returned count therefore
        // counts only resolvable quests.
        List<QuestDefinition> list = ids.stream()
                .map(QuestRegistry.INSTANCE::byId)
                .filter(Objects::nonNull)
                .filter(quest -> category == null || quest.category == category)
                .sorted(Comparator.comparing(quest -> quest.id.toString()))
                .toList();

        // The title joins the player name, the lowercased mode and the category suffix, for
        // example "[active] [weekly]".
        sendQuestList(ctx, store, "player quests for " + CommandSupport.nameOf(player) + " [" + mode.name().toLowerCase() + "]" + formatCategorySuffix(category), list);
        return list.size();
    }

    /**
     * A null store means catalog mode. The first line is always the count; an empty list adds "no
     * quests found" and returns early without building the state sets.
     */
    private static void sendQuestList(CommandContext<class_2168> ctx, STExtrasQuestStorage store, String title, List<QuestDefinition> list) {
        List<class_2561> lines = new ArrayList<>();
        lines.add(CommandText.keyValue("count", CommandText.number(list.size())));
        if (list.isEmpty()) {
            lines.add(CommandText.label("no quests found"));
            CommandSupport.panel(ctx, title, lines);
            return;
        }

        // The active and completed ids are copied once into sets so each quest line does a hash
        // lookup instead of querying storage again. A null store yields empty sets, so every line
        // shows idle.
        Set<class_2960> activeAll = store == null ? Set.of() : new HashSet<>(store.activeAll());
        Set<class_2960> completedAll = store == null ? Set.of() : new HashSet<>(store.completedAll());
        for (QuestDefinition quest : list) {
            lines.add(formatQuestLine(store, activeAll, completedAll, quest));
        }

        CommandSupport.panel(ctx, title, lines);
    }

    /**
     * Completed wins over active when an id is in both sets, and a quest in neither is idle. The
     * line reads: name, state tag, lowercased creator, "->", target summary, then optional
     * progress and prestige tags, and the id in parentheses.
     */
    private static class_2561 formatQuestLine(STExtrasQuestStorage store, Set<class_2960> activeAll, Set<class_2960> completedAll, QuestDefinition quest) {
        boolean completed = completedAll.contains(quest.id);
        boolean active = activeAll.contains(quest.id);
        class_124 stateColor = completed
                ? class_124.field_1060
                : active ? class_124.field_1054 : class_124.field_1080;
        String stateText = completed ? "completed" : active ? "active" : "idle";
        int progress = store == null ? 0 : store.getProgress(quest.id);
        // Clamped to at least 1, so an amount of 0 or below shows as "x/1" rather than "x/0". For
        // example, progress 3 against amount 5 renders "3/5" in the not-yet-met color, and
        // progress 5 switches to the met color.
        int required = Math.max(1, quest.amount);
        // Falls back to the id's string form when the name is null or blank, so a line never shows
        // an empty name.
        String questName = quest.name == null || quest.name.isBlank() ? quest.id.toString() : quest.name;

        var line = class_2561.method_43473()
                .method_10852(CommandText.value(questName))
                .method_10852(class_2561.method_43470(" "))
                .method_10852(CommandText.tag(stateText, stateColor))
                .method_10852(class_2561.method_43470(" "))
                .method_10852(CommandText.label(quest.creator.name().toLowerCase()))
                .method_10852(class_2561.method_43470(" -> ").method_27692(class_124.field_1063))
                .method_10852(CommandText.value(targetSummary(quest)));

        // The progress tag is shown only for quests that report needing an amount; other quests
        // show no counter at all.
        if (!quest.noAmountRequired()) {
            class_124 progressColor = progress >= required ? class_124.field_1060 : class_124.field_1054;
            line.method_10852(class_2561.method_43470(" "))
                    .method_10852(CommandText.tag(progress + "/" + required, progressColor));
        }

        // Only REQUIRED quests show their prestige, for example "p2" when prestige is 2.
        if (quest.category == QuestCategory.REQUIRED) {
            line.method_10852(class_2561.method_43470(" "))
                    .method_10852(CommandText.tag("p" + quest.prestige, class_124.field_1076));
        }

        line.method_10852(class_2561.method_43470(" ").method_27692(class_124.field_1063))
                .method_10852(class_2561.method_43470("(").method_27692(class_124.field_1063))
                .method_10852(CommandText.resource(quest.id))
                .method_10852(class_2561.method_43470(")").method_27692(class_124.field_1063));
        return line;
    }

    /**
     * A single type is shown through its own toString, and several through the list's toString.
     * With no types it shows the mob category's enum name, or "Any" when that is null too.
     */
    private static String targetSummary(QuestDefinition quest) {
        if (!quest.types.isEmpty()) {
            return quest.types.size() == 1 ? quest.types.get(0).toString() : quest.types.toString();
        }
        return quest.mobCategory != null ? quest.mobCategory.name() : "Any";
    }

    /**
     * The id must resolve in the registry, otherwise a failure message is sent and the command
     * returns 0. A valid id goes to STExtarsStorage.Quests.addActive and the command returns 1.
     */
    private static int handleQuestAdd(CommandContext<class_2168> ctx, class_3222 player, class_2960 id) {
        QuestDefinition quest = QuestRegistry.INSTANCE.byId(id);
        if (quest == null) {
            CommandSupport.failure(ctx, questActionLine("unknown quest", player, id));
            return 0;
        }

        STExtarsStorage.Quests.addActive(player, id);
        CommandSupport.success(ctx, questActionLine("quest added", player, id), true);
        return 1;
    }

    /**
     * The registry is not consulted, so any id is passed straight to removeActive and success is
     * reported even when the player never had that quest active.
     */
    private static int handleQuestRemove(CommandContext<class_2168> ctx, class_3222 player, class_2960 id) {
        STExtarsStorage.Quests.removeActive(player, id);
        CommandSupport.success(ctx, questActionLine("quest removed", player, id), true);
        return 1;
    }

    /**
     * The quest is marked completed before rewards are granted. Whether it is currently active is
     * not checked, so any registered quest can be completed this way.
     */
    private static int handleQuestComplete(CommandContext<class_2168> ctx, class_3222 player, class_2960 id) {
        QuestDefinition quest = QuestRegistry.INSTANCE.byId(id);
        if (quest == null) {
            CommandSupport.failure(ctx, questActionLine("unknown quest", player, id));
            return 0;
        }

        STExtrasQuestStorage store = ((ISTExtrasQuests)player).stextras$getQuests();
        store.markCompleted(id);
        QuestRewardService.grant(player, quest);
        CommandSupport.success(ctx, questActionLine("quest completed", player, id), true);
        return 1;
    }

    /**
     * Quests are handled in the order returned by CommandSupport.sortIds. Ids with no definition,
     * or whose registered category differs from the requested one, count as skipped. For example,
     * three active daily ids with one unregistered give completed 2 and a "skipped 1" tag. The
     * result is the number completed, 0 when none were.
     */
    private static int handleQuestCompleteAll(CommandContext<class_2168> ctx, class_3222 player, QuestCategory category) {
        STExtrasQuestStorage store = ((ISTExtrasQuests)player).stextras$getQuests();
        Collection<class_2960> activeIds = category == null ? store.activeAll() : store.active(category);
        List<class_2960> ids = CommandSupport.sortIds(activeIds);
        int completed = 0;
        int skipped = 0;

        for (class_2960 id : ids) {
            QuestDefinition quest = QuestRegistry.INSTANCE.byId(id);
            if (quest == null) {
                skipped++;
                continue;
            }
            if (category != null && quest.category != category) {
                skipped++;
                continue;
            }

            store.markCompleted(id);
            QuestRewardService.grant(player, quest);
            completed++;
        }

        // The sync runs once after the loop, not once per quest, and only when the storage reports
        // changes.
        if (store.isDirty()) {
            store.syncAllTo(player);
            store.clearDirty();
        }

        class_5250 message = class_2561.method_43473()
                .method_10852(CommandText.label("completed active quests"))
                .method_10852(class_2561.method_43470(" "))
                .method_10852(CommandText.player(player))
                .method_10852(class_2561.method_43470(" -> ").method_27692(class_124.field_1063))
                .method_10852(CommandText.number(completed));
        // The category tag uses categoryLabel, so RACE_PRESTIGE appears as "race" in this message.
        if (category != null) {
            message.method_10852(class_2561.method_43470(" "))
                    .method_10852(CommandText.tag(categoryLabel(category), class_124.field_1075));
        }
        if (skipped > 0) {
            message.method_10852(class_2561.method_43470(" "))
                    .method_10852(CommandText.tag("skipped " + skipped, class_124.field_1063));
        }
        CommandSupport.success(ctx, message, true);
        return completed;
    }

    /**
     * Rejects unknown ids and non-repeatable quests with a failure and returns 0. The remaining
     * cooldown is read before clearing so the message can show how much was waived. After
     * clearing, RepeatableQuestService.tryStartRepeatable is called for that one quest.
     */
    private static int handleRepeatableCooldownReset(CommandContext<class_2168> ctx, class_3222 player, class_2960 id) {
        QuestDefinition quest = QuestRegistry.INSTANCE.byId(id);
        if (quest == null) {
            CommandSupport.failure(ctx, questActionLine("unknown quest", player, id));
            return 0;
        }
        if (quest.category != QuestCategory.REPEATABLE) {
            CommandSupport.failure(ctx, questActionLine("not a repeatable quest", player, id));
            return 0;
        }

        STExtrasQuestStorage store = ((ISTExtrasQuests)player).stextras$getQuests();
        long remaining = store.cooldownRemaining(id);
        store.clearCooldown(id);
        RepeatableQuestService.tryStartRepeatable(player, id);
        if (store.isDirty()) {
            store.syncAllTo(player);
            store.clearDirty();
        }

        class_5250 message = class_2561.method_43473()
                .method_10852(CommandText.label("repeatable cooldown reset"))
                .method_10852(class_2561.method_43470(" "))
                .method_10852(CommandText.player(player))
                .method_10852(class_2561.method_43470(" -> ").method_27692(class_124.field_1063))
                .method_10852(CommandText.namedResource(id));
        // The duration tag is added only when some cooldown was left; with 0 remaining the message
        // ends at the quest id.
        if (remaining > 0) {
            message.method_10852(class_2561.method_43470(" "))
                    .method_10852(CommandText.tag(CommandSupport.formatDuration(remaining), class_124.field_1075));
        }
        CommandSupport.success(ctx, message, true);
        return 1;
    }

    /**
     * Every repeatable quest's cooldown is cleared, but only those with time still left are
     * counted. For example, four repeatables with one on cooldown give a result of 1.
     * ensureRepeatablesApplied is then called once for the player, after all the clears.
     */
    private static int handleRepeatableCooldownResetAll(CommandContext<class_2168> ctx, class_3222 player) {
        STExtrasQuestStorage store = ((ISTExtrasQuests)player).stextras$getQuests();
        int reset = 0;
        for (QuestDefinition quest : QuestRegistry.INSTANCE.byCategory(QuestCategory.REPEATABLE)) {
            if (store.cooldownRemaining(quest.id) > 0) {
                reset++;
            }
            store.clearCooldown(quest.id);
        }

        RepeatableQuestService.ensureRepeatablesApplied(player);
        if (store.isDirty()) {
            store.syncAllTo(player);
            store.clearDirty();
        }

        class_5250 message = class_2561.method_43473()
                .method_10852(CommandText.label("reset repeatable cooldowns"))
                .method_10852(class_2561.method_43470(" "))
                .method_10852(CommandText.player(player))
                .method_10852(class_2561.method_43470(" -> ").method_27692(class_124.field_1063))
                .method_10852(CommandText.number(reset));
        CommandSupport.success(ctx, message, true);
        return reset;
    }

    /**
     * Builds the shared "label player -> quest" message used by add, remove, complete and the
     * failure paths.
     */
    private static class_2561 questActionLine(String label, class_3222 player, class_2960 id) {
        return class_2561.method_43473()
                .method_10852(CommandText.label(label))
                .method_10852(class_2561.method_43470(" "))
                .method_10852(CommandText.player(player))
                .method_10852(class_2561.method_43470(" -> ").method_27692(class_124.field_1063))
                .method_10852(CommandText.namedResource(id));
    }

    /**
     * Suggests every registered quest id, as returned by CommandSupport.allQuestIds.
     */
    private static CompletableFuture<Suggestions> suggestAllQuestIds(CommandContext<class_2168> ctx, SuggestionsBuilder builder) {
        return CommandSupport.suggestQuestIds(builder, CommandSupport::allQuestIds);
    }

    /**
     * Suggestions are based on the command source, not on any typed player argument, since the id
     * is parsed before the optional player.
     */
    private static CompletableFuture<Suggestions> suggestCurrentQuestIds(CommandContext<class_2168> ctx, SuggestionsBuilder builder) {
        return CommandSupport.suggestQuestIds(builder, () -> activeQuestIdsForSuggestions(ctx));
    }

    private static CompletableFuture<Suggestions> suggestRepeatableQuestIds(CommandContext<class_2168> ctx, SuggestionsBuilder builder) {
        return CommandSupport.suggestQuestIds(builder, QuestCommands::repeatableQuestIds);
    }

    /**
     * A player source gets only its own active ids. A set merges ids shared by several online
     * players, and the result is sorted through CommandSupport.sortIds.
     */
    private static List<class_2960> activeQuestIdsForSuggestions(CommandContext<class_2168> ctx) {
        Set<class_2960> ids = new HashSet<>();
        class_3222 sourcePlayer = ctx.getSource().method_9228() instanceof class_3222 player ? player : null;
        if (sourcePlayer != null) {
            ids.addAll(STExtarsStorage.Quests.active(sourcePlayer));
            return CommandSupport.sortIds(ids);
        }

        // Without a player source, suggest the active quests of everyone online.
        MinecraftServer server = ctx.getSource().method_9211();
        if (server == null) {
            // With no server available, nothing is suggested.
            return List.of();
        }
        for (class_3222 player : server.method_3760().method_14571()) {
            ids.addAll(STExtarsStorage.Quests.active(player));
        }
        return CommandSupport.sortIds(ids);
    }

    /**
     * Sorted by method_12836 and then method_12832, so suggestion order does not depend on the
     * registry's iteration order.
     */
    private static List<class_2960> repeatableQuestIds() {
        return QuestRegistry.INSTANCE.byCategory(QuestCategory.REPEATABLE).stream()
                .map(quest -> quest.id)
                .sorted(Comparator.comparing(class_2960::method_12836)
                        .thenComparing(class_2960::method_12832))
                .toList();
    }

    /**
     * Gives " [weekly]" for WEEKLY and an empty string for null, so titles without a category get
     * no brackets.
     */
    private static String formatCategorySuffix(QuestCategory category) {
        return category == null ? "" : " [" + category.name().toLowerCase() + "]";
    }

    /**
     * RACE_PRESTIGE is labeled "race". Because this switch expression has no default, a new
     * QuestCategory constant needs a case here or the code stops compiling.
     */
    private static String categoryLabel(QuestCategory category) {
        return switch (category) {
            case DAILY -> "daily";
            case WEEKLY -> "weekly";
            case REQUIRED -> "required";
            case REPEATABLE -> "repeatable";
            case RACE_PRESTIGE -> "race";
        };
    }

    /**
     * Carries the original command context together with the category chosen by the matched
     * literal, so one executor can serve every category.
     */
    private record CategoryExecution(CommandContext<class_2168> ctx, QuestCategory category) {
    }

    /**
     * The self-typed generic lets this work on literal and argument builders alike. It adds daily,
     * weekly, required, repeatable and race-prestige, each calling the executor with its category;
     * the returned builder only allows chaining.
     */
    private static <T extends ArgumentBuilder<class_2168, T>> T addCategoryLiterals(T builder, CategoryExecutor executor) {
        builder.then(class_2170.method_9247("daily")
                .executes(ctx -> executor.execute(new CategoryExecution(ctx, QuestCategory.DAILY))));
        builder.then(class_2170.method_9247("weekly")
                .executes(ctx -> executor.execute(new CategoryExecution(ctx, QuestCategory.WEEKLY))));
        builder.then(class_2170.method_9247("required")
                .executes(ctx -> executor.execute(new CategoryExecution(ctx, QuestCategory.REQUIRED))));
        builder.then(class_2170.method_9247("repeatable")
                .executes(ctx -> executor.execute(new CategoryExecution(ctx, QuestCategory.REPEATABLE))));
        builder.then(class_2170.method_9247("race-prestige")
                .executes(ctx -> executor.execute(new CategoryExecution(ctx, QuestCategory.RACE_PRESTIGE))));
        return builder;
    }

    /**
     * Adds a "race" literal for RACE_PRESTIGE on top of the standard five, so both spellings work
     * where this helper is used.
     */
    private static <T extends ArgumentBuilder<class_2168, T>> T addManageCategoryLiterals(T builder, CategoryExecutor executor) {
        addCategoryLiterals(builder, executor);
        builder.then(class_2170.method_9247("race")
                .executes(ctx -> executor.execute(new CategoryExecution(ctx, QuestCategory.RACE_PRESTIGE))));
        return builder;
    }

    private QuestCommands() {
    }
}
