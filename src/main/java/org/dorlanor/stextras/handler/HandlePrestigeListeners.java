package org.dorlanor.stextras.handler;

import dev.architectury.event.EventResult;
import dev.architectury.event.events.common.BlockEvent;
import dev.architectury.event.events.common.EntityEvent;
import dev.architectury.event.events.common.TickEvent;
import dev.architectury.registry.registries.Registrar;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.race.api.ManasRaceInstance;
import io.github.manasmods.manascore.race.api.RaceAPI;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.tensura.ability.battlewill.Battlewill;
import io.github.manasmods.tensura.ability.magic.Magic;
import io.github.manasmods.tensura.ability.skill.Skill;
import io.github.manasmods.tensura.event.TensuraEntityEvents;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2758;
import net.minecraft.class_2769;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.minecraft.class_7923;

import org.dorlanor.stextras.config.STPrestigeConfig;
import org.dorlanor.stextras.event.STPlayerEvents;
import org.dorlanor.stextras.net.S2C.STExtrasBossKillsSync;
import org.dorlanor.stextras.net.STExtrasQuestSync;
import org.dorlanor.stextras.quest.assignment.PlayerQuestAssignmentService;
import org.dorlanor.stextras.quest.assignment.RacePrestigeAssignmentService;
import org.dorlanor.stextras.quest.assignment.RepeatableQuestService;
import org.dorlanor.stextras.quest.definition.QuestCategory;
import org.dorlanor.stextras.quest.definition.QuestDefinition;
import org.dorlanor.stextras.quest.definition.QuestObjectiveType;
import org.dorlanor.stextras.quest.definition.TensuraMasteryTypeIds;
import org.dorlanor.stextras.quest.race.RaceMessages;
import org.dorlanor.stextras.quest.registry.QuestRegistry;
import org.dorlanor.stextras.quest.reward.QuestRewardService;
import org.dorlanor.stextras.quest.schedule.QuestScheduleEvents;
import org.dorlanor.stextras.storage.quest.ISTExtrasQuests;
import org.dorlanor.stextras.storage.quest.STExtrasQuestStorage;
import org.dorlanor.stextras.utils.EntityTagUtil;
import org.dorlanor.stextras.utils.PrestigeUtils;
import org.dorlanor.stextras.utils.TextUtil;
import org.jetbrains.annotations.Nullable;

/**
 * Central dispatcher that turns game events into quest progress. Every listener funnels into
 * incrementMatching, so objective matching, priority filtering, rewards and client sync follow one
 * set of rules.
 */
public final class HandlePrestigeListeners {
    public static final STPrestigeConfig CONFIG_PRESTIGE = ConfigRegistry.getConfig(STPrestigeConfig.class);
    /**
     * Categories that take precedence when the questPriority config rule is on. If any matching
     * active quest is in one of these, REPEATABLE quests get no progress from that event.
     */
    private static final Set<QuestCategory> PRIORITY_CATEGORIES = Set.of(
            QuestCategory.DAILY,
            QuestCategory.WEEKLY,
            QuestCategory.REQUIRED,
            QuestCategory.RACE_PRESTIGE
    );
    private static final Set<class_3222> BOSS_KILLS_TO_SEND = new HashSet<>();
    private HandlePrestigeListeners() {}


    /* ===== ENTRY POINT ===== */
    /**
     * Initialize all quest progression listeners for kills, mining, farming, and prestige events.
     */
    public static void init() {
        registerKill();
        registerMine();
        registerFarm();
        registerPrestigeBusListeners();
        registerTensuraListeners();
        registerOwnTest();
    }

