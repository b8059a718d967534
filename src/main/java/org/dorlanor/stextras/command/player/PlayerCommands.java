/*
 * Builds the player sub-tree and handles its commands by casting the target player to
 * ISTExtrasPlayer, then reading or writing essence, soul grade and two separate locked-skill
 * collections. Every leaf has a sender-targeted form, resolved through CommandSupport.self, and a
 * form with a trailing player argument. Lock commands first go through ensureSkillExistsAndOwned,
 * which checks the skill registry and grants the skill if the player lacks it; unlock and clear
 * touch only the stored collection. Replies are assembled by four line helpers and sent through
 * CommandSupport. The int each handler returns is the Brigadier result: 1 or 0 for actions, and
 * the value or count for queries.
 */
package org.dorlanor.stextras.command.player;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.manascore.skill.impl.SkillStorage;
import io.github.manasmods.tensura.ability.SkillHelper;
import io.github.manasmods.tensura.ability.TensuraSkillInstance;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2232;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

import org.dorlanor.stextras.command.support.CommandSupport;
import org.dorlanor.stextras.command.support.CommandText;
import org.dorlanor.stextras.storage.player.ISTExtrasPlayer;

/**
 * Owns all {@code /stextras player ...} commands: reincarnation essence, soul grade, and locked skill tooling
 * for the data stored in {@link ISTExtrasPlayer}.
 */
public final class PlayerCommands {
    private PlayerCommands() {
    }

    /* Builds the `player` literal; requires permission level 2. */
    public static LiteralArgumentBuilder<class_2168> build() {
        // The requires check sits on this literal, so it gates every leaf beneath it, including
        // the read-only get and list queries.
        return class_2170.method_9247("player")
                .requires(source -> source.method_9259(2))
                .then(buildSummaryCommand())
                .then(buildEssenceCommands())
                .then(buildSoulGradeCommands())
                .then(buildLockedSkillsCommands())
                .then(buildAdminLockedSkillsCommands());
    }

    /* `/stextras player summary` aggregates a player's stats into one panel. */
    private static LiteralArgumentBuilder<class_2168> buildSummaryCommand() {
        // With no argument the sender is the target; the nested player argument replaces the
        // sender. The same two-branch shape repeats in every builder below.
        return class_2170.method_9247("summary")
                .executes(ctx -> handleSummary(ctx, CommandSupport.self(ctx)))
                .then(class_2170.method_9244("player", class_2186.method_9305())
                        .executes(ctx -> handleSummary(ctx, class_2186.method_9315(ctx, "player"))));
    }

    /* Builds the `essence` literal with get, set and add leaves. */
    private static LiteralArgumentBuilder<class_2168> buildEssenceCommands() {
        // set bounds amount below at 0 while add accepts any int, including negatives. The amount
        // comes before the optional player, as in essence add -5 followed by a player name, and
        // both branches read it back by the name amount.
        return class_2170.method_9247("essence")
                .then(class_2170.method_9247("get")
                        .executes(ctx -> handleEssenceGet(ctx, CommandSupport.self(ctx)))
                        .then(class_2170.method_9244("player", class_2186.method_9305())
                                .executes(ctx -> handleEssenceGet(ctx, class_2186.method_9315(ctx, "player")))))
                .then(class_2170.method_9247("set")
                        .then(class_2170.method_9244("amount", IntegerArgumentType.integer(0))
                                .executes(ctx -> handleEssenceSet(ctx, CommandSupport.self(ctx), IntegerArgumentType.getInteger(ctx, "amount")))
                                .then(class_2170.method_9244("player", class_2186.method_9305())
                                        .executes(ctx -> handleEssenceSet(ctx, class_2186.method_9315(ctx, "player"),
                                                IntegerArgumentType.getInteger(ctx, "amount"))))))
                .then(class_2170.method_9247("add")
                        .then(class_2170.method_9244("amount", IntegerArgumentType.integer())
                                .executes(ctx -> handleEssenceAdd(ctx, CommandSupport.self(ctx), IntegerArgumentType.getInteger(ctx, "amount")))
                                .then(class_2170.method_9244("player", class_2186.method_9305())
                                        .executes(ctx -> handleEssenceAdd(ctx, class_2186.method_9315(ctx, "player"),
                                                IntegerArgumentType.getInteger(ctx, "amount"))))));
    }

