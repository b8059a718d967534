/*
 * Keeps one player's quest state: active, completed and progress collections for each
 * QuestCategory, repeatable cooldown deadlines in epoch seconds, per-quest sets of already counted
 * keys, race flags, and the schedule codes, nonces and reroll salts last applied. Mutators route
 * each quest id to its category through categoryOf, and most of them set a dirty flag only when
 * something actually changed. Callers poll isDirty; writeNbt and readNbt clear the flag. writeNbt
 * and readNbt round-trip all of this under one "stextras:quests" entry, while toNet and fromNet
 * build and apply the same layout for the snapshot that syncAllTo sends through STExtrasQuestSync.
 */
package org.dorlanor.stextras.storage.quest;

import java.time.Instant;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

import org.dorlanor.stextras.net.STExtrasQuestSync;
import org.dorlanor.stextras.quest.definition.QuestCategory;
import org.dorlanor.stextras.quest.definition.QuestDefinition;
import org.dorlanor.stextras.quest.registry.QuestRegistry;
import org.dorlanor.stextras.quest.schedule.QuestSchedule;

public class STExtrasQuestStorage {
	/**
	 * The constructor creates one set per category, so get(c) never returns null. readNbt, fromNet
	 * and copyFrom clear and refill these sets in place rather than replacing them, so references
	 * handed out by active() stay live.
	 */
	private final EnumMap<QuestCategory, Set<class_2960>> activeByCat = new EnumMap<>(QuestCategory.class);
	private final EnumMap<QuestCategory, Set<class_2960>> completedByCat = new EnumMap<>(QuestCategory.class);
	/**
	 * Progress counts per quest. setProgress clamps values to at least 0, but readNbt, fromNet and
	 * copyFrom store whatever values they are given.
	 */
	private final EnumMap<QuestCategory, Map<class_2960, Integer>> progressByCat = new EnumMap<>(QuestCategory.class);
	/**
	 * Not split by category. An absent id reads as 0, meaning no cooldown, and setCooldownUntil
	 * removes an entry rather than storing a value of 0 or less.
	 */
	private final Map<class_2960, Long> cooldownUntil = new HashMap<>();
	/**
	 * Keys recorded by addCounted and tested by hasCounted. A quest's entry is dropped when it is
	 * removed, reset, completed or re-accepted as a repeatable.
	 */
	private final Map<class_2960, Set<String>> countedItems = new HashMap<>();
	private int dailyRerollSalt = 0;
	private int weeklyRerollSalt = 0;

	/** Snapshot copy of cooldown ids → unlock epoch seconds. */
	public Map<class_2960, Long> getCooldownsSnapshot() {
		// Returns a copy, so callers can iterate it while cooldowns are being set or cleared.
		return new HashMap<>(cooldownUntil);
	}
	/**
	 * Not keyed by category, yet clearCategory(RACE_PRESTIGE) empties the whole set.
	 */
	private final Set<class_2960> startedRaceMessages = new HashSet<>();

	private final Set<class_2960> completedRaces = new HashSet<>();
	public Set<class_2960> getCompletedRaces() { return Collections.unmodifiableSet(completedRaces); }
	public boolean hasCompletedRace(class_2960 raceId) { return completedRaces.contains(raceId); }
	/**
	 * Set.add returns false for an id already present, so adding it again leaves dirty untouched;
	 * remove behaves the same way.
	 */
	public boolean addCompletedRace(class_2960 raceId) { boolean changed = completedRaces.add(raceId); if (changed) dirty = true; return changed; }
	public boolean removeCompletedRace(class_2960 raceId) { boolean changed = completedRaces.remove(raceId); if (changed) dirty = true; return changed; }

	/**
	 * Set by changing mutations and cleared by clearDirty, writeNbt and readNbt. fromNet never
	 * touches it.
	 */
	private boolean dirty;
	/**
	 * Last schedule codes and nonces recorded by setLastApplied; validateAgainst compares them
	 * with a QuestSchedule.
	 */
	private long lastDailyApplied, lastWeeklyApplied;
	private int  lastDailyNonce,  lastWeeklyNonce;

	public Set<class_2960> getStartedRaceMessages() {
		return Collections.unmodifiableSet(startedRaceMessages);
	}

	public boolean hasStartedRaceMessage(class_2960 raceId) {
		return startedRaceMessages.contains(raceId);
	}