    /* ===== KILL ===== */
    /**
     * Register listener for entity death events to track kill-based quests.
     */
    private static void registerKill() {
        // Only kills credited to a server-side player count. The boss kill count is re-sent after
        // every player kill, whether or not a quest matched, at the end of the tick: the game
        // counts the kill in its statistic only after LIVING_DEATH.
        EntityEvent.LIVING_DEATH.register((killed, source) -> {
            class_1297 attacker = source.method_5529();
            if (attacker instanceof class_3222 player) {
                class_2960 id = class_7923.field_41177.method_10221(killed.method_5864());
                incrementMatching(player, QuestObjectiveType.KILL, id, 1, killed);
                BOSS_KILLS_TO_SEND.add(player);
            }
            return EventResult.pass();
        });
        TickEvent.SERVER_POST.register(server -> {
            BOSS_KILLS_TO_SEND.forEach(player -> STExtrasBossKillsSync.sendTo(player, PrestigeUtils.getBossKillCount(player)));
            BOSS_KILLS_TO_SEND.clear();
        });
    }

    /* ===== MINE ===== */
    /**
     * Register listener for block break events to track mining-based quests.
     */
    private static void registerMine() {
        // MINE and FARM register separate BREAK listeners, so each break computes its drop targets
        // twice, once per objective type. Both always pass, so the break itself is never
        // cancelled.
        BlockEvent.BREAK.register((world, pos, state, player, xp) -> {
            if (world instanceof class_3218 serverLevel && player instanceof class_3222 sp) {
                // Targets hold the block id with count 1 plus any extra loot item ids with their
                // summed counts. Each entry advances matching MINE quests on its own.
                Map<class_2960, Integer> targets = collectBlockBreakTargets(serverLevel, pos, state, sp);
                for (Map.Entry<class_2960, Integer> entry : targets.entrySet()) {
                    incrementMatchingBlock(sp, QuestObjectiveType.MINE, entry.getKey(), entry.getValue(), state);
                }
                return EventResult.pass();
            }
            return EventResult.pass();

        });
    }

    /* ===== FARM ===== */
    /**
     * Register listener for crop block breaks to track farming-based quests.
     */
    private static void registerFarm() {
        // Same target collection as MINE, but with the FARM objective. Stage rules in
        // matchesBlockStage then require a fully grown crop unless the quest sets its own stage
        // range.
        BlockEvent.BREAK.register((world, pos, state, player, xp) -> {
            if (world instanceof class_3218 serverLevel && player instanceof class_3222 sp) {
                Map<class_2960, Integer> targets = collectBlockBreakTargets(serverLevel, pos, state, sp);
                for (Map.Entry<class_2960, Integer> entry : targets.entrySet()) {
                    incrementMatchingBlock(sp, QuestObjectiveType.FARM, entry.getKey(), entry.getValue(), state);
                }
                return EventResult.pass();
            }
            return EventResult.pass();

        });
    }
    
        /* ===== TENSURA EVENT BUS ===== */
    /**
     * Register listeners for Tensura naming and spiritual damage events.
     */
    private static void registerTensuraListeners() {
        TensuraEntityEvents.NAMING_EVENT.register((entity, player, xpCost, moneyCost, namingType, name) -> {
            if (player instanceof class_3222 sp) {
                class_2960 type = class_7923.field_41177.method_10221(entity.method_5864());
                incrementMatching(sp, QuestObjectiveType.NAME, type, 1, entity);
            }
            return EventResult.pass();
        });

        TensuraEntityEvents.SPIRITUAL_HURT_EVENT.register((entity, source, amount, damage, finalAmount, damageSource) -> {
            if (source instanceof class_3222 sp) {
                class_2960 type = class_7923.field_41177.method_10221(entity.method_5864());
                // Spiritual damage advances by the rounded amount, with at least 1 per hit. For
                // example, 0.3 becomes 1 and 4.6 becomes 5.
                int delta = Math.max(1, Math.round(amount));
                incrementMatching(sp, QuestObjectiveType.SPIRITUAL_DAMAGE, type, delta, entity);
            }
            return EventResult.pass();
        });
    }

    private static void registerOwnTest() {
        QuestScheduleEvents.SYNC.register((server, snapshot, isMaster) -> {
            for (class_3222 player : server.method_3760().method_14571()) {

            }
        });
    }