    /* Mirrors the essence command shape for soul grade. */
    private static LiteralArgumentBuilder<class_2168> buildSoulGradeCommands() {
        // Here the set argument is named value while add keeps amount, and each executes lambda
        // reads its own name; renaming one argument without its getInteger call makes the command
        // throw when run.
        return class_2170.method_9247("soulgrade")
                .then(class_2170.method_9247("get")
                        .executes(ctx -> handleSoulGradeGet(ctx, CommandSupport.self(ctx)))
                        .then(class_2170.method_9244("player", class_2186.method_9305())
                                .executes(ctx -> handleSoulGradeGet(ctx, class_2186.method_9315(ctx, "player")))))
                .then(class_2170.method_9247("set")
                        .then(class_2170.method_9244("value", IntegerArgumentType.integer(0))
                                .executes(ctx -> handleSoulGradeSet(ctx, CommandSupport.self(ctx), IntegerArgumentType.getInteger(ctx, "value")))
                                .then(class_2170.method_9244("player", class_2186.method_9305())
                                        .executes(ctx -> handleSoulGradeSet(ctx, class_2186.method_9315(ctx, "player"),
                                                IntegerArgumentType.getInteger(ctx, "value"))))))
                .then(class_2170.method_9247("add")
                        .then(class_2170.method_9244("amount", IntegerArgumentType.integer())
                                .executes(ctx -> handleSoulGradeAdd(ctx, CommandSupport.self(ctx), IntegerArgumentType.getInteger(ctx, "amount")))
                                .then(class_2170.method_9244("player", class_2186.method_9305())
                                        .executes(ctx -> handleSoulGradeAdd(ctx, class_2186.method_9315(ctx, "player"),
                                                IntegerArgumentType.getInteger(ctx, "amount"))))));
    }

    /* Builds the `locked-skills` literal with list, lock, unlock and clear leaves. */
    private static LiteralArgumentBuilder<class_2168> buildLockedSkillsCommands() {
        // Suggestions are only hints, so any id can be typed. lock validates it against the skill
        // registry, unlock only checks the stored collection, and list and clear take just the
        // optional player.
        return class_2170.method_9247("locked-skills")
                .then(class_2170.method_9247("list")
                        .executes(ctx -> handleLockedSkillList(ctx, CommandSupport.self(ctx)))
                        .then(class_2170.method_9244("player", class_2186.method_9305())
                                .executes(ctx -> handleLockedSkillList(ctx, class_2186.method_9315(ctx, "player")))))
                .then(class_2170.method_9247("lock")
                        .then(class_2170.method_9244("id", class_2232.method_9441())
                                .suggests(PlayerCommands::suggestAllSkillIds)
                                .executes(ctx -> handleLockedSkillLock(ctx, CommandSupport.self(ctx), class_2232.method_9443(ctx, "id")))
                                .then(class_2170.method_9244("player", class_2186.method_9305())
                                        .executes(ctx -> handleLockedSkillLock(ctx, class_2186.method_9315(ctx, "player"),
                                                class_2232.method_9443(ctx, "id"))))))
                .then(class_2170.method_9247("unlock")
                        .then(class_2170.method_9244("id", class_2232.method_9441())
                                .suggests(PlayerCommands::suggestAllSkillIds)
                                .executes(ctx -> handleLockedSkillUnlock(ctx, CommandSupport.self(ctx), class_2232.method_9443(ctx, "id")))
                                .then(class_2170.method_9244("player", class_2186.method_9305())
                                        .executes(ctx -> handleLockedSkillUnlock(ctx, class_2186.method_9315(ctx, "player"),
                                                class_2232.method_9443(ctx, "id"))))))
                .then(class_2170.method_9247("clear")
                        .executes(ctx -> handleLockedSkillClear(ctx, CommandSupport.self(ctx)))
                        .then(class_2170.method_9244("player", class_2186.method_9305())
                                .executes(ctx -> handleLockedSkillClear(ctx, class_2186.method_9315(ctx, "player")))));
    }