	public boolean markStartedRaceMessage(class_2960 raceId) {
		boolean changed = startedRaceMessages.add(raceId);
		if (changed) {
			dirty = true;
		}
		return changed;
	}

	public boolean clearStartedRaceMessage(class_2960 raceId) {
		boolean changed = startedRaceMessages.remove(raceId);
		if (changed) {
			dirty = true;
		}
		return changed;
	}

	/**
	 * Filling every category here is what lets the rest of the class call get(c) without null
	 * checks.
	 */
	public STExtrasQuestStorage() {
		for (QuestCategory c : QuestCategory.values()) {
			activeByCat.put(c, new HashSet<>());
			completedByCat.put(c, new HashSet<>());
			progressByCat.put(c, new HashMap<>());
		}
	}

	/* -------- salts ---------- */
	public int getDailyRerollSalt() { return dailyRerollSalt; }
	public void setDailyRerollSalt(int dailyRerollSalt) {
		// Compares first, so setting the same salt again does not mark dirty.
		if (this.dailyRerollSalt != dailyRerollSalt) { this.dailyRerollSalt = dailyRerollSalt; dirty = true; }
	}
	public int getWeeklyRerollSalt() { return weeklyRerollSalt; }
	public void setWeeklyRerollSalt(int weeklyRerollSalt) {
		if (this.weeklyRerollSalt != weeklyRerollSalt) { this.weeklyRerollSalt = weeklyRerollSalt; dirty = true; }
	}

	/* -------- cooldown helpers ---------- */
	public long getCooldownUntil(class_2960 id) { return cooldownUntil.getOrDefault(id, 0L); }
	/**
	 * Example: with until 1000 and now 940 the result is 60. An id with no entry gives 0 minus
	 * now, which is negative and clamps to 0.
	 */
	public long cooldownRemaining(class_2960 id) { long now = Instant.now().getEpochSecond(); long until = getCooldownUntil(id); return Math.max(0L, until - now); }
	public boolean isOnCooldown(class_2960 id) { return cooldownRemaining(id) > 0L; }
	public void setCooldownUntil(class_2960 id, long epochSeconds) {
		// A value of 0 or less acts as a clear, so nonpositive deadlines are never stored.
		if (epochSeconds <= 0L) {
			if (cooldownUntil.remove(id) != null) dirty = true;
		} else {
			Long prev = cooldownUntil.put(id, epochSeconds);
			// An equal deadline, such as 500 over 500, leaves dirty as it was.
			if (prev == null || !prev.equals(epochSeconds)) dirty = true;
		}
	}
	public void clearCooldown(class_2960 id) {
		if (cooldownUntil.remove(id) != null) dirty = true;
	}

	/* --------------- queries (category-aware) --------------- */
	public Set<class_2960> active(QuestCategory c) { return activeByCat.get(c); }
	public Set<class_2960> completed(QuestCategory c) { return completedByCat.get(c); }
	public Map<class_2960, Integer> progressMap(QuestCategory c) { return progressByCat.get(c); }

	/**
	 * Merges into a fresh set, so an id held in two categories appears once and callers may modify
	 * the result.
	 */
	public Set<class_2960> activeAll() {
		Set<class_2960> out = new HashSet<>();
		for (Set<class_2960> s : activeByCat.values()) out.addAll(s);
		return out;
	}
	public Set<class_2960> completedAll() {
		Set<class_2960> out = new HashSet<>();
		for (Set<class_2960> s : completedByCat.values()) out.addAll(s);
		return out;
	}

	/* --------------- dirty/apply metadata --------------- */
	public boolean isDirty() { return dirty; }
	public void clearDirty() { dirty = false; }

	public long getLastDailyApplied() { return lastDailyApplied; }
	public long getLastWeeklyApplied() { return lastWeeklyApplied; }
	public void setLastApplied(long dailyCode, long weeklyCode, int dailyNonce, int weeklyNonce) {
		// Only rewrites the four fields and marks dirty when at least one of them differs.
		if (lastDailyApplied != dailyCode || lastWeeklyApplied != weeklyCode || lastDailyNonce != dailyNonce || lastWeeklyNonce != weeklyNonce) {
			lastDailyApplied = dailyCode; lastWeeklyApplied = weeklyCode; lastDailyNonce = dailyNonce; lastWeeklyNonce = weeklyNonce; dirty = true;
		}
	}