    /* ===== PRESTIGE BUS ===== */
    /**
     * Register listeners for prestige-related events (craft, cook, trade, smith, breed, consume, mastery, race evolution).
     */
    private static void registerPrestigeBusListeners() {
        STPlayerEvents.CRAFT.register((player, result) -> {
            if (player instanceof class_3222 sp) {
                class_2960 id = class_7923.field_41178.method_10221(result.method_7909());
                incrementMatching(sp, QuestObjectiveType.CRAFT, id, result.method_7947(), null);
            }
        });
        STPlayerEvents.COOK.register((player, result) -> {
            if (player instanceof class_3222 sp) {
                class_2960 id = class_7923.field_41178.method_10221(result.method_7909());
                incrementMatching(sp, QuestObjectiveType.COOK, id, result.method_7947(), null);
            }
        });
        STPlayerEvents.TRADE.register((player, offer, result) -> {
            if (player instanceof class_3222 sp) {
                // The output is the explicit result if given, else the offer's result item, else
                // the empty stack. Empty output gives no progress.
                class_1799 out = result != null ? result : (offer != null ? offer.method_8250() : class_1799.field_8037);
                if (!out.method_7960()) {
                    class_2960 id = class_7923.field_41178.method_10221(out.method_7909());
                    incrementMatching(sp, QuestObjectiveType.TRADE, id, out.method_7947(), null);
                }
            }
        });
        STPlayerEvents.SMITH.register((player, result) -> {
            if (player instanceof class_3222 sp) {
                class_2960 id = class_7923.field_41178.method_10221(result.method_7909());
                incrementMatching(sp, QuestObjectiveType.SMITH_MINECRAFT, id, result.method_7947(), null);
            }
        });
        STPlayerEvents.BREED.register((player, baby, parentA, parentB) -> {
            if (player instanceof class_3222 sp) {
                class_2960 id = class_7923.field_41177.method_10221(baby.method_5864());
                incrementMatching(sp, QuestObjectiveType.BREED, id, 1, baby);
            }
        });
        STPlayerEvents.CONSUME.register((player, food) -> {
            if (player instanceof class_3222 sp) {
                class_2960 id = class_7923.field_41178.method_10221(food.method_7909());
                incrementMatching(sp, QuestObjectiveType.CONSUME, id, food.method_7947(), null);
            }
        });
        // Progress is counted only once the skill is at or above max mastery. MASTER counts only the
        // point that takes the skill to max mastery. MASTER_TYPE and the magic objectives pass the
        // skill id as uniqueKey, so re-mastering the same skill is never counted twice for the same
        // quest.
        STPlayerEvents.MASTERY_POINT.register((player, skillInstance, before, after) -> {
            if (player instanceof class_3222 sp && skillInstance instanceof ManasSkillInstance msi) {
                Registrar<ManasSkill> reg = SkillAPI.getSkillRegistry();
                ManasSkill masteredSkill = msi.getSkill();
                class_2960 specificSkillId = reg.getId(masteredSkill);
                if (specificSkillId != null && msi.getMastery() >= msi.getMaxMastery()) {
                    if (before < msi.getMaxMastery()) incrementMatching(sp, QuestObjectiveType.MASTER, specificSkillId, 1, null, null);
                    // Skill and Battlewill are exclusive branches. The Magic check is separate, so
                    // a skill can also count toward the magic type and subtype objectives.
                    if (masteredSkill instanceof Skill tensuraSkill) {
                        Skill.SkillType type = tensuraSkill.getType();
                        incrementMatching(sp, QuestObjectiveType.MASTER_TYPE, TensuraMasteryTypeIds.skillTypeId(type), 1, null, specificSkillId.toString());
                    } else if (masteredSkill instanceof Battlewill) {
                        incrementMatching(sp, QuestObjectiveType.MASTER_TYPE, TensuraMasteryTypeIds.battlewillId(), 1, null, specificSkillId.toString());
                    }
                    if (masteredSkill instanceof Magic magic) {
                        incrementMatching(sp, QuestObjectiveType.MASTER_TYPE_MAGIC, TensuraMasteryTypeIds.magicTypeId(magic.getType()), 1, null, specificSkillId.toString());
                        for (class_2960 subtypeId : TensuraMasteryTypeIds.magicSubtypeIds(magic)) {
                            incrementMatching(sp, QuestObjectiveType.MASTER_SUBTYPE_MAGIC, subtypeId, 1, null, specificSkillId.toString());
                        }
                    }
                }
            }
        });
        STPlayerEvents.TR_SMITH.register((player, result) -> {
            if (player instanceof class_3222 sp) {
                class_2960 id = class_7923.field_41178.method_10221(result.method_7909());
                incrementMatching(sp, QuestObjectiveType.SMITH_TENSURA, id, result.method_7947(), null);
            }
        });

        STPlayerEvents.RACE_EVOLVE.register((player, race) -> {
            if (player instanceof class_3222 sp) {
                RaceMessages.send(player, race.getRegistryName(), RaceMessages.Kind.LORE);
                // After an evolution, race prestige quests are reassigned for the new race. The
                // true flag differs from the false passed during ordinary progress.
                PlayerQuestAssignmentService.ensureRacePrestigeForCurrentRace(sp, true);
            }

        });
    }