    /* Builds the `admin-locked-skills` literal, same shape as `locked-skills`. */
    private static LiteralArgumentBuilder<class_2168> buildAdminLockedSkillsCommands() {
        // These leaves route to the admin handlers and the admin collection; neither lock handler
        // here looks at the other collection, so one id can be locked in both.
        return class_2170.method_9247("admin-locked-skills")
                .then(class_2170.method_9247("list")
                        .executes(ctx -> handleAdminLockedSkillList(ctx, CommandSupport.self(ctx)))
                        .then(class_2170.method_9244("player", class_2186.method_9305())
                                .executes(ctx -> handleAdminLockedSkillList(ctx, class_2186.method_9315(ctx, "player")))))
                .then(class_2170.method_9247("lock")
                        .then(class_2170.method_9244("id", class_2232.method_9441())
                                .suggests(PlayerCommands::suggestAllSkillIds)
                                .executes(ctx -> handleAdminLockedSkillLock(ctx, CommandSupport.self(ctx), class_2232.method_9443(ctx, "id")))
                                .then(class_2170.method_9244("player", class_2186.method_9305())
                                        .executes(ctx -> handleAdminLockedSkillLock(ctx, class_2186.method_9315(ctx, "player"),
                                                class_2232.method_9443(ctx, "id"))))))
                .then(class_2170.method_9247("unlock")
                        .then(class_2170.method_9244("id", class_2232.method_9441())
                                .suggests(PlayerCommands::suggestAllSkillIds)
                                .executes(ctx -> handleAdminLockedSkillUnlock(ctx, CommandSupport.self(ctx), class_2232.method_9443(ctx, "id")))
                                .then(class_2170.method_9244("player", class_2186.method_9305())
                                        .executes(ctx -> handleAdminLockedSkillUnlock(ctx, class_2186.method_9315(ctx, "player"),
                                                class_2232.method_9443(ctx, "id"))))))
                .then(class_2170.method_9247("clear")
                        .executes(ctx -> handleAdminLockedSkillClear(ctx, CommandSupport.self(ctx)))
                        .then(class_2170.method_9244("player", class_2186.method_9305())
                                .executes(ctx -> handleAdminLockedSkillClear(ctx, class_2186.method_9315(ctx, "player")))));
    }

    /* Shows essence, soul grade and lock counts for a player. */
    private static int handleSummary(CommandContext<class_2168> ctx, class_3222 player) {
        // Every handler makes this same cast, so the player object must implement ISTExtrasPlayer
        // or the command throws a ClassCastException.
        ISTExtrasPlayer specialData = (ISTExtrasPlayer) player;
        // The panel rows come in a fixed order: player, essence, soul grade, then the two
        // collection sizes, which count entries without naming them.
        List<class_2561> lines = List.of(
                CommandText.keyValue("player", CommandText.player(player)),
                CommandText.keyValue("essence", CommandText.number(specialData.getReincarnationEssence())),
                CommandText.keyValue("soul grade", CommandText.number(specialData.getSoulGrade())),
                CommandText.keyValue("locked skills", CommandText.number(specialData.getLockedSkills().size())),
                CommandText.keyValue("admin locked skills", CommandText.number(specialData.getAdminLockedSkills().size())));
        // The result is 1 rather than any stat, so only the get commands expose a value as the
        // command result.
        CommandSupport.panel(ctx, "player summary", lines);
        return 1;
    }

    /* Sets essence to an absolute value. */
    private static int handleEssenceSet(CommandContext<class_2168> ctx, class_3222 player, int amount) {
        ISTExtrasPlayer specialPlayer = (ISTExtrasPlayer) player;
        // No lower-bound check is needed because the amount argument already rejects values below
        // 0.
        specialPlayer.setReincarnationEssence(amount);
        CommandSupport.success(ctx, statLine("essence set", player, CommandText.number(amount)), true);
        return 1;
    }

    /* Adds a delta to essence, never going below zero. */
    private static int handleEssenceAdd(CommandContext<class_2168> ctx, class_3222 player, int delta) {
        ISTExtrasPlayer specialPlayer = (ISTExtrasPlayer) player;
        // Clamping happens after the addition: essence 3 with delta -10 gives -7, which is stored
        // as 0, and the reply still shows the requested -10. A sum past Integer.MAX_VALUE wraps
        // negative and is likewise stored as 0.
        int updated = Math.max(0, specialPlayer.getReincarnationEssence() + delta);
        specialPlayer.setReincarnationEssence(updated);
        CommandSupport.success(ctx, adjustedStatLine("essence updated", player, delta, updated), true);
        return 1;
    }

    /* Read-only query; returns the essence value as the command result. */
    private static int handleEssenceGet(CommandContext<class_2168> ctx, class_3222 player) {
        ISTExtrasPlayer specialPlayer = (ISTExtrasPlayer) player;
        int value = specialPlayer.getReincarnationEssence();
        CommandSupport.info(ctx, statLine("essence", player, CommandText.number(value)), false);
        // An essence of 0 gives a result of 0, the same result the failing handlers return.
        return value;
    }

