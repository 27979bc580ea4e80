/*
 * Connects this mod to the Iron's spellbooks library through reflection only, so that players and
 * other living entities can look up, validate, time and cast its spells. Spell objects are found
 * by probing static lookup methods on two registry class names and checking the result's id. Tier,
 * cooldown and duration are read by trying candidate getter names until one gives a positive
 * number. tryCastSpellNatively starts a cast: an instant, zero-time spell completes at once, and
 * any other spell becomes a session keyed by the caster's UUID that tickActiveCast must advance
 * once per tick until its remaining duration runs out. When a summon listener is registered,
 * living summons that join a level during an onCast call are collected per thread and reported if
 * their summoner is the caster.
 */
package com.example.minecoloniesmages.integration;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.EventPriority;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class IronsSpellsNativeAdapter {
    private static final Logger LOGGER = LogManager.getLogger();
    /**
     * Registry class names probed by the lookups. Most callers fall back to the second class only
     * when the first gives no matching spell; tryCastSpellNatively consults only the first.
     */
    private static final String SPELL_REGISTRY_CLASS = "io.redspace.ironsspellbooks.api.registry.SpellRegistry";
    private static final String SPELL_DATA_REGISTRY_CLASS = "io.redspace.ironsspellbooks.api.registry.SpellDataRegistryHolder";

    /**
     * tryCastSpellNatively refuses this key outright, before any registry lookup or MagicData
     * work.
     */
    private static final ResourceLocation RECALL_SPELL =
            new ResourceLocation("irons_spellbooks", "recall");
    /**
     * Holds at most one session per caster UUID, from the start of a non-instant cast until
     * finishCastSession or a failed tick removes it. While an entry exists, isEntityCasting is
     * true and new casts for that caster are refused.
     */
    private static final Map<UUID, ActiveCastSession> ACTIVE_CAST_SESSIONS = new ConcurrentHashMap<>();
    /**
     * Sessions marked by deferCastCancellation. While a session is in here, tickActiveCast reports
     * it as still casting without advancing it. cancelPendingCasts drains the set, and
     * finishCastSession removes the session it finishes.
     */
    private static final Set<ActiveCastSession> PENDING_CAST_CANCELLATIONS = new HashSet<>();

    /** Summons created while one of our spells executes, collected for ownership tracking. */
    private static final ThreadLocal<List<LivingEntity>> SUMMONS_DURING_CAST = new ThreadLocal<>();
    /**
     * Resolved by registerSummonListener. Its declaring type is also the type test in
     * isMagicSummon, so while this is null no entity counts as a magic summon.
     */
    private static Method getSummoner;
    /**
     * While null, invokeCastAndTrackSummons calls onCast directly and skips all summon capture.
     */
    private static SummonListener summonListener;

    /**
     * Called for each captured summon that is still added to the world, passes the m_213877_ test
     * and has the caster as its summoner, after onCast returns or throws.
     */
    @FunctionalInterface
    public interface SummonListener {
        void onSummon(LivingEntity caster, LivingEntity summon, ResourceLocation spellKey);
    }

    /**
     * The two Class fields are resolved once, when this holder class is first used (through
     * needsNpcMagicData). Each is null if its class cannot be found.
     */
    private static final class NpcMagicDataApi {
        private static final Class<?> ATTACHED_ENTITY = findClass(
                "io.redspace.ironsspellbooks.api.magic.MagicData$IExtendedEntity");
        private static final Class<?> MAGIC_ENTITY = findClass(
                "io.redspace.ironsspellbooks.api.entity.IMagicEntity");

        /**
         * Passes false as the initialize flag, so probing for a class does not run its static
         * initializers. Only ClassNotFoundException becomes null; other linkage errors propagate.
         */
        private static Class<?> findClass(String name) {
            try {
                return Class.forName(name, false, IronsSpellsNativeAdapter.class.getClassLoader());
            } catch (ClassNotFoundException ignored) {
                return null;
            }
        }
    }

    /**
     * Sessions are compared by identity throughout: the class does not override equals or
     * hashCode, and callers check caster and level with != as well.
     */
    private static final class ActiveCastSession {
        private final Level level;
        private final LivingEntity caster;
        private final Object spell;
        private final Object magicData;
        private final Object castSource;
        private final int spellTier;
        private final String spellId;
        private final String castTypeName;
        /**
         * The only mutable field. When true, the next tickActiveCast fires onCast once and clears
         * it; the one construction in tryCastSpellNatively passes false.
         */
        private boolean pendingInitialNpcCast;

        private ActiveCastSession(Level level, LivingEntity caster, Object spell, Object magicData,
                                  Object castSource, int spellTier, String spellId,
                                  String castTypeName,
                                  boolean pendingInitialNpcCast) {
            this.level = level;
            this.caster = caster;
            this.spell = spell;
            this.magicData = magicData;
            this.castSource = castSource;
            this.spellTier = spellTier;
            this.spellId = spellId;
            this.castTypeName = castTypeName;
            this.pendingInitialNpcCast = pendingInitialNpcCast;
        }
    }

    /**
     * Static-only holder; never instantiated.
     */
    private IronsSpellsNativeAdapter() {
    }

    /**
     * Registers the summon-ownership listener and resolves Iron's summon API once.
     */
    public static void registerSummonListener(SummonListener listener) {
        // IMagicSummon is tried first and MagicSummon is the fallback. If both are missing, the
        // ClassNotFoundException is caught below and nothing is registered. The listener is stored
        // only after getSummoner has resolved, so invokeCastAndTrackSummons never sees a listener
        // without a summoner method.
        try {
            Class<?> summonType;
            try {
                summonType = Class.forName(
                        "io.redspace.ironsspellbooks.entity.mobs.IMagicSummon");
            } catch (ClassNotFoundException ignored) {
                summonType = Class.forName("io.redspace.ironsspellbooks.entity.mobs.MagicSummon");
            }
            getSummoner = summonType.getMethod("getSummoner");
            summonListener = listener;
            // Registered at the lowest priority, so collectSummon runs after the higher-priority
            // handlers of each join event.
            MinecraftForge.EVENT_BUS.addListener(
                    EventPriority.LOWEST,
                    IronsSpellsNativeAdapter::collectSummon);
        } catch (ReflectiveOperationException | LinkageError error) {
            LOGGER.warn("Could not resolve Iron's summon ownership API", error);
        }
    }

    /**
     * Records every living magic summon that joins during a tracked cast on this thread. Ownership
     * is not checked here; invokeCastAndTrackSummons filters by summoner after onCast finishes.
     */
    private static void collectSummon(EntityJoinLevelEvent event) {
        List<LivingEntity> summons = SUMMONS_DURING_CAST.get();
        if (summons != null && event.getEntity() instanceof LivingEntity creature
                && isMagicSummon(creature)) {
            summons.add(creature);
        }
    }

    /**
     * Returns false until registerSummonListener has resolved getSummoner. After that it is an
     * instance test against the interface or class that declares getSummoner.
     */
    public static boolean isMagicSummon(LivingEntity entity) {
        return getSummoner != null && getSummoner.getDeclaringClass().isInstance(entity);
    }

    /**
     * Catches Throwable, so a class that fails to link or initialize counts as absent, the same as
     * one that is not found.
     */
    public static boolean isIronsSpellbooksPresent() {
        try {
            Class.forName("io.redspace.ironsspellbooks.IronsSpellbooks");
            return true;
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Accepts an id only if it is non-blank, yields a non-null key, has the m_135827_ value
     * irons_spellbooks, and resolves to a spell whose own id matches in either registry.
     */
    public static boolean isSpellIdValid(String spellId) {
        if (spellId == null || spellId.isBlank()) {
            return false;
        }

        ResourceLocation spellKey = ResourceLocation.m_135820_(spellId);
        if (spellKey == null) {
            LOGGER.debug("Invalid spell id '{}'", spellId);
            return false;
        }
        if (!"irons_spellbooks".equals(spellKey.m_135827_())) {
            return false;
        }

        return lookupSpellObject(SPELL_REGISTRY_CLASS, spellKey) != null
                || lookupSpellObject(SPELL_DATA_REGISTRY_CLASS, spellKey) != null;
    }

    /**
     * Falls back to tier 1 on every failure path. The getters getTier, getSpellTier and getLevel
     * are tried in that order, and the first positive value wins. readIntNoArg gives -1 on
     * failure, so zero and negative values also fall through. Example: if getTier is missing (-1),
     * getSpellTier returns 0 and getLevel returns 3, the result is 3.
     */
    public static int resolveSpellTier(String spellId) {
        if (spellId == null || spellId.isBlank()) {
            return 1;
        }

        ResourceLocation spellKey = ResourceLocation.m_135820_(spellId);
        if (spellKey == null) {
            return 1;
        }

        Object spell = lookupSpellObject(SPELL_REGISTRY_CLASS, spellKey);
        if (spell == null) {
            spell = lookupSpellObject(SPELL_DATA_REGISTRY_CLASS, spellKey);
        }
        if (spell == null) {
            return 1;
        }

        int tier = readIntNoArg(spell, "getTier");
        if (tier > 0) {
            return tier;
        }

        tier = readIntNoArg(spell, "getSpellTier");
        if (tier > 0) {
            return tier;
        }

        tier = readIntNoArg(spell, "getLevel");
        if (tier > 0) {
            return tier;
        }

        return 1;
    }

    /**
     * Returns -1 when nothing usable is found. Cooldown-named getters are tried first, and each
     * name is tried with three signatures in readCooldownLikeValue.
     */
    public static long resolveSpellCooldownTicks(String spellId, int spellTier, LivingEntity caster) {
        if (spellId == null || spellId.isBlank()) {
            return -1L;
        }

        ResourceLocation spellKey = ResourceLocation.m_135820_(spellId);
        if (spellKey == null) {
            return -1L;
        }

        Object spell = lookupSpellObject(SPELL_REGISTRY_CLASS, spellKey);
        if (spell == null) {
            spell = lookupSpellObject(SPELL_DATA_REGISTRY_CLASS, spellKey);
        }
        if (spell == null) {
            return -1L;
        }

        long direct = readCooldownLikeValue(spell, spellTier, caster,
                "getEffectiveCooldown",
                "getCooldownInTicks",
                "getCooldownTicks",
                "getCooldown",
                "getCastCooldown",
                "getSpellCooldown");
        if (direct > 0L) {
            return direct;
        }

        // Fallback: a spell with no positive cooldown getter but a 40-tick getCastTime reports 40
        // here.
        long castTime = readCooldownLikeValue(spell, spellTier, caster,
                "getCastTime",
                "getChargeTime",
                "getUseTime");
        if (castTime > 0L) {
            return castTime;
        }

        return -1L;
    }

    /**
     * Unlike the cooldown lookup there is no second pass; the result is readCooldownLikeValue's
     * first positive hit, or -1 if there is none.
     */
    public static long resolveSpellDurationTicks(String spellId, int spellTier, LivingEntity caster) {
        if (spellId == null || spellId.isBlank()) {
            return -1L;
        }

        ResourceLocation spellKey = ResourceLocation.m_135820_(spellId);
        if (spellKey == null) {
            return -1L;
        }

        Object spell = lookupSpellObject(SPELL_REGISTRY_CLASS, spellKey);
        if (spell == null) {
            spell = lookupSpellObject(SPELL_DATA_REGISTRY_CLASS, spellKey);
        }
        if (spell == null) {
            return -1L;
        }

        return readCooldownLikeValue(spell, spellTier, caster,
                "getDuration",
                "getSpellDuration",
                "getDurationTicks",
                "getCastTime");
    }

    /**
     * A session for this UUID counts as casting even if the library's MagicData says otherwise.
     * For casters that need fresh NPC MagicData, the second check is always false, so only
     * sessions count for them.
     */
    public static boolean isEntityCasting(LivingEntity caster) {
        if (caster == null) {
            return false;
        }

        if (ACTIVE_CAST_SESSIONS.containsKey(caster.m_20148_())) {
            return true;
        }

        return queryMagicDataIsCasting(caster);
    }

    /**
     * Resets the caster's MagicData only when no adapter session exists and the library still
     * reports casting. That is casting state that no session here will ever finish. Every
     * reflective failure is swallowed.
     */
    public static void clearStuckNpcCastState(LivingEntity caster) {
        if (caster == null) {
            return;
        }

        if (ACTIVE_CAST_SESSIONS.containsKey(caster.m_20148_())) {
            return;
        }

        if (!queryMagicDataIsCasting(caster)) {
            return;
        }

        try {
            Class<?> magicDataClass = Class.forName("io.redspace.ironsspellbooks.api.magic.MagicData");
            Method getPlayerMagicData = magicDataClass.getMethod("getPlayerMagicData", LivingEntity.class);
            Object magicData = getPlayerMagicData.invoke(null, caster);
            resetMagicCastingState(magicData);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Returns true while the caster's session continues and false when there is none, it just
     * ended, or the tick failed. Calls are rejected when level is null, when level.m_5776_() is
     * true, or when the caster is null.
     */
    public static boolean tickActiveCast(Level level, LivingEntity caster) {
        if (level == null || level.m_5776_() || caster == null) {
            return false;
        }

        ActiveCastSession session = ACTIVE_CAST_SESSIONS.get(caster.m_20148_());
        // The session is only advanced for the exact entity object and level it was started with;
        // another entity mapped to the same UUID is left alone.
        if (session == null || session.caster != caster || session.level != level) {
            return false;
        }
        // A deferred cancellation freezes the cast: it keeps reporting true so callers treat the
        // entity as busy until cancelPendingCasts finishes it.
        if (PENDING_CAST_CANCELLATIONS.contains(session)) {
            return true;
        }

        try {
            Class<?> magicDataClass = Class.forName("io.redspace.ironsspellbooks.api.magic.MagicData");
            // Runs before the remaining-duration read below, so that read sees the state left by
            // this tick's handling. A missing method throws and ends the session through the catch
            // block.
            invokeNoArgMethod(session.magicData, "handleCastDuration");

            // The flag is cleared before the call, so this initial onCast fires at most once per
            // session.
            if (session.pendingInitialNpcCast) {
                session.pendingInitialNpcCast = false;
                invokeOnCast(level, caster, session);
            }

            // onServerCastTick is optional: a missing method or a failure inside it is ignored and
            // does not end the session.
            if (queryMagicDataIsCasting(session.magicData)) {
                invokeOptionalSpellMethod(session.spell, "onServerCastTick",
                        new Class<?>[]{Level.class, int.class, LivingEntity.class, magicDataClass},
                        new Object[]{level, session.spellTier, caster, session.magicData});
            }

            int remaining = readIntNoArg(session.magicData, "getCastDurationRemaining");
            // End of cast. LONG and INSTANT types fire onCast once here. CONTINUOUS types already
            // fired periodically, so they get no final onCast. The session then completes with
            // cancelled=false.
            if (remaining <= 0) {
                if (isCastTypeLongOrInstant(session.castTypeName)) {
                    invokeOnCast(level, caster, session);
                }
                finishCastSession(level, caster, session, false);
                return false;
            }

            // Fires every tenth remaining tick. For example, it fires when remaining is 29, 19 or
            // 9 (29+1=30, 19+1=20, 9+1=10) and does not fire at 10 (11 % 10 = 1).
            if (isCastTypeContinuous(session.castTypeName) && (remaining + 1) % 10 == 0) {
                invokeOnCast(level, caster, session);
            }

            return true;
        } catch (Throwable t) {
            LOGGER.debug("Active cast tick failed for {}: {}", session.spellId, t.toString());
            ACTIVE_CAST_SESSIONS.remove(caster.m_20148_());
            resetMagicCastingState(session.magicData);
            return false;
        }
    }

    /**
     * Convenience overload that always plays the cast_start animations.
     */
    public static boolean tryCastSpellNatively(Level level, LivingEntity caster, String spellId, int spellTier) {
        return tryCastSpellNatively(level, caster, spellId, spellTier, false);
    }

    /**
     * Returns true when the spell either completed instantly or started a session. The order of
     * steps is fixed: look up the spell and the MOB source, get and prepare MagicData, run the
     * pre-cast check, call initiateCast, call onServerPreCast, and then either complete at once or
     * store a session.
     */
    public static boolean tryCastSpellNatively(Level level,
                                               LivingEntity caster,
                                               String spellId,
                                               int spellTier,
                                               boolean skipPrecastFx) {
        if (level == null || level.m_5776_() || caster == null || spellId == null || spellId.isBlank()) {
            return false;
        }

        // Only one cast per caster: an existing session or library-reported casting blocks a new
        // one.
        if (isEntityCasting(caster)) {
            return false;
        }

        ResourceLocation spellKey = ResourceLocation.m_135820_(spellId);
        if (spellKey == null) {
            return false;
        }

        if (RECALL_SPELL.equals(spellKey)) {
            return false;
        }

        Object magicData = null;
        Object spell;
        try {
            // Only the primary registry class is consulted for casting, unlike the metadata and
            // timing lookups.
            spell = lookupSpellObject(SPELL_REGISTRY_CLASS, spellKey);
            if (spell == null) {
                LOGGER.debug("Native Iron's cast failed for {}: spell not found in registry", spellId);
                return false;
            }
            Class<?> castSourceClass = Class.forName("io.redspace.ironsspellbooks.api.spells.CastSource");
            // Casts always run with the MOB cast source.
            Object castSource = findCastSource(castSourceClass, "MOB");
            // Null when CastSource has no enum constants or none whose string form is exactly MOB.
            if (castSource == null) {
                LOGGER.debug("Native Iron's cast failed for {}: CastSource unavailable", spellId);
                return false;
            }

            Class<?> magicDataClass = Class.forName("io.redspace.ironsspellbooks.api.magic.MagicData");
            // Casters that qualify under needsNpcMagicData get a fresh MagicData built with the
            // boolean constructor and true. All other casters use the library's getPlayerMagicData
            // result for that entity.
            if (needsNpcMagicData(caster)) {
                magicData = magicDataClass.getConstructor(boolean.class).newInstance(true);
            } else {
                Method getPlayerMagicData = magicDataClass.getMethod("getPlayerMagicData", LivingEntity.class);
                magicData = getPlayerMagicData.invoke(null, caster);
            }
            if (magicData == null) {
                LOGGER.debug("Native Iron's cast failed for {}: MagicData unavailable", spellId);
                return false;
            }

            // Runs before checkPreCastConditions, so the check sees the synced data, the mana and
            // the casting item set up by this call.
            prepareMagicDataForNpcCast(magicDataClass, magicData, caster);

            Method checkPreCast = spell.getClass().getMethod(
                    "checkPreCastConditions",
                    Level.class,
                    int.class,
                    LivingEntity.class,
                    magicDataClass);
            // Only an actual Boolean.TRUE proceeds. A false or null result resets casting state
            // and refuses the cast.
            if (!Boolean.TRUE.equals(checkPreCast.invoke(spell, level, spellTier, caster, magicData))) {
                resetMagicCastingState(magicData);
                return false;
            }

            String castTypeName = resolveCastTypeName(spell);
            // Both values are fixed here for the whole cast. The session keeps the type name, and
            // the cast time goes into initiateCast.
            int effectiveCastTime = resolveEffectiveCastTime(spell, spellTier, caster);
            Method initiateCast = magicDataClass.getMethod(
                    "initiateCast",
                    Class.forName("io.redspace.ironsspellbooks.api.spells.AbstractSpell"),
                    int.class,
                    int.class,
                    castSourceClass,
                    String.class);
            // Arguments are the spell, the tier, the effective cast time, the MOB source and the
            // literal slot name mainhand.
            initiateCast.invoke(magicData, spell, spellTier, effectiveCastTime, castSource, "mainhand");

            Method onServerPreCast = spell.getClass().getMethod(
                    "onServerPreCast",
                    Level.class,
                    int.class,
                    LivingEntity.class,
                    magicDataClass);
            // Called after initiateCast, so the spell's pre-cast hook runs against MagicData that
            // is already in its casting state.
            onServerPreCast.invoke(spell, level, spellTier, caster, magicData);

            // skipPrecastFx suppresses only these start animations; the cast_finish animations
            // still play when the cast ends.
            if (!skipPrecastFx) {
                triggerCasterAnimIfSupported(caster, "otherCastController", "cast_start");
                triggerCasterAnimIfSupported(caster, "instantCastController", "cast_start");
            }

            // The instant path needs both conditions. An INSTANT spell whose effective cast time
            // is, say, 20 becomes a session instead, and fires onCast once when its duration
            // reaches zero.
            if (isCastTypeInstant(castTypeName) && effectiveCastTime <= 0) {
                completeInstantCast(level, caster, spell, spellId, spellTier, magicData, magicDataClass, castSourceClass, castSource);
                return true;
            }

            // Stored with pendingInitialNpcCast false, so onCast for LONG spells waits for
            // completion and for CONTINUOUS spells waits for the tenth-tick pulses.
            ACTIVE_CAST_SESSIONS.put(caster.m_20148_(),
                    new ActiveCastSession(level, caster, spell, magicData, castSource, spellTier, spellId,
                            castTypeName,
                            false));
            LOGGER.debug("Started {} cast {} for {} ticks (mob-style channel)",
                    castTypeName,
                    spellId,
                    effectiveCastTime);
            return true;
        } catch (Throwable t) {
            // magicData is still null when the failure happened before it was obtained;
            // resetMagicCastingState accepts null.
            resetMagicCastingState(magicData);
            LOGGER.debug("Native Iron's cast failed for {}: {}", spellId, t.toString());
            return false;
        }
    }

    /**
     * Ends the session immediately with cancelled=true. It applies only to the same entity object
     * and level, and the caster must be non-null.
     */
    public static void cancelActiveCast(Level level, LivingEntity caster) {
        ActiveCastSession session = ACTIVE_CAST_SESSIONS.get(caster.m_20148_());
        if (session == null || session.caster != caster || session.level != level) {
            return;
        }
        finishCastSession(level, caster, session, true);
    }

    /**
     * Only marks the session. Until cancelPendingCasts runs, tickActiveCast holds it frozen, and
     * cancelActiveCast can still finish it at once.
     */
    public static void deferCastCancellation(Level level, LivingEntity caster) {
        ActiveCastSession session = ACTIVE_CAST_SESSIONS.get(caster.m_20148_());
        if (session == null || session.caster != caster || session.level != level) {
            return;
        }
        PENDING_CAST_CANCELLATIONS.add(session);
    }

    public static void cancelPendingCasts() {
        if (PENDING_CAST_CANCELLATIONS.isEmpty()) {
            return;
        }

        // The set is snapshotted and cleared before any session is finished, so removals inside
        // finishCastSession and deferrals made by its callbacks do not disturb this loop. New
        // deferrals wait for the next call.
        List<ActiveCastSession> pending = List.copyOf(PENDING_CAST_CANCELLATIONS);
        PENDING_CAST_CANCELLATIONS.clear();
        for (ActiveCastSession session : pending) {
            finishCastSession(session.level, session.caster, session, true);
        }
    }

    public static void cancelAllActiveCasts() {
        // Iterates a copy because finishCastSession removes each session from the map.
        for (ActiveCastSession session : List.copyOf(ACTIVE_CAST_SESSIONS.values())) {
            finishCastSession(session.level, session.caster, session, true);
        }
    }

    /**
     * Drops every session without completion callbacks, animations or MagicData resets, unlike
     * cancelAllActiveCasts.
     */
    public static void clearCastSessions() {
        ACTIVE_CAST_SESSIONS.clear();
        PENDING_CAST_CANCELLATIONS.clear();
    }

    /**
     * Runs a whole cast in one call: an optional tick, onCast with summon tracking, the finish
     * animations, onServerCastComplete with cancelled=false, and a reset. onCast and
     * onServerCastComplete are looked up with getMethod, so a missing method throws to the caller,
     * which resets and returns false.
     */
    private static void completeInstantCast(Level level,
                                            LivingEntity caster,
                                            Object spell,
                                            String spellId,
                                            int spellTier,
                                            Object magicData,
                                            Class<?> magicDataClass,
                                            Class<?> castSourceClass,
                                            Object castSource) throws Exception {
        invokeOptionalSpellMethod(spell, "onServerCastTick",
                new Class<?>[]{Level.class, int.class, LivingEntity.class, magicDataClass},
                new Object[]{level, spellTier, caster, magicData});

        Method onCast = spell.getClass().getMethod(
                "onCast",
                Level.class,
                int.class,
                LivingEntity.class,
                castSourceClass,
                magicDataClass);
        invokeCastAndTrackSummons(onCast, spell, spellId, level, spellTier, caster, castSource, magicData);

        triggerCasterAnimIfSupported(caster, "otherCastController", "cast_finish");
        triggerCasterAnimIfSupported(caster, "instantCastController", "cast_finish");

        Method onServerCastComplete = spell.getClass().getMethod(
                "onServerCastComplete",
                Level.class,
                int.class,
                LivingEntity.class,
                magicDataClass,
                boolean.class);
        onServerCastComplete.invoke(spell, level, spellTier, caster, magicData, false);
        resetMagicCastingState(magicData);
    }

    /**
     * The guard makes a second finish of the same session, or a finish of a session that was
     * already replaced, a no-op. The finally block always resets state and removes the session
     * even if the callbacks throw. The two-argument remove deletes the entry only if it still maps
     * to this session.
     */
    private static void finishCastSession(Level level, LivingEntity caster, ActiveCastSession session, boolean cancelled) {
        if (ACTIVE_CAST_SESSIONS.get(caster.m_20148_()) != session) {
            return;
        }

        try {
            Class<?> magicDataClass = Class.forName("io.redspace.ironsspellbooks.api.magic.MagicData");
            invokeOptionalSpellMethod(session.spell, "onServerCastComplete",
                    new Class<?>[]{Level.class, int.class, LivingEntity.class, magicDataClass, boolean.class},
                    new Object[]{level, session.spellTier, caster, session.magicData, cancelled});
            triggerCasterAnimIfSupported(caster, "otherCastController", "cast_finish");
            triggerCasterAnimIfSupported(caster, "instantCastController", "cast_finish");
        } catch (Throwable t) {
            LOGGER.debug("Failed to finish cast session for {}: {}", session.spellId, t.toString());
        } finally {
            resetMagicCastingState(session.magicData);
            ACTIVE_CAST_SESSIONS.remove(caster.m_20148_(), session);
            PENDING_CAST_CANCELLATIONS.remove(session);
        }
    }

    private static void invokeOnCast(Level level, LivingEntity caster, ActiveCastSession session) throws Exception {
        Class<?> magicDataClass = Class.forName("io.redspace.ironsspellbooks.api.magic.MagicData");
        // Uses the stored source's runtime class as the onCast parameter type, whereas
        // completeInstantCast uses the CastSource class that was looked up by name.
        Class<?> castSourceClass = session.castSource.getClass();
        Method onCast = session.spell.getClass().getMethod(
                "onCast",
                Level.class,
                int.class,
                LivingEntity.class,
                castSourceClass,
                magicDataClass);
        invokeCastAndTrackSummons(onCast, session.spell, session.spellId, level,
                session.spellTier, caster, session.castSource, session.magicData);
    }

    /**
     * Any list from an enclosing tracked cast on this thread is saved and restored in the finally
     * block, so a nested cast collects its own summons and the outer cast keeps its own list.
     * Summons are reported even if onCast throws.
     */
    private static void invokeCastAndTrackSummons(Method onCast,
                                                  Object spell,
                                                  String spellId,
                                                  Level level,
                                                  int tier,
                                                  LivingEntity caster,
                                                  Object castSource,
                                                  Object magicData) throws ReflectiveOperationException {
        if (summonListener == null) {
            onCast.invoke(spell, level, tier, caster, castSource, magicData);
            return;
        }
        List<LivingEntity> previous = SUMMONS_DURING_CAST.get();
        List<LivingEntity> summons = new ArrayList<>();
        SUMMONS_DURING_CAST.set(summons);
        try {
            onCast.invoke(spell, level, tier, caster, castSource, magicData);
        } finally {
            if (previous == null) {
                SUMMONS_DURING_CAST.remove();
            } else {
                SUMMONS_DURING_CAST.set(previous);
            }
            for (LivingEntity summon : summons) {
                try {
                    // A summon is reported only if it is still added to the world, the m_213877_
                    // test is false, and getSummoner returns this exact caster object.
                    if (summon.isAddedToWorld() && !summon.m_213877_()
                            && getSummoner.invoke(summon) == caster) {
                        summonListener.onSummon(caster, summon, ResourceLocation.m_135820_(spellId));
                    }
                } catch (ReflectiveOperationException error) {
                    // A failure to read one summon's owner is logged and skipped; the loop goes on
                    // to the other summons.
                    LOGGER.debug("Could not read the owner of a summon from {}", spellId, error);
                }
            }
        }
    }

    /**
     * A missing getCastType, a null result or any failure defaults to INSTANT. The string form is
     * later compared case-insensitively with INSTANT, LONG and CONTINUOUS.
     */
    private static String resolveCastTypeName(Object spell) {
        try {
            Method getCastType = spell.getClass().getMethod("getCastType");
            Object castType = getCastType.invoke(spell);
            return castType == null ? "INSTANT" : castType.toString();
        } catch (Throwable ignored) {
            return "INSTANT";
        }
    }

    /**
     * Prefers the spell's getEffectiveCastTime(int, LivingEntity) if it returns a non-negative
     * number. Otherwise it falls back to the raw duration, clamped at zero. Example: a result of
     * -5 is ignored, and a fallback of -1 becomes 0.
     */
    private static int resolveEffectiveCastTime(Object spell, int spellTier, LivingEntity caster) {
        try {
            Method method = spell.getClass().getMethod("getEffectiveCastTime", int.class, LivingEntity.class);
            Object value = method.invoke(spell, spellTier, caster);
            if (value instanceof Number number && number.intValue() >= 0) {
                return number.intValue();
            }
        } catch (Throwable ignored) {
        }
        return Math.max(0, resolveCastDurationTicks(spell, spellTier));
    }

    private static boolean isCastTypeContinuous(String castTypeName) {
        return "CONTINUOUS".equalsIgnoreCase(castTypeName);
    }

    /**
     * In tickActiveCast, LONG and INSTANT spells fire onCast only at completion, while CONTINUOUS
     * spells pulse through isCastTypeContinuous instead.
     */
    private static boolean isCastTypeLongOrInstant(String castTypeName) {
        return "LONG".equalsIgnoreCase(castTypeName) || "INSTANT".equalsIgnoreCase(castTypeName);
    }

    private static boolean isCastTypeInstant(String castTypeName) {
        return "INSTANT".equalsIgnoreCase(castTypeName);
    }

    /**
     * Casters that qualify under needsNpcMagicData always get false, because their fresh per-cast
     * MagicData is not reachable through getPlayerMagicData. Any reflective failure also gives
     * false.
     */
    private static boolean queryMagicDataIsCasting(LivingEntity caster) {
        try {
            if (needsNpcMagicData(caster)) {
                return false;
            }
            Class<?> magicDataClass = Class.forName("io.redspace.ironsspellbooks.api.magic.MagicData");
            Method getPlayerMagicData = magicDataClass.getMethod("getPlayerMagicData", LivingEntity.class);
            Object magicData = getPlayerMagicData.invoke(null, caster);
            return queryMagicDataIsCasting(magicData);
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * True when Iron's has no extended-entity MagicData and the caster is neither a magic entity nor a player,
     * so a fresh MagicData must be created for the cast.
     */
    private static boolean needsNpcMagicData(LivingEntity caster) {
        // If the IMagicEntity class is absent, this is false, so every caster then goes through
        // getPlayerMagicData.
        return NpcMagicDataApi.ATTACHED_ENTITY == null
                && NpcMagicDataApi.MAGIC_ENTITY != null
                && !NpcMagicDataApi.MAGIC_ENTITY.isInstance(caster)
                && !(caster instanceof ServerPlayer);
    }

    private static boolean queryMagicDataIsCasting(Object magicData) {
        if (magicData == null) {
            return false;
        }
        try {
            Method isCasting = magicData.getClass().getMethod("isCasting");
            Object result = isCasting.invoke(magicData);
            // Only a real Boolean true counts; a missing method, a non-boolean result or a failure
            // reads as not casting.
            return result instanceof Boolean casting && casting;
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Accepts null and swallows every failure, so it can be called from catch and finally blocks
     * without throwing.
     */
    private static void resetMagicCastingState(Object magicData) {
        if (magicData == null) {
            return;
        }
        try {
            Method reset = magicData.getClass().getMethod("resetCastingState");
            reset.invoke(magicData);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Unlike invokeNoArg, this propagates failures, so tickActiveCast aborts and drops the session
     * when handleCastDuration is missing or fails.
     */
    private static void invokeNoArgMethod(Object target, String methodName) throws Exception {
        Method method = target.getClass().getMethod(methodName);
        method.invoke(target);
    }

    /**
     * Installs a new SyncedSpellData built for this caster in place of any existing one. If the
     * class, constructor or setter is missing, the MagicData is left unchanged.
     */
    private static void ensureSyncedSpellData(Object magicData, LivingEntity caster) {
        try {
            Class<?> syncedClass = Class.forName("io.redspace.ironsspellbooks.capabilities.magic.SyncedSpellData");
            Constructor<?> ctor = syncedClass.getConstructor(LivingEntity.class);
            Object synced = ctor.newInstance(caster);
            Method setSyncedData = magicData.getClass().getMethod("setSyncedData", syncedClass);
            setSyncedData.invoke(magicData, synced);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Tier-taking getters are tried first, then the no-argument getCastTime. The result may still
     * be -1 or non-positive, and resolveEffectiveCastTime clamps it to zero.
     */
    private static int resolveCastDurationTicks(Object spell, int spellTier) {
        int castTime = readIntWithArg(spell, spellTier, "getCastTime", "getChargeTime", "getCastDuration");
        if (castTime > 0) {
            return castTime;
        }
        return readIntNoArg(spell, "getCastTime");
    }

    /**
     * Returns the first strictly positive value across the names in order, or -1 when every name
     * is missing, fails or is non-positive.
     */
    private static int readIntWithArg(Object target, int arg, String... methodNames) {
        for (String methodName : methodNames) {
            try {
                Method method = target.getClass().getMethod(methodName, int.class);
                Object value = method.invoke(target, arg);
                if (value instanceof Number number && number.intValue() > 0) {
                    return number.intValue();
                }
            } catch (Throwable ignored) {
            }
        }
        return -1;
    }

    /**
     * Each step is independent: a failure in one does not stop the next.
     */
    private static void prepareMagicDataForNpcCast(Class<?> magicDataClass, Object magicData, LivingEntity caster) {
        ensureSyncedSpellData(magicData, caster);

        try {
            Method setMana = magicDataClass.getMethod("setMana", float.class);
            // Mana is set to a fixed 10000 regardless of its previous value, before
            // checkPreCastConditions runs.
            setMana.invoke(magicData, 10000.0f);
        } catch (Throwable ignored) {
        }

        try {
            ItemStack castingItem = caster.m_21120_(InteractionHand.MAIN_HAND);
            // The off hand is used only when the main-hand stack is null or passes m_41619_. If
            // both fail, no casting item is set.
            if (castingItem == null || castingItem.m_41619_()) {
                castingItem = caster.m_21120_(InteractionHand.OFF_HAND);
            }
            if (castingItem != null && !castingItem.m_41619_()) {
                Method setPlayerCastingItem = magicDataClass.getMethod("setPlayerCastingItem", ItemStack.class);
                setPlayerCastingItem.invoke(magicData, castingItem);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Advances the caster's session through tickActiveCast; its boolean result is not passed on.
     */
    public static void continueCastSpell(Level level, LivingEntity caster, String spellId) {
        tickActiveCast(level, caster);
    }

    /**
     * Preferred names are checked in the order given, each against every constant's string form
     * with an exact, case-sensitive match. Returns null for a class that is not an enum.
     */
    private static Object findCastSource(Class<?> castSourceClass, String... preferredNames) {
        try {
            Object[] constants = castSourceClass.getEnumConstants();
            if (constants == null) {
                return null;
            }
            for (String preferredName : preferredNames) {
                for (Object constant : constants) {
                    if (constant != null && preferredName.equals(String.valueOf(constant))) {
                        return constant;
                    }
                }
            }
            return null;
        } catch (Throwable ignored) {
            return null;
        }
    }

    private static boolean queryRegistry(String className, ResourceLocation spellKey) {
        try {
            Class<?> registryClass = Class.forName(className);
            Method[] methods = registryClass.getMethods();
            for (Method method : methods) {
                if (!Modifier.isStatic(method.getModifiers())) {
                    continue;
                }
                Class<?>[] params = method.getParameterTypes();
                if (params.length != 1 || !ResourceLocation.class.equals(params[0])) {
                    continue;
                }
                String methodName = method.getName().toLowerCase();
                if (!methodName.contains("spell") && !methodName.contains("get")) {
                    continue;
                }
                Object value = method.invoke(null, spellKey);
                Object spell = unwrapSpellCandidate(value);
                if (matchesSpellKey(spell, spellKey)) {
                    return true;
                }
            }
            return false;
        } catch (Throwable t) {
            LOGGER.debug("Spell registry lookup via {} failed: {}", className, t.getMessage());
            return false;
        }
    }

    /**
     * Three strategies in order: getSpell then get, each with a ResourceLocation argument and then
     * with the key's string form; then any static method taking one ResourceLocation. Every result
     * is unwrapped and must carry the requested id, so a registry that hands back a default spell
     * does not count as a hit. A throw from invoke skips the remaining strategies and returns
     * null.
     */
    private static Object lookupSpellObject(String className, ResourceLocation spellKey) {
        try {
            Class<?> registryClass = Class.forName(className);
            for (String methodName : new String[]{"getSpell", "get"}) {
                try {
                    Method getSpell = registryClass.getMethod(methodName, ResourceLocation.class);
                    if (!Modifier.isStatic(getSpell.getModifiers())) {
                        continue;
                    }
                    Object value = getSpell.invoke(null, spellKey);
                    Object spell = unwrapSpellCandidate(value);
                    if (matchesSpellKey(spell, spellKey)) {
                        return spell;
                    }
                } catch (NoSuchMethodException ignored) {
                }

                try {
                    Method getSpell = registryClass.getMethod(methodName, String.class);
                    if (Modifier.isStatic(getSpell.getModifiers())) {
                        Object value = getSpell.invoke(null, spellKey.toString());
                        Object spell = unwrapSpellCandidate(value);
                        if (matchesSpellKey(spell, spellKey)) {
                            return spell;
                        }
                    }
                } catch (NoSuchMethodException ignored) {
                }
            }

            // Broad scan over every public static method with one ResourceLocation parameter,
            // whatever its name, in the order getMethods returns them.
            for (Method method : registryClass.getMethods()) {
                if (!Modifier.isStatic(method.getModifiers())) {
                    continue;
                }
                Class<?>[] params = method.getParameterTypes();
                if (params.length != 1 || !ResourceLocation.class.equals(params[0])) {
                    continue;
                }
                Object value = method.invoke(null, spellKey);
                Object spell = unwrapSpellCandidate(value);
                if (matchesSpellKey(spell, spellKey)) {
                    return spell;
                }
            }
            return null;
        } catch (Throwable t) {
            LOGGER.debug("Spell object lookup via {} failed: {}", className, t.getMessage());
            return null;
        }
    }

    /**
     * Returns the number even when it is zero or negative; callers decide what counts as valid. A
     * missing method or a non-number result gives -1.
     */
    private static int readIntNoArg(Object target, String methodName) {
        try {
            Method method = target.getClass().getMethod(methodName);
            Object value = method.invoke(target);
            if (!(value instanceof Number number)) {
                return -1;
            }
            return number.intValue();
        } catch (Throwable ignored) {
            return -1;
        }
    }

    /**
     * Results whose class name contains spelldata (in any case) are treated as holders and
     * replaced by their getSpell value. Anything else is passed through unchanged.
     */
    private static Object unwrapSpellCandidate(Object value) {
        if (value == null) {
            return null;
        }
        String className = value.getClass().getName().toLowerCase(Locale.ROOT);
        if (className.contains("spelldata")) {
            return invokeNoArg(value, "getSpell");
        }
        return value;
    }

    /**
     * A getSpellId string equal to the key's string form matches first. Otherwise a
     * getSpellResource equal to the key matches, even if getSpellId returned a different string.
     */
    private static boolean matchesSpellKey(Object spell, ResourceLocation expectedKey) {
        if (spell == null || expectedKey == null) {
            return false;
        }

        Object spellId = invokeNoArg(spell, "getSpellId");
        if (spellId instanceof String id && expectedKey.toString().equals(id)) {
            return true;
        }

        Object spellResource = invokeNoArg(spell, "getSpellResource");
        if (spellResource instanceof ResourceLocation resource) {
            return expectedKey.equals(resource);
        }

        return false;
    }

    /**
     * Returns null both for a null result and for any failure, so callers cannot tell the two
     * apart.
     */
    private static Object invokeNoArg(Object target, String methodName) {
        try {
            Method method = target.getClass().getMethod(methodName);
            return method.invoke(target);
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * For each name in order, three signatures are tried: no arguments, (int tier), and (Level,
     * int, LivingEntity), with the Level taken from caster.m_9236_() or null when there is no
     * caster. The first positive parse wins. Example: if getDuration() returns 0, the (int) and
     * three-argument forms of getDuration are still tried before moving on to getSpellDuration.
     */
    private static long readCooldownLikeValue(Object spell, int spellTier, LivingEntity caster, String... methodNames) {
        if (spell == null) {
            return -1L;
        }

        for (String methodName : methodNames) {
            try {
                Method method = spell.getClass().getMethod(methodName);
                Object value = method.invoke(spell);
                long parsed = parseTicks(value);
                if (parsed > 0L) {
                    return parsed;
                }
            } catch (Throwable ignored) {
            }

            try {
                Method method = spell.getClass().getMethod(methodName, int.class);
                Object value = method.invoke(spell, spellTier);
                long parsed = parseTicks(value);
                if (parsed > 0L) {
                    return parsed;
                }
            } catch (Throwable ignored) {
            }

            try {
                Method method = spell.getClass().getMethod(methodName, Level.class, int.class, LivingEntity.class);
                Object value = method.invoke(spell, caster == null ? null : caster.m_9236_(), spellTier, caster);
                long parsed = parseTicks(value);
                if (parsed > 0L) {
                    return parsed;
                }
            } catch (Throwable ignored) {
            }
        }

        return -1L;
    }

    /**
     * Numbers are clamped to at least 0, so a negative value becomes 0, which callers treat as not
     * found. Strings are parsed as doubles and truncated, so "12.7" gives 12. Other types and
     * unparseable strings give -1.
     */
    private static long parseTicks(Object value) {
        if (value instanceof Number number) {
            return Math.max(0L, number.longValue());
        }
        if (value instanceof String text) {
            try {
                return Math.max(0L, (long) Double.parseDouble(text));
            } catch (Throwable ignored) {
            }
        }
        return -1L;
    }

    /**
     * A missing method, wrong arguments or an exception inside the call are all ignored.
     */
    private static void invokeOptionalSpellMethod(Object spell, String methodName, Class<?>[] parameterTypes, Object[] args) {
        try {
            Method method = spell.getClass().getMethod(methodName, parameterTypes);
            method.invoke(spell, args);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Works only for casters whose class has a public triggerAnim(String, String); for any other
     * caster it does nothing.
     */
    private static void triggerCasterAnimIfSupported(LivingEntity caster, String controller, String animation) {
        try {
            Method triggerAnim = caster.getClass().getMethod("triggerAnim", String.class, String.class);
            triggerAnim.invoke(caster, controller, animation);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Never returns null. Failures give UNKNOWN type and school with the display name set to
     * Unknown, Invalid or Not Found, which tells them apart.
     */
    public static SpellMetadata extractSpellMetadata(String spellId) {
        if (spellId == null || spellId.isBlank()) {
            return new SpellMetadata(spellId, SpellMetadata.SpellType.UNKNOWN, SpellMetadata.SchoolType.UNKNOWN,
                    false, false, "Unknown");
        }

        ResourceLocation spellKey = ResourceLocation.m_135820_(spellId);
        if (spellKey == null) {
            return new SpellMetadata(spellId, SpellMetadata.SpellType.UNKNOWN, SpellMetadata.SchoolType.UNKNOWN,
                    false, false, "Invalid");
        }

        Object spell = lookupSpellObject(SPELL_REGISTRY_CLASS, spellKey);
        if (spell == null) {
            spell = lookupSpellObject(SPELL_DATA_REGISTRY_CLASS, spellKey);
        }

        if (spell == null) {
            return new SpellMetadata(spellId, SpellMetadata.SpellType.UNKNOWN, SpellMetadata.SchoolType.UNKNOWN,
                    false, false, "Not Found");
        }

        return classifySpellObject(spell, spellId);
    }

    /**
     * The display name comes from getSpellName or getDisplayName, or else the simple class name.
     * The school is guessed from the full class name and then replaced by a getSchoolType match.
     * The type is guessed from the simple class name only.
     */
    private static SpellMetadata classifySpellObject(Object spell, String spellId) {
        String className = spell.getClass().getSimpleName();
        String fullClassName = spell.getClass().getName();

        // Extract spell name for display
        String displayName = extractSpellName(spell);
        if (displayName == null || displayName.isBlank()) {
            displayName = className;
        }

        // Try to determine school type from class name/package
        SpellMetadata.SchoolType school = SpellMetadata.detectSchoolFromClassName(fullClassName);

        try {
            // Prefer the spell's own school type if it exposes one
            Object schoolObj = invokeNoArg(spell, "getSchoolType");
            // The school object's string form, in lower case, must equal an enum name exactly: a
            // value of fire maps to FIRE, while anything else leaves the class-name guess in
            // place.
            if (schoolObj != null) {
                String schoolStr = schoolObj.toString().toLowerCase();
                for (SpellMetadata.SchoolType s : SpellMetadata.SchoolType.values()) {
                    if (s.name().toLowerCase().equals(schoolStr)) {
                        school = s;
                        break;
                    }
                }
            }
        } catch (Throwable ignored) {
        }

        // Determine spell type based on class name patterns
        SpellMetadata.SpellType type = SpellMetadata.classifySpellByClassName(className, school);

        // Crowd control and summoning count as offensive, and healing and buffs count as
        // defensive. TELEPORT_UTILITY and UNKNOWN are neither.
        boolean isOffensive = type == SpellMetadata.SpellType.DAMAGE_OFFENSIVE ||
                              type == SpellMetadata.SpellType.CROWD_CONTROL ||
                              type == SpellMetadata.SpellType.SUMMONING;
        boolean isDefensive = type == SpellMetadata.SpellType.HEALING ||
                              type == SpellMetadata.SpellType.BUFF_ENHANCEMENT;

        return new SpellMetadata(spellId, type, school, isOffensive, isDefensive, displayName);
    }

    private static String extractSpellName(Object spell) {
        try {
            Object nameObj = invokeNoArg(spell, "getSpellName");
            if (nameObj != null) return nameObj.toString();
        } catch (Throwable ignored) {
        }

        try {
            Object nameObj = invokeNoArg(spell, "getDisplayName");
            if (nameObj != null) return nameObj.toString();
        } catch (Throwable ignored) {
        }

        return null;
    }

    /**
     * Metadata about a spell.
     */
    public static final class SpellMetadata {
        /**
         * classifySpellByClassName returns the first of these whose keywords appear in the name.
         */
        public enum SpellType {
            HEALING,           // Heal, restoration, blessing spells
            DAMAGE_OFFENSIVE,  // Fireball, icicle, lightning, etc.
            CROWD_CONTROL,     // Root, slow, freeze, etc.
            SUMMONING,         // Summon, raise
            BUFF_ENHANCEMENT,  // Haste, fortify, shield, etc.
            TELEPORT_UTILITY,  // Teleport, portal, recall, etc.
            UNKNOWN
        }

        public enum SchoolType {
            FIRE, ICE, LIGHTNING, HOLY, ENDER, BLOOD, EVOCATION, NATURE, VOID, ELDRITCH,
            UNKNOWN
        }

        /**
         * All fields are final and set only by the constructor.
         */
        private final String spellId;
        private final SpellType type;
        private final SchoolType school;
        private final boolean isOffensive;
        private final boolean isDefensive;
        private final String displayName;

        public SpellMetadata(String spellId, SpellType type, SchoolType school, boolean isOffensive,
                           boolean isDefensive, String displayName) {
            this.spellId = spellId;
            this.type = type;
            this.school = school;
            this.isOffensive = isOffensive;
            this.isDefensive = isDefensive;
            this.displayName = displayName;
        }

        public String getSpellId() { return spellId; }
        public SpellType getType() { return type; }
        public SchoolType getSchool() { return school; }
        public boolean isOffensive() { return isOffensive; }
        public boolean isDefensive() { return isDefensive; }
        public String getDisplayName() { return displayName; }

        /**
         * Classifies a spell based on its class name.
         */
        public static SpellType classifySpellByClassName(String className, SchoolType school) {
            // Keyword groups are checked in a fixed order: healing, offensive, crowd control,
            // summoning, buff, then teleport. The first hit wins, so a name such as
            // HealingBoltSpell becomes HEALING even though it also contains bolt.
            if (className == null || className.isEmpty()) {
                return SpellType.UNKNOWN;
            }

            String lowerName = className.toLowerCase(Locale.ROOT);

            // Healing keywords
            if (lowerName.contains("heal") || lowerName.contains("blessing") ||
                lowerName.contains("bless") || lowerName.contains("restore") ||
                lowerName.contains("restoration")) {
                return SpellType.HEALING;
            }

            // Offensive damage keywords
            if (lowerName.matches(".*(ball|blast|bolt|strike|slash|breath).*") ||
                lowerName.contains("fireball") || lowerName.contains("icicle") ||
                lowerName.contains("lightning")) {
                return SpellType.DAMAGE_OFFENSIVE;
            }

            // Crowd control keywords
            if (lowerName.matches(".*(root|slow|freeze|stun|entangle).*")) {
                return SpellType.CROWD_CONTROL;
            }

            // Summoning keywords
            if (lowerName.contains("summon") || lowerName.contains("raise")) {
                return SpellType.SUMMONING;
            }

            // Buff/Enhancement keywords
            if (lowerName.matches(".*(haste|fortify|bless|shield|ward|armor).*")) {
                return SpellType.BUFF_ENHANCEMENT;
            }

            // Teleport/Utility keywords
            if (lowerName.matches(".*(teleport|portal|recall|phase).*")) {
                return SpellType.TELEPORT_UTILITY;
            }

            return SpellType.UNKNOWN;
        }

        /**
         * Detects school type from class/package name.
         */
        public static SchoolType detectSchoolFromClassName(String className) {
            // Schools are tested in a fixed order against the whole qualified name, package
            // included, and the first substring hit wins. A name containing both fire and holy
            // gives FIRE.
            if (className == null) return SchoolType.UNKNOWN;

            String lowerName = className.toLowerCase(Locale.ROOT);

            if (lowerName.contains(".fire.") || lowerName.contains("fire")) {
                return SchoolType.FIRE;
            }
            if (lowerName.contains(".ice.") || lowerName.contains("ice")) {
                return SchoolType.ICE;
            }
            if (lowerName.contains(".lightning.") || lowerName.contains("lightning")) {
                return SchoolType.LIGHTNING;
            }
            if (lowerName.contains(".holy.") || lowerName.contains("holy")) {
                return SchoolType.HOLY;
            }
            if (lowerName.contains(".ender.") || lowerName.contains("ender")) {
                return SchoolType.ENDER;
            }
            if (lowerName.contains(".blood.") || lowerName.contains("blood")) {
                return SchoolType.BLOOD;
            }
            if (lowerName.contains(".evocation.") || lowerName.contains("evocation")) {
                return SchoolType.EVOCATION;
            }
            if (lowerName.contains(".nature.") || lowerName.contains("nature")) {
                return SchoolType.NATURE;
            }
            if (lowerName.contains(".void.") || lowerName.contains("void")) {
                return SchoolType.VOID;
            }
            if (lowerName.contains(".eldritch.") || lowerName.contains("eldritch")) {
                return SchoolType.ELDRITCH;
            }

            return SchoolType.UNKNOWN;
        }

        @Override
        public String toString() {
            // The display name is left out of this string form.
            return String.format("SpellMetadata{id='%s', type=%s, school=%s, offensive=%b, defensive=%b}",
                spellId, type, school, isOffensive, isDefensive);
        }
    }
}