    /* ===== Core Incrementer ===== */

    /**
     * Core method: increments matching quest objectives for a player based on criteria.
     * Applies quest uniqueness checking, category priority, and reward granting.
     * 
     * @param player the player
     * @param creator the objective type ({@link QuestObjectiveType})
     * @param type the quest type ID (item, entity, etc.)
     * @param amount how much progress to add
     * @param target optional target entity
     */
    private static void incrementMatching(class_3222 player, QuestObjectiveType creator, class_2960 type, int amount, @Nullable class_1309 target) {
        incrementMatching(player, creator, type, amount, target, null);
    }

    /**
     * Increment quests for a block break acquisition while applying block-stage constraints.
     */
    private static void incrementMatchingBlock(class_3222 player, QuestObjectiveType creator, class_2960 type, int amount, @Nullable class_2680 blockState) {
        incrementMatching(player, creator, type, amount, null, null, blockState);
    }

    /**
     * Core method with unique-action tracking support.
     * For MASTER_TYPE quests, uniqueKey (the specific skill ID) prevents counting the same skill twice.
     * 
     * @param player the player
     * @param creator the objective type ({@link QuestObjectiveType})
     * @param type the quest type ID (item, entity, etc.)
     * @param amount how much progress to add
     * @param target optional target entity
     * @param uniqueKey optional unique identifier for this action (prevents duplicate counting)
     */
    private static void incrementMatching(class_3222 player, QuestObjectiveType creator, class_2960 type, int amount, @Nullable class_1309 target, @Nullable String uniqueKey) {
        incrementMatching(player, creator, type, amount, target, uniqueKey, null);
    }