    /* Sets soul grade to an absolute value. */
    private static int handleSoulGradeSet(CommandContext<class_2168> ctx, class_3222 player, int value) {
        ((ISTExtrasPlayer) player).setSoulGrade(value);
        // The value argument is already at least 0, so it is written without clamping.
        CommandSupport.success(ctx, statLine("soul grade set", player, CommandText.number(value)), true);
        return 1;
    }

    /* Adds a delta to soul grade, never going below zero. */
    private static int handleSoulGradeAdd(CommandContext<class_2168> ctx, class_3222 player, int delta) {
        ISTExtrasPlayer specialPlayer = (ISTExtrasPlayer) player;
        // This is the same clamp as essence: grade 2 with delta -5 gives -3, which is stored as 0.
        int updated = Math.max(0, specialPlayer.getSoulGrade() + delta);
        specialPlayer.setSoulGrade(updated);
        CommandSupport.success(ctx, adjustedStatLine("soul grade updated", player, delta, updated), true);
        return 1;
    }

    /* Read-only query; returns the soul grade as the command result. */
    private static int handleSoulGradeGet(CommandContext<class_2168> ctx, class_3222 player) {
        ISTExtrasPlayer specialPlayer = (ISTExtrasPlayer) player;
        int value = specialPlayer.getSoulGrade();
        CommandSupport.info(ctx, statLine("soul grade", player, CommandText.number(value)), false);
        // A soul grade of 0 gives a result of 0, just as a zero essence does.
        return value;
    }

    /* Carries the outcome of a skill ensure operation so callers can surface precise feedback. */
    private record SkillEnsureResult(boolean ok, boolean granted, class_2561 message) {
    }

    /* Ensures a skill exists in the registry and the player's storage, attempting to grant it when missing. */
    private static SkillEnsureResult ensureSkillExistsAndOwned(class_3222 player, class_2960 id) {
        // The checks run in order from lookup to grant, and only the final grant changes the
        // player; a null id gets a generic label with no player in it.
        if (id == null) {
            return new SkillEnsureResult(false, false, CommandText.label("invalid skill id"));
        }
        // Because the lookup result is pattern-matched from Object, both a missing entry (null)
        // and an entry of another type land in the unknown-skill branch.
        Object resolved = SkillAPI.getSkillRegistry().get(id);
        if (!(resolved instanceof ManasSkill skill)) {
            return new SkillEnsureResult(false, false, skillLine("unknown skill", player, id));
        }
        SkillStorage storage = SkillAPI.getSkillsFrom(player);
        if (storage == null) {
            return new SkillEnsureResult(false, false, class_2561.method_43473()
                    .method_10852(CommandText.label("could not access skills for"))
                    .method_10852(class_2561.method_43470(" "))
                    .method_10852(CommandText.player(player)));
        }
        // An owned skill returns ok with granted false and an empty message; callers read the
        // message only on failure, so it is never shown.
        if (storage.getSkill(id).isPresent()) {
            return new SkillEnsureResult(true, false, class_2561.method_43473());
        }
        TensuraSkillInstance instance = new TensuraSkillInstance(skill);
        // A fresh instance is built from the registry skill and handed to SkillHelper.learnSkill;
        // its boolean alone does not decide the outcome.
        boolean granted = SkillHelper.learnSkill(player, instance, -1);
        // Failure needs both a false return and the skill still absent, so a false return while
        // the skill did reach storage still counts as a grant.
        if (!granted && storage.getSkill(id).isEmpty()) {
            return new SkillEnsureResult(false, false, skillLine("failed to grant skill", player, id));
        }
        // Every path that reaches this point marks the storage dirty and reports granted true,
        // including the path where learnSkill returned false but the skill appeared.
        storage.markDirty();
        return new SkillEnsureResult(true, true, class_2561.method_43473());
    }

    /* Locks a skill, granting it first when the player does not own it. */
    private static int handleLockedSkillLock(CommandContext<class_2168> ctx, class_3222 player, class_2960 id) {
        // Ensure runs before the lock is recorded, so no lock is stored for an unregistered id or
        // for a skill that could not be granted. If ensure granted the skill but the id turns out
        // to be already locked, the grant stays and only the failure is reported.
        SkillEnsureResult ensure = ensureSkillExistsAndOwned(player, id);
        if (!ensure.ok()) {
            CommandSupport.failure(ctx, ensure.message());
            return 0;
        }
        ISTExtrasPlayer specialPlayer = (ISTExtrasPlayer) player;
        // The boolean separates a new entry from a duplicate; a duplicate returns 0 with a failure
        // reply.
        boolean added = specialPlayer.addLockedSkill(id);
        if (!added) {
            CommandSupport.failure(ctx, skillLine("skill already locked", player, id));
            return 0;
        }
        // The wording tells whether the skill was newly granted on this call or was already owned.
        String result = ensure.granted() ? "skill granted and locked" : "skill locked";
        CommandSupport.success(ctx, skillLine(result, player, id), true);
        return 1;
    }