	/* --------------- internals --------------- */
	private QuestCategory categoryOf(class_2960 id) {
		// The registry's category wins. Otherwise the first category in enum order whose
		// collections hold the id is chosen; cooldowns and counted items are not consulted. An
		// unknown id found nowhere defaults to DAILY.
		QuestDefinition q = QuestRegistry.INSTANCE.byId(id);
		if (q != null) return q.category;
		for (QuestCategory c : QuestCategory.values()) {
			if (activeByCat.get(c).contains(id) || completedByCat.get(c).contains(id) || progressByCat.get(c).containsKey(id)) {
				return c;
			}
		}
		return QuestCategory.DAILY;
	}

	/* --------------- mutations & tracking --------------- */
	public void clearCategory(QuestCategory c) {
		boolean changed = false;
		if (!activeByCat.get(c).isEmpty()) { activeByCat.get(c).clear(); changed = true; }
		if (!completedByCat.get(c).isEmpty()) { completedByCat.get(c).clear(); changed = true; }
		if (!progressByCat.get(c).isEmpty()) { progressByCat.get(c).clear(); changed = true; }
		// countedItems is not split by category, so each key is resolved through categoryOf. This
		// runs after the category's sets are emptied, so an id unknown to the registry matches
		// only through other categories' collections or through the DAILY default.
		if (countedItems.entrySet().removeIf(entry -> categoryOf(entry.getKey()) == c)) changed = true;
		// Only race start messages go with RACE_PRESTIGE; completedRaces is kept.
		if (c == QuestCategory.RACE_PRESTIGE && !startedRaceMessages.isEmpty()) {
			startedRaceMessages.clear();
			changed = true;
		}
		if (changed) dirty = true;
	}

	/** Add a quest to active set unless it’s a repeatable on cooldown. */
	public void addActive(class_2960 id) {
		// Unregistered ids follow categoryOf's fallback, so a new unknown id is added to DAILY.
		QuestCategory c = categoryOf(id);
		if (c == QuestCategory.REPEATABLE) {
			if (isOnCooldown(id)) return; // refuse to activate while on cooldown
			// Ensure repeatable can’t be in completed while it’s actively accepted
			if (completedByCat.get(c).remove(id)) dirty = true;
			// Counted keys are dropped so a fresh run of the repeatable starts counting from
			// nothing.
			if (countedItems.remove(id) != null) dirty = true;
		}
		// For other categories the completed set is left as it is.
		if (activeByCat.get(c).add(id)) dirty = true;
	}

	/**
	 * Only active membership, progress and counted keys are dropped; the completed entry and any
	 * cooldown stay.
	 */
	public void removeActive(class_2960 id) {
		QuestCategory c = categoryOf(id);
		boolean changed = false;
		changed |= activeByCat.get(c).remove(id);
		changed |= progressByCat.get(c).remove(id) != null;
		if (countedItems.remove(id) != null) changed = true;
		if (changed) dirty = true;
	}

	public boolean hasCounted(class_2960 questId, String uniqueKey) {
		// Checks containsKey first, because get would return null for a quest that has no counted
		// keys.
		return countedItems.containsKey(questId) && countedItems.get(questId).contains(uniqueKey);
	}

	public void addCounted(class_2960 questId, String uniqueKey) {
		// A null key is ignored. Any other call marks dirty, even when the key was already
		// present.
		if (uniqueKey == null) return;
		countedItems.computeIfAbsent(questId, k -> new HashSet<>()).add(uniqueKey);
		dirty = true;
	}

	/** Reset a quest: remove from active/completed + clear progress and counted items. Cooldown is kept. */
	public void resetQuest(class_2960 id) {
		// Race flags and cooldowns are not touched here.
		QuestCategory c = categoryOf(id);
		boolean changed = false;
		changed |= activeByCat.get(c).remove(id);
		changed |= completedByCat.get(c).remove(id);
		changed |= progressByCat.get(c).remove(id) != null;
		if (countedItems.remove(id) != null) changed = true;
		if (changed) dirty = true;
	}