    /**
     * Increment matching quests with optional block-stage awareness.
     */
    private static void incrementMatching(class_3222 player, QuestObjectiveType creator, class_2960 type, int amount, @Nullable class_1309 target, @Nullable String uniqueKey, @Nullable class_2680 blockState) {
        // Ensure repeatables are applied for this player
        RepeatableQuestService.ensureRepeatablesApplied(player);
        // Repeatables and race quests are ensured before the store is read, so quests assigned
        // here can already receive this event's progress.
        RacePrestigeAssignmentService.ensureForCurrentRace(player, false, false);

        STExtrasQuestStorage store = ((ISTExtrasQuests) player).stextras$getQuests();
        // Race quests may be started, and possibly given progress, before the active-quest scan
        // runs. This must stay ahead of store.activeAll().
        startMatchingRacePrestigeQuests(player, store, creator, type, target, blockState);

        // Apply quest priority filtering: if rule is enabled and priority quests exist, only update those
        List<QuestProgressTarget> targets = store.activeAll().stream()
                .map(questId -> new QuestProgressTarget(questId, QuestRegistry.INSTANCE.byId(questId)))
                .filter(candidate -> matchesQuest(candidate.quest(), creator, type, target, blockState))
                .filter(candidate -> uniqueKey == null || !store.hasCounted(candidate.id(), uniqueKey))
                .toList();

        // Filter by priority if config rule is enabled
        if (CONFIG_PRESTIGE.questPriority && targets.stream()
                .anyMatch(candidate -> PRIORITY_CATEGORIES.contains(candidate.quest().category))) {
            // Remove repeatables from the matching list to prevent grinding
            targets = targets.stream()
                    .filter(candidate -> candidate.quest().category != QuestCategory.REPEATABLE)
                    .toList();
        }

        // Within one event, every surviving target quest advances independently. One action can
        // progress and complete several quests at once.
        for (QuestProgressTarget targetQuest : targets) {
            class_2960 qid = targetQuest.id();
            QuestDefinition q = targetQuest.quest();

            // The unique key is recorded before progress is added, so the same key is filtered out
            // of every later event for this quest.
            if (uniqueKey != null) {
                store.addCounted(qid, uniqueKey);
            }

            boolean completed;
            // Quests needing no amount complete on any match. Otherwise the requirement is at
            // least 1 and negative deltas count as 0.
            if (q.noAmountRequired()) {
                store.markCompleted(qid);
                completed = true;
            } else {
                int req = Math.max(1, q.amount);
                int delta = Math.max(0, amount);
                completed = store.addProgressAndMaybeComplete(qid, delta, req);
            }

            if (completed) {
                class_5250 base = class_2561.method_43469("stextras.quest.completed", q.name);
                String resolved = base.getString();
                if (CONFIG_PRESTIGE.questsUseSmallCaps) resolved = TextUtil.toSmallCaps(resolved);
                player.method_43496(class_2561.method_43470(resolved));
                QuestRewardService.grant(player, q);
                // When the last race prestige quest for the player's current race completes, the
                // completion message is sent. The race must still match, so quests belonging to an
                // earlier race do not trigger it.
                if (q.category == QuestCategory.RACE_PRESTIGE) {
                    Optional<class_2960> currentRaceId = currentRaceId(player);
                    if (currentRaceId.isPresent() && currentRaceId.get().equals(q.race)) {
                        class_2960 myRace = currentRaceId.get();
                        List<QuestDefinition> allRaceQuests = QuestRegistry.INSTANCE.byCategory(QuestCategory.RACE_PRESTIGE)
                                .stream()
                                .filter(rq -> myRace.equals(rq.race))
                                .toList();
                        boolean allDone = allRaceQuests.stream().allMatch(rq -> store.completed(QuestCategory.RACE_PRESTIGE).contains(rq.id));
                        if (allDone) {
                            RaceMessages.send(player, myRace, RaceMessages.Kind.COMPLETE);
                        }
                    }
                }
            }
        }

        // All store changes from this event go out as a single sync packet. The dirty flag is then
        // cleared so the next event starts clean.
        if (store.isDirty()) {
            STExtrasQuestSync.sendTo(player, store.toNet());
            store.clearDirty();
        }
    }