    /* Removes a skill from the locked collection, failing if it was not locked. */
    private static int handleLockedSkillUnlock(CommandContext<class_2168> ctx, class_3222 player, class_2960 id) {
        ISTExtrasPlayer specialPlayer = (ISTExtrasPlayer) player;
        // There is no registry check here, so ids of skills that are no longer registered can
        // still be removed. Unlocking never takes the skill away from the player.
        boolean removed = specialPlayer.removeLockedSkill(id);
        if (!removed) {
            CommandSupport.failure(ctx, skillLine("skill was not locked", player, id));
            return 0;
        }
        CommandSupport.success(ctx, skillLine("skill unlocked", player, id), true);
        return 1;
    }

    /* Clearing locked skills purges the collection wholesale, reporting how many entries vanished. */
    private static int handleLockedSkillClear(CommandContext<class_2168> ctx, class_3222 player) {
        ISTExtrasPlayer specialPlayer = (ISTExtrasPlayer) player;
        // The size is read before clearing, since afterwards it would be 0; the result is 1 even
        // when nothing was cleared.
        int cleared = specialPlayer.getLockedSkills().size();
        specialPlayer.clearLockedSkills();
        CommandSupport.success(ctx, clearLine("locked skills cleared", player, cleared), true);
        return 1;
    }

    /* Lists locked skills in sorted order. */
    private static int handleLockedSkillList(CommandContext<class_2168> ctx, class_3222 player) {
        ISTExtrasPlayer specialPlayer = (ISTExtrasPlayer) player;
        // The result is the number of locked ids, so an empty collection returns 0 even though the
        // panel is still sent.
        List<class_2960> skills = CommandSupport.sortIds(specialPlayer.getLockedSkills());
        CommandSupport.panel(ctx, "locked skills", buildSkillPanelLines(player, skills, "no skills currently locked"));
        return skills.size();
    }

    /* Admin lock handler mirrors the regular lock but targets the admin collection. */
    private static int handleAdminLockedSkillLock(CommandContext<class_2168> ctx, class_3222 player, class_2960 id) {
        // This runs the same grant-then-record order as the regular lock, including the case where
        // a grant stays after an already-locked failure.
        SkillEnsureResult ensure = ensureSkillExistsAndOwned(player, id);
        if (!ensure.ok()) {
            CommandSupport.failure(ctx, ensure.message());
            return 0;
        }
        ISTExtrasPlayer specialPlayer = (ISTExtrasPlayer) player;
        // Only the admin collection is checked for a duplicate; an id already in the regular
        // collection is still added here.
        boolean added = specialPlayer.addAdminLockedSkill(id);
        if (!added) {
            CommandSupport.failure(ctx, skillLine("skill already admin locked", player, id));
            return 0;
        }
        String result = ensure.granted() ? "skill granted and admin locked" : "skill admin locked";
        CommandSupport.success(ctx, skillLine(result, player, id), true);
        return 1;
    }

    /* Admin unlock mirrors the regular unlock but checks the admin collection. */
    private static int handleAdminLockedSkillUnlock(CommandContext<class_2168> ctx, class_3222 player, class_2960 id) {
        ISTExtrasPlayer specialPlayer = (ISTExtrasPlayer) player;
        // As with the regular unlock, no registry check is made and the skill stays owned.
        boolean removed = specialPlayer.removeAdminLockedSkill(id);
        if (!removed) {
            CommandSupport.failure(ctx, skillLine("skill was not admin locked", player, id));
            return 0;
        }
        CommandSupport.success(ctx, skillLine("admin lock removed", player, id), true);
        return 1;
    }

    /* Admin clear keeps the workflow symmetrical with the regular clear command. */
    private static int handleAdminLockedSkillClear(CommandContext<class_2168> ctx, class_3222 player) {
        ISTExtrasPlayer specialPlayer = (ISTExtrasPlayer) player;
        // The count is read before clearing for the same reason as in the regular clear, and the
        // result is 1 regardless of the count.
        int cleared = specialPlayer.getAdminLockedSkills().size();
        specialPlayer.clearAdminLockedSkills();
        CommandSupport.success(ctx, clearLine("admin locked skills cleared", player, cleared), true);
        return 1;
    }