	/**
	 * Marks a quest completed. If REPEATABLE and cooldownSeconds > 0:
	 *  - add to completed, remove from active, clear progress/counted,
	 *  - record cooldown = now + cooldownSeconds.
	 * If REPEATABLE without cooldown: reset progress and keep it active.
	 * Else: add to completed and remove from active.
	 */
	public void markCompleted(class_2960 id) {
		QuestCategory c = categoryOf(id);

		if (c == QuestCategory.REPEATABLE) {
			QuestDefinition q = QuestRegistry.INSTANCE.byId(id);
			// An id missing from the registry gets -1 here. If categoryOf still resolved it to
			// REPEATABLE from stored sets, it is treated as infinitely repeatable.
			int cd = (q != null) ? q.cooldownSeconds : -1;
			if (cd <= 0) {
				// Infinitely repeatable: reset progress to 0 and keep (or ensure) active.
				setProgress(id, 0);
				clearCooldown(id);
				countedItems.remove(id);
				if (!activeByCat.get(c).contains(id)) activeByCat.get(c).add(id);
				// Marks dirty unconditionally, even if the quest was already active with 0
				// progress.
				dirty = true;
				return;
			} else {
				// Timed repeatable: move to completed and start the cooldown.
				boolean changed = false;
				changed |= completedByCat.get(c).add(id);
				changed |= activeByCat.get(c).remove(id);
				changed |= progressByCat.get(c).remove(id) != null;
				if (countedItems.remove(id) != null) changed = true;
				// Example: now 1000 with cd 300 stores 1300. setCooldownUntil marks dirty on its
				// own, so saving happens even when no set changed.
				long now = Instant.now().getEpochSecond();
				setCooldownUntil(id, now + cd);
				if (changed) dirty = true;
				return;
			}
		}

		// Non-repeatable categories: standard completion
		boolean changed = false;
		changed |= completedByCat.get(c).add(id);
		changed |= activeByCat.get(c).remove(id);
		changed |= progressByCat.get(c).remove(id) != null;
		if (countedItems.remove(id) != null) changed = true;
		if (changed) dirty = true;
	}


	public void setProgress(class_2960 id, int value) {
		QuestCategory c = categoryOf(id);
		// Negative input is clamped to 0, so a value of -5 is stored as 0.
		int clamped = Math.max(0, value);
		Integer before = progressByCat.get(c).put(id, clamped);
		// before is unboxed for the != comparison only after the null test.
		if (before == null || before != clamped) dirty = true;
	}

	public int getProgress(class_2960 id) {
		QuestCategory c = categoryOf(id);
		return progressByCat.get(c).getOrDefault(id, 0);
	}

	/** Returns true if it just completed. */
	public boolean addProgressAndMaybeComplete(class_2960 id, int delta, int req) {
		// A negative delta counts as 0: progress 3, delta -2, req 5 stays at 3. Progress 4, delta
		// 2, req 5 gives 6, which reaches req, so markCompleted runs and the overshoot is never
		// stored. A req of 0 or less completes on any call.
		int progress = getProgress(id) + Math.max(0, delta);
		if (progress >= req) {
			markCompleted(id);
			return true;
		} else {
			setProgress(id, progress);
			return false;
		}
	}


	/**
	 * Makes this object mirror other. Sets and maps are refilled in place, and counted-key sets
	 * are copied per quest so the two objects share no mutable sets. dirty can only be raised
	 * here, never cleared.
	 */
	public void copyFrom(STExtrasQuestStorage other) {
		if (other == null) return;
		boolean changed = false;

		for (QuestCategory c : QuestCategory.values()) {
			Set<class_2960> active = activeByCat.get(c);
			Set<class_2960> completed = completedByCat.get(c);
			Map<class_2960, Integer> progress = progressByCat.get(c);

			if (!active.equals(other.activeByCat.get(c))) {
				active.clear(); active.addAll(other.activeByCat.get(c));
				changed = true;
			}
			if (!completed.equals(other.completedByCat.get(c))) {
				completed.clear(); completed.addAll(other.completedByCat.get(c));
				changed = true;
			}
			if (!progress.equals(other.progressByCat.get(c))) {
				progress.clear(); progress.putAll(other.progressByCat.get(c));
				changed = true;
			}
		}

		if (!cooldownUntil.equals(other.cooldownUntil)) { cooldownUntil.clear(); cooldownUntil.putAll(other.cooldownUntil); changed = true; }

		if (!countedItems.equals(other.countedItems)) {
			countedItems.clear();
			for (var entry : other.countedItems.entrySet()) {
				countedItems.put(entry.getKey(), new HashSet<>(entry.getValue()));
			}
			changed = true;
		}

		if (!completedRaces.equals(other.completedRaces)) {
			completedRaces.clear();
			completedRaces.addAll(other.completedRaces);
			changed = true;
		}

		if (!startedRaceMessages.equals(other.startedRaceMessages)) {
			startedRaceMessages.clear();
			startedRaceMessages.addAll(other.startedRaceMessages);
			changed = true;
		}

		// Scalars are assigned unconditionally below; this comparison only decides whether the
		// copy counts as a change.
		if (lastDailyApplied != other.lastDailyApplied ||
				lastWeeklyApplied != other.lastWeeklyApplied ||
				lastDailyNonce != other.lastDailyNonce ||
				lastWeeklyNonce != other.lastWeeklyNonce ||
				dailyRerollSalt != other.dailyRerollSalt ||
				weeklyRerollSalt != other.weeklyRerollSalt) changed = true;

		lastDailyApplied = other.lastDailyApplied; lastWeeklyApplied = other.lastWeeklyApplied;
		lastDailyNonce = other.lastDailyNonce; lastWeeklyNonce = other.lastWeeklyNonce;
		dailyRerollSalt = other.dailyRerollSalt; weeklyRerollSalt = other.weeklyRerollSalt;

		dirty = dirty || changed;
	}

