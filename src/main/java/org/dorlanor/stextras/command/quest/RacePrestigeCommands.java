/*
 * Builds the race prestige command tree and handles its four subcommands: listing known races with
 * their completion status, showing the race prestige quests for one race, and marking or unmarking
 * a race as complete for a player. Each handler reads the player's quest storage through the
 * ISTExtrasQuests cast and writes either a panel or a one-line message back to the command source.
 * The known races come from the race prestige metadata registry, or from the races named by race
 * prestige quests when that registry is empty. The player's current race is looked up through
 * RaceAPI. The two editing handlers send a network sync only when the store reports itself dirty
 * after the change, and then clear that flag.
 */
package org.dorlanor.stextras.command.quest;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import io.github.manasmods.manascore.race.api.ManasRaceInstance;
import io.github.manasmods.manascore.race.api.RaceAPI;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2232;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5250;

import org.dorlanor.stextras.command.support.CommandSupport;
import org.dorlanor.stextras.command.support.CommandText;
import org.dorlanor.stextras.net.STExtrasQuestSync;
import org.dorlanor.stextras.quest.definition.QuestCategory;
import org.dorlanor.stextras.quest.definition.QuestDefinition;
import org.dorlanor.stextras.quest.registry.QuestRegistry;
import org.dorlanor.stextras.quest.registry.RacePrestigeMetadataRegistry;
import org.dorlanor.stextras.storage.quest.ISTExtrasQuests;
import org.dorlanor.stextras.storage.quest.STExtrasQuestStorage;

public final class RacePrestigeCommands {
    /**
     * Used by the race arguments of quests, mark-complete and unmark-complete; it calls
     * knownRaceIds on each suggestion request, so the suggestions follow the registries' contents
     * at that moment.
     */
    private static final SuggestionProvider<class_2168> RACE_SUGGESTIONS = (ctx, builder) -> CommandSupport.suggestResources(builder, RacePrestigeCommands::knownRaceIds);

    /**
     * A subcommand without the trailing player argument acts on the source itself through
     * CommandSupport.self, and the player argument targets another player. Only mark-complete and
     * unmark-complete carry the method_9259(2) source check here; races and quests have none.
     */
    public static LiteralArgumentBuilder<class_2168> build() {
        return class_2170.method_9247("race")
            .then(class_2170.method_9247("prestige")
                .then(class_2170.method_9247("races")
                    .executes((ctx) -> listRaces(ctx, CommandSupport.self(ctx)))
                    .then(class_2170.method_9244("player", class_2186.method_9305())
                        .executes((ctx) -> listRaces(ctx, class_2186.method_9315(ctx, "player")))))
                .then(class_2170.method_9247("quests")
                    .then(class_2170.method_9244("race", class_2232.method_9441())
                        .suggests(RACE_SUGGESTIONS)
                        .executes((ctx) -> showRaceQuests(ctx, CommandSupport.self(ctx), class_2232.method_9443(ctx, "race")))
                        .then(class_2170.method_9244("player", class_2186.method_9305())
                            .executes((ctx) -> showRaceQuests(ctx, class_2186.method_9315(ctx, "player"), class_2232.method_9443(ctx, "race"))))))
                .then(class_2170.method_9247("mark-complete")
                    .requires((src) -> src.method_9259(2))
                    .then(class_2170.method_9244("race", class_2232.method_9441())
                        .suggests(RACE_SUGGESTIONS)
                        .executes((ctx) -> markComplete(ctx, CommandSupport.self(ctx), class_2232.method_9443(ctx, "race")))
                        .then(class_2170.method_9244("player", class_2186.method_9305())
                            .executes((ctx) -> markComplete(ctx, class_2186.method_9315(ctx, "player"), class_2232.method_9443(ctx, "race"))))))
                .then(class_2170.method_9247("unmark-complete")
                    .requires((src) -> src.method_9259(2))
                    .then(class_2170.method_9244("race", class_2232.method_9441())
                        .suggests(RACE_SUGGESTIONS)
                        .executes((ctx) -> unmarkComplete(ctx, CommandSupport.self(ctx), class_2232.method_9443(ctx, "race")))
                        .then(class_2170.method_9244("player", class_2186.method_9305())
                            .executes((ctx) -> unmarkComplete(ctx, class_2186.method_9315(ctx, "player"), class_2232.method_9443(ctx, "race")))))));
    }