    /* Lists admin locked skills in sorted order. */
    private static int handleAdminLockedSkillList(CommandContext<class_2168> ctx, class_3222 player) {
        ISTExtrasPlayer specialPlayer = (ISTExtrasPlayer) player;
        // The result is the admin-locked count, so it is 0 when that collection is empty.
        List<class_2960> skills = CommandSupport.sortIds(specialPlayer.getAdminLockedSkills());
        CommandSupport.panel(ctx, "admin locked skills", buildSkillPanelLines(player, skills, "no skills currently admin locked"));
        return skills.size();
    }

    /* Shared helper for set/get replies that folds player display and values into a single line. */
    private static class_2561 statLine(String verb, class_3222 player, class_2561 value) {
        // The parts are label, a space, the player, a grey arrow, then the value; for essence set
        // 40 this reads essence set, the player, an arrow, then 40.
        return class_2561.method_43473()
                .method_10852(CommandText.label(verb))
                .method_10852(class_2561.method_43470(" "))
                .method_10852(CommandText.player(player))
                .method_10852(class_2561.method_43470(" -> ").method_27692(class_124.field_1063))
                .method_10852(value.method_27661());
    }

    /* Adjustment replies show the delta and the resulting value. */
    private static class_2561 adjustedStatLine(String verb, class_3222 player, int delta, int after) {
        // For essence 3 with delta -10 this renders the label, the player and then (-10 -> 0); the
        // delta goes through signedNumber so it keeps its sign, while the result is a plain
        // number.
        return class_2561.method_43473()
                .method_10852(CommandText.label(verb))
                .method_10852(class_2561.method_43470(" "))
                .method_10852(CommandText.player(player))
                .method_10852(class_2561.method_43470(" (").method_27692(class_124.field_1063))
                .method_10852(CommandText.signedNumber(delta))
                .method_10852(class_2561.method_43470(" -> ").method_27692(class_124.field_1063))
                .method_10852(CommandText.number(after))
                .method_10852(class_2561.method_43470(")").method_27692(class_124.field_1063));
    }

    /* Skill messaging: player context + skill resource. */
    private static class_2561 skillLine(String verb, class_3222 player, class_2960 id) {
        // The shape matches statLine, with the skill id rendered through CommandText.namedResource
        // as the last part.
        return class_2561.method_43473()
                .method_10852(CommandText.label(verb))
                .method_10852(class_2561.method_43470(" "))
                .method_10852(CommandText.player(player))
                .method_10852(class_2561.method_43470(" -> ").method_27692(class_124.field_1063))
                .method_10852(CommandText.namedResource(id));
    }

    /* Clear commands share the same formatting with a trailing count. */
    private static class_2561 clearLine(String verb, class_3222 player, int count) {
        // The trailing number is the size taken before clearing, so it shows how many entries were
        // removed.
        return class_2561.method_43473()
                .method_10852(CommandText.label(verb))
                .method_10852(class_2561.method_43470(" "))
                .method_10852(CommandText.player(player))
                .method_10852(class_2561.method_43470(" -> ").method_27692(class_124.field_1063))
                .method_10852(CommandText.number(count));
    }

    /* Generates the panel lines for locked skill list responses. */
    private static List<class_2561> buildSkillPanelLines(class_3222 player, List<class_2960> skills, String emptyMessage) {
        // The list is mutable because skill names are appended after the two header rows, player
        // and count.
        List<class_2561> lines = new ArrayList<>();
        lines.add(CommandText.keyValue("player", CommandText.player(player)));
        lines.add(CommandText.keyValue("count", CommandText.number(skills.size())));
        // An empty collection gets the caller's empty message instead of names, which gives
        // exactly three lines.
        if (skills.isEmpty()) {
            lines.add(CommandText.label(emptyMessage));
            return lines;
        }
        // Entries keep the order of the list passed in, which both list handlers have already
        // sorted.
        skills.stream()
                .map(CommandText::namedResource)
                .forEach(lines::add);
        return lines;
    }

    /* Wrapper to share skill suggestions across lock/unlock arguments. */
    private static CompletableFuture<Suggestions> suggestAllSkillIds(
            CommandContext<class_2168> ctx,
            SuggestionsBuilder builder
    ) {
        // Suggestions ignore ctx and the target player, so unlock suggests the same ids whether or
        // not they are currently locked.
        return CommandSupport.suggestSkillIds(builder);
    }
}