	/* --------------- persistence --------------- */
	public void writeNbt(class_2487 root) {
		// Begins from whatever root.method_10562 returns for the quests key and stores it back
		// under the same key at the end, so it writes into that entry rather than a fresh one.
		class_2487 tag = root.method_10562("stextras:quests");

		tag.method_10544("last_daily_code", lastDailyApplied);
		tag.method_10544("last_weekly_code", lastWeeklyApplied);
		tag.method_10569("last_daily_nonce", lastDailyNonce);
		tag.method_10569("last_weekly_nonce", lastWeeklyNonce);

		tag.method_10569("daily_reroll_salt", dailyRerollSalt);
		tag.method_10569("weekly_reroll_salt", weeklyRerollSalt);

		class_2487 cd = new class_2487();
		// Cooldown keys are the ids' toString() forms; readNbt turns them back into ids through
		// class_2960.method_60654.
		for (var e : cooldownUntil.entrySet()) cd.method_10544(e.getKey().toString(), e.getValue());
		tag.method_10566("cooldowns", cd);

		class_2499 cr = new class_2499();
		for (class_2960 race : completedRaces) { cr.add(class_2519.method_23256(race.toString())); }
		tag.method_10566("completed_races", cr);

		class_2499 srm = new class_2499();
		for (class_2960 race : startedRaceMessages) { srm.add(class_2519.method_23256(race.toString())); }
		tag.method_10566("started_race_messages", srm);

		// Each category gets its own nested entry named by its lowercased constant, for example
		// DAILY becomes "daily". readNbt and fromNet look up the same names, so renaming a
		// constant changes the saved key.
		for (QuestCategory c : QuestCategory.values()) {
			class_2487 ct = new class_2487();

			class_2499 act = new class_2499();
			for (class_2960 id : activeByCat.get(c)) act.add(class_2519.method_23256(id.toString()));
			ct.method_10566("active", act);

			class_2499 comp = new class_2499();
			for (class_2960 id : completedByCat.get(c)) comp.add(class_2519.method_23256(id.toString()));
			ct.method_10566("completed", comp);

			class_2487 prog = new class_2487();
			for (var e : progressByCat.get(c).entrySet()) prog.method_10569(e.getKey().toString(), e.getValue());
			ct.method_10566("progress", prog);

			tag.method_10566(c.name().toLowerCase(), ct);
		}

		// Save counted items
		class_2487 countedTag = new class_2487();
		for (var entry : countedItems.entrySet()) {
			class_2499 list = new class_2499();
			for (String s : entry.getValue()) {
				list.add(class_2519.method_23256(s));
			}
			countedTag.method_10566(entry.getKey().toString(), list);
		}
		tag.method_10566("counted_items", countedTag);

		root.method_10566("stextras:quests", tag);
		// A successful save clears dirty.
		dirty = false;
	}