    private static List<class_2960> knownRaceIds() {
        // Metadata ids win outright: quest-referenced races are read only when the metadata
        // registry returns none. A race that has quests but no metadata entry is therefore left
        // out whenever at least one metadata entry exists. The LinkedHashSet drops duplicates, so
        // two quests for the same race yield one id.
        Set<class_2960> ids = new LinkedHashSet<>(RacePrestigeMetadataRegistry.INSTANCE.getAllRaceIds());
        if (ids.isEmpty()) {
            // Fall back to the races referenced by race prestige quests
            ids.addAll(QuestRegistry.INSTANCE.byCategory(QuestCategory.RACE_PRESTIGE).stream().map((quest) -> quest.race).filter(Objects::nonNull).collect(Collectors.toList()));
        }

        return CommandSupport.sortIds(ids);
    }

    /**
     * Returns the number of races listed, or 1 when no race is known, so the result is at least 1
     * either way.
     */
    private static int listRaces(CommandContext<class_2168> ctx, class_3222 player) {
        STExtrasQuestStorage store = ((ISTExtrasQuests)player).stextras$getQuests();
        Set<class_2960> completed = store.getCompletedRaces();
        List<class_2960> all = knownRaceIds();
        List<class_2561> lines = new ArrayList<>();
        lines.add(CommandText.keyValue("player", CommandText.player(player)));
        // This line appears only when the player has a race that resolves to a registry id.
        currentRaceId(player).ifPresent((race) -> lines.add(CommandText.keyValue("current race", CommandText.namedResource(race))));
        if (all.isEmpty()) {
            lines.add(CommandText.label("no race prestige data found"));
            CommandSupport.panel(ctx, "race prestige", lines);
            return 1;
        } else {
            for(class_2960 id : all) {
                // Completion comes from the store's completed-races set and does not depend on the
                // current race, so one race can be tagged both complete and current.
                boolean done = completed.contains(id);
                // currentRaceId is queried again for each race rather than cached; with three
                // known races, RaceAPI is consulted three times here plus once above.
                boolean isCurrent = currentRaceId(player).map(id::equals).orElse(false);
                class_5250 line = class_2561.method_43473().method_10852(CommandText.namedResource(id)).method_10852(class_2561.method_43470(" ")).method_10852(CommandText.tag(done ? "complete" : "pending", done ? class_124.field_1060 : class_124.field_1061));
                if (isCurrent) {
                    line.method_10852(class_2561.method_43470(" ")).method_10852(CommandText.tag("current", class_124.field_1054));
                }

                lines.add(line);
            }

            CommandSupport.panel(ctx, "race prestige", lines);
            return all.size();
        }
    }

    /**
     * Returns 0 with a failure message when no race prestige quest names raceId; otherwise returns
     * the number of quests shown, ordered by the string form of their ids.
     */
    private static int showRaceQuests(CommandContext<class_2168> ctx, class_3222 player, class_2960 raceId) {
        List<QuestDefinition> quests = QuestRegistry.INSTANCE.byCategory(QuestCategory.RACE_PRESTIGE).stream().filter((q) -> raceId.equals(q.race)).sorted(Comparator.comparing((q) -> q.id.toString())).toList();
        if (quests.isEmpty()) {
            CommandSupport.failure(ctx, class_2561.method_43473().method_10852(CommandText.label("no race prestige quests for")).method_10852(class_2561.method_43470(" ")).method_10852(CommandText.namedResource(raceId)));
            return 0;
        } else {
            boolean isCurrent = currentRaceId(player).map(raceId::equals).orElse(false);
            STExtrasQuestStorage store = ((ISTExtrasQuests)player).stextras$getQuests();
            // The active and completed sets are read only when raceId is the player's current
            // race. For any other race both sets are empty, so every line renders as idle even if
            // the store holds entries for those quest ids.
            Set<class_2960> active = isCurrent ? new HashSet<>(store.active(QuestCategory.RACE_PRESTIGE)) : Set.of();
            Set<class_2960> completed = isCurrent ? new HashSet<>(store.completed(QuestCategory.RACE_PRESTIGE)) : Set.of();
            List<class_2561> lines = new ArrayList<>();
            lines.add(CommandText.keyValue("player", CommandText.player(player)));
            lines.add(CommandText.keyValue("race", CommandText.namedResource(raceId)));
            if (!isCurrent) {
                lines.add(CommandText.label("not the current race; progress shown as idle"));
            }

            for(QuestDefinition quest : quests) {
                lines.add(formatRaceQuestLine(store, active, completed, isCurrent, quest));
            }

            CommandSupport.panel(ctx, "race prestige quests", lines);
            return quests.size();
        }
    }