    private static void startMatchingRacePrestigeQuests(class_3222 player, STExtrasQuestStorage store, QuestObjectiveType creator, class_2960 type, @Nullable class_1309 target, @Nullable class_2680 blockState) {
        Optional<class_2960> currentRaceId = currentRaceId(player);
        if (currentRaceId.isEmpty()) return;
        class_2960 raceId = currentRaceId.get();
        // Races already completed never start or assign prestige quests again.
        if (store.hasCompletedRace(raceId)) return;

        List<QuestDefinition> racePool = QuestRegistry.INSTANCE.byCategory(QuestCategory.RACE_PRESTIGE).stream()
                .filter(quest -> raceId.equals(quest.race))
                .toList();
        List<QuestDefinition> matching = racePool.stream()
                .filter(quest -> matchesQuest(quest, creator, type, target, blockState))
                .toList();
        if (matching.isEmpty()) return;

        // With ImmediateRaceQuests on, nothing is assigned here. The START message is only sent
        // when the current race has no further evolutions. Otherwise the race's quests are
        // applied, and this event's progress follows in the normal increment.
        if (CONFIG_PRESTIGE.ImmediateRaceQuests) {
            boolean lastEvolution = RaceAPI.getRaceFrom(player).getRace()
                    .map(race -> race.getNextEvolutions(player).isEmpty())
                    .orElse(false);
            if (!lastEvolution) return;
        } else {
            RacePrestigeAssignmentService.applyRaceQuests(player, store, racePool);
        }

        // The START message is sent at most once per race, tracked in the store.
        if (!store.hasStartedRaceMessage(raceId)) {
            RaceMessages.send(player, raceId, RaceMessages.Kind.START);
            store.markStartedRaceMessage(raceId);
        }
    }


    /* ===== Matching & Logic ===== */

    /**
     * Check if a quest's objectives match the provided event context (creator, type, target, block constraints).
     */
    private static boolean matchesQuest(@Nullable QuestDefinition q, QuestObjectiveType creator, class_2960 type, @Nullable class_1309 target, @Nullable class_2680 blockState) {
        // A null definition, such as an active id missing from the registry, never matches.
        if (q == null || q.creator != creator) return false;
        
        // Multi-target support: check if ANY of the quest's type requirements match
        // Special case: "minecraft:any" wildcard allows any valid type to match
        boolean isAny = q.types.stream().anyMatch(t -> t.method_12836().equals("minecraft") && t.method_12832().equals("any"));
        
        // Mob category and tag filters apply only when an entity target is present. For item or
        // block events these filters are ignored entirely.
        if (target != null) {
            if (q.mobCategory != null) {
                if (!(target.method_5864().method_5891() == q.mobCategory)) return false;
            }
            if (!q.tags.isEmpty()) {
                for (String tagExpr : q.tags) {
                    if (!matchesEntityTag(target, tagExpr)) return false;
                }
            }
            // Check if type matches any of the quest's required types (supports multiple targets)
            if (!q.types.isEmpty() && !q.types.contains(type) && !isAny) {
                return false;
            }
        } else {
            // For non-entity events (CRAFT, COOK, TRADE, etc.), check type membership
            if (!q.types.isEmpty() && !q.types.contains(type) && !isAny) {
                return false;
            }
        }

        // Block-stage rules are checked last and pass trivially when there is no block state.
        return matchesBlockStage(q, blockState);
    }

    /**
     * Parse and evaluate entity tag conditions (format: "key:value").
     * Compares the entity's tag value, as a string, against the expected string.
     */
    private static boolean matchesEntityTag(class_1309 entity, String expr) {
        try {
            // The split is limited to 2, so values may contain colons. For example, "owner:a:b"
            // means key "owner" and value "a:b". Any failure, including from tag lookup, counts as
            // no match.
            String[] kv = expr.split(":", 2);
            if (kv.length != 2) return false;
            String key = kv[0].trim();
            String val = kv[1].trim();

            // Extract the tag value from the entity
            EntityTagUtil.TagValue tagValue = EntityTagUtil.getTagValue(entity, key).orElse(null);
            if (tagValue == null) return false;

            // Compare with the expected value (case-insensitive)
            return tagValue.asString().map(v -> v.equalsIgnoreCase(val)).orElse(false);
        } catch (Exception e) { return false; }
    }