	public void readNbt(class_2487 root) {
		// With no quests entry, the current in-memory state and dirty flag are left unchanged.
		if (!root.method_10545("stextras:quests")) return;
		class_2487 tag = root.method_10562("stextras:quests");

		// Scalars are read without a presence check, whereas the collections below first test with
		// method_10545.
		lastDailyApplied = tag.method_10537("last_daily_code");
		lastWeeklyApplied = tag.method_10537("last_weekly_code");
		lastDailyNonce = tag.method_10550("last_daily_nonce");
		lastWeeklyNonce = tag.method_10550("last_weekly_nonce");

		dailyRerollSalt = tag.method_10550("daily_reroll_salt");
		weeklyRerollSalt = tag.method_10550("weekly_reroll_salt");

		// Each collection is cleared before reading, so entries absent from the saved data do not
		// survive a load.
		cooldownUntil.clear();
		if (tag.method_10545("cooldowns")) {
			class_2487 cd = tag.method_10562("cooldowns");
			for (String k : cd.method_10541()) cooldownUntil.put(class_2960.method_60654(k), cd.method_10537(k));
		}

		completedRaces.clear();
		if (tag.method_10545("completed_races")) {
			class_2499 cr = tag.method_10554("completed_races", 8);
			for (int i = 0; i < cr.size(); i++) { completedRaces.add(class_2960.method_60654(cr.method_10608(i))); }
		}

		startedRaceMessages.clear();
		if (tag.method_10545("started_race_messages")) {
			class_2499 srm = tag.method_10554("started_race_messages", 8);
			for (int i = 0; i < srm.size(); i++) { startedRaceMessages.add(class_2960.method_60654(srm.method_10608(i))); }
		}

		for (QuestCategory c : QuestCategory.values()) {
			// Category entries are read without a presence test.
			class_2487 ct = tag.method_10562(c.name().toLowerCase());

			Set<class_2960> active = activeByCat.get(c);
			Set<class_2960> completed = completedByCat.get(c);
			Map<class_2960, Integer> progress = progressByCat.get(c);
			active.clear(); completed.clear(); progress.clear();

			class_2499 act = ct.method_10554("active", 8);
			for (int i = 0; i < act.size(); i++) active.add(class_2960.method_60654(act.method_10608(i)));

			class_2499 comp = ct.method_10554("completed", 8);
			for (int i = 0; i < comp.size(); i++) completed.add(class_2960.method_60654(comp.method_10608(i)));

			class_2487 prog = ct.method_10562("progress");
			for (String k : prog.method_10541()) progress.put(class_2960.method_60654(k), prog.method_10550(k));
		}

		countedItems.clear();
		if (tag.method_10545("counted_items")) {
			class_2487 ct = tag.method_10562("counted_items");
			for (String key : ct.method_10541()) {
				Set<String> set = new HashSet<>();
				class_2499 list = ct.method_10554(key, 8);
				for (int i = 0; i < list.size(); i++) {
					set.add(list.method_10608(i));
				}
				countedItems.put(class_2960.method_60654(key), set);
			}
		}

		// Loaded state counts as saved, so dirty is cleared.
		dirty = false;
	}

	/**
	 * Writes the same keys as writeNbt, but into a new tag without the "stextras:quests" wrapper.
	 * It does not change dirty.
	 */
	public class_2487 toNet() {
		class_2487 tag = new class_2487();
		tag.method_10544("last_daily_code", lastDailyApplied);
		tag.method_10544("last_weekly_code", lastWeeklyApplied);
		tag.method_10569("last_daily_nonce", lastDailyNonce);
		tag.method_10569("last_weekly_nonce", lastWeeklyNonce);
		tag.method_10569("daily_reroll_salt", dailyRerollSalt);
		tag.method_10569("weekly_reroll_salt", weeklyRerollSalt);

		class_2487 cd = new class_2487();
		for (var e : cooldownUntil.entrySet()) cd.method_10544(e.getKey().toString(), e.getValue());
		tag.method_10566("cooldowns", cd);

		class_2499 cr = new class_2499();
		for (class_2960 race : completedRaces) { cr.add(class_2519.method_23256(race.toString())); }
		tag.method_10566("completed_races", cr);

		class_2499 srm = new class_2499();
		for (class_2960 race : startedRaceMessages) { srm.add(class_2519.method_23256(race.toString())); }
		tag.method_10566("started_race_messages", srm);

		// Send counted items to the client
		class_2487 countedTag = new class_2487();
		for (var entry : countedItems.entrySet()) {
			class_2499 list = new class_2499();
			for (String s : entry.getValue()) {
				list.add(class_2519.method_23256(s));
			}
			countedTag.method_10566(entry.getKey().toString(), list);
		}
		tag.method_10566("counted_items", countedTag);

		for (QuestCategory c : QuestCategory.values()) {
			class_2487 ct = new class_2487();

			class_2499 act = new class_2499();
			for (class_2960 id : activeByCat.get(c)) act.add(class_2519.method_23256(id.toString()));
			ct.method_10566("active", act);

			class_2499 comp = new class_2499();
			for (class_2960 id : completedByCat.get(c)) comp.add(class_2519.method_23256(id.toString()));
			ct.method_10566("completed", comp);

			class_2487 prog = new class_2487();
			for (var e : progressByCat.get(c).entrySet()) prog.method_10569(e.getKey().toString(), e.getValue());
			ct.method_10566("progress", prog);

			tag.method_10566(c.name().toLowerCase(), ct);
		}
		return tag;
	}