    /**
     * Completed takes precedence over active, so a quest id present in both sets is shown as
     * completed.
     */
    private static class_2561 formatRaceQuestLine(STExtrasQuestStorage store, Set<class_2960> active, Set<class_2960> completed, boolean isCurrent, QuestDefinition quest) {
        // Quests with no required amount count as needing 1, and an amount of 0 or below is also
        // raised to 1, so the displayed denominator is never zero.
        int required = quest.noAmountRequired() ? 1 : Math.max(1, quest.amount);
        String state;
        class_124 color;
        if (isCurrent && completed.contains(quest.id)) {
            state = "completed";
            color = class_124.field_1060;
        } else if (isCurrent && active.contains(quest.id)) {
            // Progress is capped at required: stored progress 7 with amount 5 displays as 5/5.
            state = Math.min(store.getProgress(quest.id), required) + "/" + required;
            color = class_124.field_1054;
        } else {
            state = "idle";
            color = class_124.field_1080;
        }

        // The target shows the types list if it is non-empty, otherwise the mob category name,
        // otherwise the literal Any.
        String target = !quest.types.isEmpty() ? quest.types.toString() : (quest.mobCategory != null ? quest.mobCategory.name() : "Any");
        // A null or blank name falls back to the quest id string.
        String questName = quest.name != null && !quest.name.isBlank() ? quest.name : quest.id.toString();
        return class_2561.method_43473().method_10852(CommandText.value(questName)).method_10852(class_2561.method_43470(" ")).method_10852(CommandText.tag(state, color)).method_10852(class_2561.method_43470(" ")).method_10852(CommandText.label(quest.creator.name().toLowerCase())).method_10852(class_2561.method_43470(" -> ").method_27692(class_124.field_1063)).method_10852(CommandText.value(target)).method_10852(class_2561.method_43470(" ").method_27692(class_124.field_1063)).method_10852(class_2561.method_43470("(").method_27692(class_124.field_1063)).method_10852(CommandText.resource(quest.id)).method_10852(class_2561.method_43470(")").method_27692(class_124.field_1063));
    }

    /**
     * When the race is already complete, the store is left unchanged and only an info message is
     * sent. Both branches return 1, so the result does not show whether anything changed.
     */
    private static int markComplete(CommandContext<class_2168> ctx, class_3222 player, class_2960 raceId) {
        STExtrasQuestStorage store = ((ISTExtrasQuests)player).stextras$getQuests();
        if (store.hasCompletedRace(raceId)) {
            CommandSupport.info(ctx, raceLine("race already complete", player, raceId), false);
            return 1;
        } else {
            store.addCompletedRace(raceId);
            // The sync is sent only if addCompletedRace left the store dirty. Clearing the flag
            // after the send resets it for the next change.
            if (store.isDirty()) {
                STExtrasQuestSync.sendTo(player, store.toNet());
                store.clearDirty();
            }

            CommandSupport.success(ctx, raceLine("race marked complete", player, raceId), true);
            return 1;
        }
    }

    /**
     * Mirrors markComplete. A race that is not marked complete gets an info message and no store
     * change; otherwise the race is removed and synced under the same dirty-flag rule.
     */
    private static int unmarkComplete(CommandContext<class_2168> ctx, class_3222 player, class_2960 raceId) {
        STExtrasQuestStorage store = ((ISTExtrasQuests)player).stextras$getQuests();
        if (!store.hasCompletedRace(raceId)) {
            CommandSupport.info(ctx, raceLine("race not complete", player, raceId), false);
            return 1;
        } else {
            store.removeCompletedRace(raceId);
            if (store.isDirty()) {
                STExtrasQuestSync.sendTo(player, store.toNet());
                store.clearDirty();
            }

            CommandSupport.success(ctx, raceLine("race completion removed", player, raceId), true);
            return 1;
        }
    }

    /**
     * Shared message body for the mark and unmark outcomes: the label, the player, an arrow, then
     * the race name.
     */
    private static class_2561 raceLine(String label, class_3222 player, class_2960 raceId) {
        return class_2561.method_43473().method_10852(CommandText.label(label)).method_10852(class_2561.method_43470(" ")).method_10852(CommandText.player(player)).method_10852(class_2561.method_43470(" -> ").method_27692(class_124.field_1063)).method_10852(CommandText.namedResource(raceId));
    }

    /**
     * Empty when the player has no race instance, and also when the race registry returns a null
     * id for that instance's race, because Optional.ofNullable absorbs the null.
     */
    private static Optional<class_2960> currentRaceId(class_3222 player) {
        Optional<ManasRaceInstance> raceInstance = RaceAPI.getRaceFrom(player).getRace();
        if (raceInstance.isEmpty()) {
            return Optional.empty();
        } else {
            return Optional.ofNullable(RaceAPI.getRaceRegistry().getId(raceInstance.get().getRace()));
        }
    }

    private RacePrestigeCommands() {
    }
}