    /** Get the current race id for the player, if any. */
    private static Optional<class_2960> currentRaceId(class_3222 player){
        // An empty result means the player has no race, or the race has no registry id.
        java.util.Optional<ManasRaceInstance> opt = RaceAPI.getRaceFrom(player).getRace();
        if (opt.isEmpty()) {
            return Optional.empty();
        }else {
            Registrar<ManasRace> reg = RaceAPI.getRaceRegistry();
            return Optional.ofNullable(reg.getId(opt.get().getRace()));
        }
    }

    private static Map<class_2960, Integer> collectBlockBreakTargets(class_3218 world, class_2338 pos, class_2680 state, class_3222 player) {
        Map<class_2960, Integer> targets = new LinkedHashMap<>();
        class_2960 blockId = class_7923.field_41175.method_10221(state.method_26204());
        // The broken block always counts once, keyed first because the map keeps insertion order.
        targets.put(blockId, 1);

        // Include loot-derived items so quests on crop items can advance from the same harvest.
        for (class_1799 drop : class_2248.method_9609(
                state,
                world,
                pos,
                world.method_8321(pos),
                player,
                player.method_6047()
        )) {
            // Drops are computed with the player's main-hand tool, so tool enchantments can change
            // the counts. Drops equal to the block, or ids that are also registered block ids, are
            // skipped to avoid double counting. Duplicate stacks are summed.
            if (drop.method_7960()) continue;
            class_2960 itemId = class_7923.field_41178.method_10221(drop.method_7909());
            if (itemId == null) continue;
            if (itemId.equals(blockId)) continue;
            // Items whose id is also a block id are skipped.
            if (class_7923.field_41175.method_10250(itemId)) continue;
            targets.merge(itemId, drop.method_7947(), Integer::sum);
        }

        return targets;
    }

    /**
     * Enforce stage constraints for block-based quests.
     */
    private static boolean matchesBlockStage(QuestDefinition quest, @Nullable class_2680 blockState) {
        if (blockState == null) {
            return true;
        }

        Optional<BlockStage> stage = resolveBlockStage(blockState);
        // A quest with a stage constraint fails on blocks with no integer property at all.
        if (quest.hasStageConstraint()) {
            if (stage.isEmpty()) return false;
            int currentStage = stage.get().current();
            // A negative min or max stage means that bound is open. For example, min 2 with max -1
            // accepts stages 2 and above.
            int minStage = quest.minStage >= 0 ? quest.minStage : Integer.MIN_VALUE;
            int maxStage = quest.maxStage >= 0 ? quest.maxStage : Integer.MAX_VALUE;
            return currentStage >= minStage && currentStage <= maxStage;
        }

        // Farm quests without a stage constraint require the block to be at its final stage.
        if (quest.creator == QuestObjectiveType.FARM && stage.isPresent()) {
            return stage.get().current() >= stage.get().max();
        }

        return true;
    }

    /**
     * Resolve a normalized block stage for crop-like blocks using age or stage first, falling back to the first integer state.
     */
    private static Optional<BlockStage> resolveBlockStage(class_2680 blockState) {
        class_2758 preferred = null;
        class_2758 fallback = null;

        // An "age" or "stage" property is preferred. Otherwise the first integer property found is
        // used, and its order comes from the state's property collection.
        for (class_2769<?> property : blockState.method_28501()) {
            if (!(property instanceof class_2758 integerProperty)) continue;
            if (fallback == null) fallback = integerProperty;
            if ("age".equals(property.method_11899()) || "stage".equals(property.method_11899())) {
                preferred = integerProperty;
                break;
            }
        }

        class_2758 property = preferred != null ? preferred : fallback;
        if (property == null) {
            return Optional.empty();
        }

        int current = blockState.method_11654(property);
        // Max is the largest allowed value of the property, not the current one. For example, an
        // age property with values 0–7 gives max 7.
        int max = property.method_11898().stream().max(Integer::compareTo).orElse(current);
        return Optional.of(new BlockStage(current, max));
    }

    private record BlockStage(int current, int max) {}

    private record QuestProgressTarget(class_2960 id, QuestDefinition quest) {}
}