	/**
	 * Mirrors toNet's layout and replaces every collection. It leaves dirty as it was, unlike
	 * readNbt.
	 */
	public void fromNet(class_2487 tag) {
		lastDailyApplied = tag.method_10537("last_daily_code");
		lastWeeklyApplied = tag.method_10537("last_weekly_code");
		lastDailyNonce = tag.method_10550("last_daily_nonce");
		lastWeeklyNonce = tag.method_10550("last_weekly_nonce");
		dailyRerollSalt = tag.method_10550("daily_reroll_salt");
		weeklyRerollSalt = tag.method_10550("weekly_reroll_salt");

		cooldownUntil.clear();
		if (tag.method_10545("cooldowns")) {
			class_2487 cd = tag.method_10562("cooldowns");
			for (String k : cd.method_10541()) cooldownUntil.put(class_2960.method_60654(k), cd.method_10537(k));
		}

		completedRaces.clear();
		if (tag.method_10545("completed_races")) {
			class_2499 cr = tag.method_10554("completed_races", 8);
			for (int i = 0; i < cr.size(); i++) { completedRaces.add(class_2960.method_60654(cr.method_10608(i))); }
		}

		startedRaceMessages.clear();
		if (tag.method_10545("started_race_messages")) {
			class_2499 srm = tag.method_10554("started_race_messages", 8);
			for (int i = 0; i < srm.size(); i++) { startedRaceMessages.add(class_2960.method_60654(srm.method_10608(i))); }
		}

		countedItems.clear();
		if (tag.method_10545("counted_items")) {
			class_2487 ct = tag.method_10562("counted_items");
			for (String key : ct.method_10541()) {
				Set<String> set = new HashSet<>();
				class_2499 list = ct.method_10554(key, 8);
				for (int i = 0; i < list.size(); i++) {
					set.add(list.method_10608(i));
				}
				countedItems.put(class_2960.method_60654(key), set);
			}
		}

		for (QuestCategory c : QuestCategory.values()) {
			class_2487 ct = tag.method_10562(c.name().toLowerCase());

			Set<class_2960> active = activeByCat.get(c);
			Set<class_2960> completed = completedByCat.get(c);
			Map<class_2960, Integer> progress = progressByCat.get(c);
			active.clear(); completed.clear(); progress.clear();

			class_2499 act = ct.method_10554("active", 8);
			for (int i = 0; i < act.size(); i++) active.add(class_2960.method_60654(act.method_10608(i)));

			class_2499 comp = ct.method_10554("completed", 8);
			for (int i = 0; i < comp.size(); i++) completed.add(class_2960.method_60654(comp.method_10608(i)));

			class_2487 prog = ct.method_10562("progress");
			for (String k : prog.method_10541()) progress.put(class_2960.method_60654(k), prog.method_10550(k));
		}
	}


	/**
	 * Compares only codes and nonces, not salts. Example: stored dailyCode 7 against
	 * sched.dailyCode 8 records all four values, marks dirty and returns true. A null schedule
	 * returns false without changes.
	 */
	public boolean validateAgainst(QuestSchedule sched) {
		if (sched == null) return false;
		boolean changed = (lastDailyApplied != sched.dailyCode) ||
				(lastWeeklyApplied != sched.weeklyCode) ||
				(lastDailyNonce != sched.dailyNonce) ||
				(lastWeeklyNonce != sched.weeklyNonce);
		if (changed) {
			setLastApplied(sched.dailyCode, sched.weeklyCode, sched.dailyNonce, sched.weeklyNonce);
		}
		return changed;
	}

	/** Send a full quest-state snapshot to a single player. */
	public void syncAllTo(class_3222 player) {
		// Builds a new toNet snapshot on each call, so the player receives the state as it is at
		// that moment.
		STExtrasQuestSync.sendTo(player, this.toNet());
	}
}
