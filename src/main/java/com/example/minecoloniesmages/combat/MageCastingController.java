/*
 * Picks and fires a mage's offensive spell through IronsSpellsNativeAdapter and keeps timing per
 * caster in two static maps keyed by the entity's UUID. tryCastAtTarget walks the spell list under
 * the tier cap from getMaxTier and stores a ready time that isReadyToCast compares with game time.
 * tickContinuousCast is called by the mod's tick hook and may be called again by the guard AI in
 * the same tick. LAST_CAST_TICK makes only the first of those calls advance the cast. Nothing in
 * this class ever removes map entries.
 */
package com.example.minecoloniesmages.combat;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.example.minecoloniesmages.config.MageIntegrationConfig;
import com.example.minecoloniesmages.integration.IronsSpellsNativeAdapter;
import com.minecolonies.api.colony.IColony;
import com.minecolonies.core.colony.buildings.AbstractBuilding;
import com.minecolonies.core.entity.citizen.EntityCitizen;

import net.minecraft.world.entity.LivingEntity;

/**
 * Casts a mage's spells through IronsSpellsNativeAdapter: which spell, when, and the cooldown.
 */
public final class MageCastingController {
    /** Offensive spells, strongest first. */
    private static final List<String> OFFENSIVE_SPELLS = List.of(
            "irons_spellbooks:fire_breath",
            "irons_spellbooks:fireball",
            "irons_spellbooks:firebolt");

    /** Game time at which each caster may cast again. */
    private static final Map<UUID, Long> NEXT_CAST_TIME = new ConcurrentHashMap<>();
    /** Game time at which each caster's running cast was last advanced. */
    private static final Map<UUID, Long> LAST_CAST_TICK = new ConcurrentHashMap<>();

    private MageCastingController() {
    }

    public static boolean isCasting(LivingEntity caster) {
        return IronsSpellsNativeAdapter.isEntityCasting(caster);
    }

    public static boolean isReadyToCast(LivingEntity caster) {
        // A caster with no entry defaults to 0 and so is ready at once; a cooldown of 40 stored at
        // time 100 makes it ready again at 140.
        return caster.m_9236_().m_46467_() >= NEXT_CAST_TIME.getOrDefault(caster.m_20148_(), 0L);
    }

    /**
     * Casts the strongest offensive spell the caster may cast at the target, and starts its
     * cooldown. False when nothing was cast.
     */
    public static boolean tryCastAtTarget(EntityCitizen caster, LivingEntity target) {
        caster.m_6710_(target);
        final int maxTier = getMaxTier(caster.getCitizenColonyHandler().getColonyOrRegister());
        for (String spellId : OFFENSIVE_SPELLS) {
            // Ids the adapter rejects or reports as not offensive fall through to the next, weaker
            // spell, as do spells above the cap or ones the adapter fails to start; at cap 1 the
            // tests' mage ends up casting firebolt.
            if (!IronsSpellsNativeAdapter.isSpellIdValid(spellId)
                    || !IronsSpellsNativeAdapter.extractSpellMetadata(spellId).isOffensive()) {
                continue;
            }
            final int tier = IronsSpellsNativeAdapter.resolveSpellTier(spellId);
            if (tier > maxTier || !IronsSpellsNativeAdapter.tryCastSpellNatively(caster.m_9236_(), caster, spellId, tier)) {
                continue;
            }
            final long cooldown = IronsSpellsNativeAdapter.resolveSpellCooldownTicks(spellId, tier, caster);
            // A cooldown of -1 stores no ready time, so the caster stays ready, yet the cast still
            // counts as done.
            if (cooldown != -1L) {
                NEXT_CAST_TIME.put(caster.m_20148_(), caster.m_9236_().m_46467_() + cooldown);
            }
            return true;
        }
        return false;
    }

    /**
     * The highest spell tier the colony's mages may cast, from the level of its progression
     * anchor building (0 when it has none).
     */
    public static int getMaxTier(IColony colony) {
        final String anchorId = MageIntegrationConfig.MAGE_PROGRESSION_ANCHOR_BUILDING_ID.get();
        // Uses the highest level among all buildings whose registry name equals the configured id,
        // so barracks at levels 1 and 3 count as 3.
        final int anchorLevel = colony.getBuildings().stream()
                .filter(building -> anchorId.equals(building.getRegistryName()))
                .mapToInt(AbstractBuilding::getBuildingLevel)
                .max()
                .orElse(0);
        // Thresholds are tested highest first; with the defaults 2 and 4, level 3 gives tier 2 and
        // level 4 or more gives 3, while anything lower returns the configured default unchanged.
        if (anchorLevel >= MageIntegrationConfig.HOUSE_LEVEL_FOR_TIER_3.get()) {
            return 3;
        }
        if (anchorLevel >= MageIntegrationConfig.HOUSE_LEVEL_FOR_TIER_2.get()) {
            return 2;
        }
        return MageIntegrationConfig.DEFAULT_MAX_TIER_WITHOUT_UPGRADES.get();
    }

    /**
     * Advances the caster's running cast by one tick and returns whether it goes on. It advances
     * at most once per game tick; a second call in the same tick only tells whether it goes on.
     */
    public static boolean tickContinuousCast(LivingEntity caster) {
        final long now = caster.m_9236_().m_46467_();
        final Long lastTick = LAST_CAST_TICK.put(caster.m_20148_(), now);
        // put returns the tick stored before, so a second call in the same tick only asks whether
        // the cast runs, while the first call ever (null) always advances it.
        if (lastTick != null && lastTick == now) {
            return isCasting(caster);
        }
        return IronsSpellsNativeAdapter.tickActiveCast(caster.m_9236_(), caster);
    }
}
