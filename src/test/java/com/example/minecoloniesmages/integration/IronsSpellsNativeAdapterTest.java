/*
 * Exercises IronsSpellsNativeAdapter in a level built inside the test. Zombies spawned through
 * MageExample serve as the caster and as targets. Casts start through tryCastSpellNatively at the
 * tier resolved for the spell, and tickActiveCast advances a running cast one tick per call. The
 * tests cover instant, long and continuous casts, the ways a cast ends early, registry lookups of
 * tier, cooldown and duration, metadata taken from the spell class, and the reporting of summons.
 * JUnit makes a new instance for each test method, so each test gets its own level and caster.
 */
package com.example.minecoloniesmages.integration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.example.minecoloniesmages.MageExample;
import com.example.minecoloniesmages.integration.IronsSpellsNativeAdapter.SpellMetadata;
import io.redspace.ironsspellbooks.api.entity.IMagicEntity;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.entity.mobs.IMagicSummon;
import io.redspace.ironsspellbooks.entity.mobs.SummonedVex;
import org.junit.jupiter.api.Test;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

class IronsSpellsNativeAdapterTest {
    private static final String FIREBOLT = "irons_spellbooks:firebolt";
    private static final String FIREBALL = "irons_spellbooks:fireball";
    private static final String FIRE_BREATH = "irons_spellbooks:fire_breath";

    private final Level level = new Level();
    private final Monster caster = MageExample.spawnZombie(level, 0, 64, 0);

    /** A new target for the caster, 10 blocks away, with full health. */
    private Monster target() {
        Monster target = MageExample.spawnZombie(level, 10, 64, 0);
        caster.m_6710_(target);
        return target;
    }

    /**
     * Casts at the tier that resolveSpellTier gives for the id, so an id unknown to the registry
     * is tried at tier 1. True means the adapter accepted the cast.
     */
    private boolean cast(LivingEntity by, String spellId) {
        return IronsSpellsNativeAdapter.tryCastSpellNatively(level, by, spellId, IronsSpellsNativeAdapter.resolveSpellTier(spellId));
    }

    /** The ticks of the running cast, from 1, at which the target was hurt, up to its last. */
    private List<Integer> hitsUntilTheCastEnds(Monster target) {
        List<Integer> hits = new ArrayList<>();
        float health = target.getHealth();
        // The caller needs a cast that ends, since the loop has no limit and stops only when
        // tickActiveCast returns false. That last tick's hit is still counted. Any change in
        // health counts, so a tick adds at most one entry however much the health changed.
        for (int tick = 1; ; tick++) {
            boolean goesOn = IronsSpellsNativeAdapter.tickActiveCast(level, caster);
            if (target.getHealth() != health) {
                hits.add(tick);
                health = target.getHealth();
            }
            if (!goesOn) {
                return hits;
            }
        }
    }

    @Test
    void instantLongAndContinuousCastsRunAsTheirTypeSays() {
        Monster target = target();
        assertTrue(cast(caster, FIREBOLT));
        // Firebolt resolves inside the cast call itself: the target drops from its full 20 to 16,
        // and no cast is left running.
        assertEquals(16.0F, target.getHealth());
        assertFalse(IronsSpellsNativeAdapter.isEntityCasting(caster));

        assertTrue(cast(caster, FIREBALL));
        // While the fireball runs, a second cast by the same caster is refused.
        assertFalse(cast(caster, FIREBOLT), "one cast per caster");
        // The fireball hurts only once, on the 20th tick of its cast.
        assertEquals(List.of(20), hitsUntilTheCastEnds(target));

        // A fresh target at full health, which target() also makes the caster's target.
        Monster second = target();
        assertTrue(cast(caster, FIRE_BREATH));
        // Fire breath hurts on ticks 1, 11 and 21, every 10 ticks from its first, and is over when
        // the helper returns.
        assertEquals(List.of(1, 11, 21), hitsUntilTheCastEnds(second));
        assertFalse(IronsSpellsNativeAdapter.isEntityCasting(caster));

        // Recall is refused even though its id is in the spellbook namespace.
        assertFalse(cast(caster, "irons_spellbooks:recall"));
    }

    @Test
    void castsAreCancelledAtOnceDeferredOrDropped() {
        Monster target = target();
        assertTrue(cast(caster, FIREBALL));
        // cancelActiveCast ends the cast at once, before any tick has run.
        IronsSpellsNativeAdapter.cancelActiveCast(level, caster);
        assertFalse(IronsSpellsNativeAdapter.isEntityCasting(caster));

        assertTrue(cast(caster, FIREBALL));
        // A deferred cancellation keeps the cast running past the fireball's 20-tick cast time
        // without ever hurting the target. Only cancelPendingCasts ends it.
        IronsSpellsNativeAdapter.deferCastCancellation(level, caster);
        for (int tick = 0; tick < 25; tick++) {
            assertTrue(IronsSpellsNativeAdapter.tickActiveCast(level, caster));
        }
        IronsSpellsNativeAdapter.cancelPendingCasts();
        assertFalse(IronsSpellsNativeAdapter.isEntityCasting(caster));
        assertEquals(20.0F, target.getHealth());

        // A second caster 5 blocks away shows that cancelAllActiveCasts ends the casts of more
        // than one entity.
        Monster other = MageExample.spawnZombie(level, 5, 64, 0);
        assertTrue(cast(caster, FIREBALL));
        assertTrue(cast(other, FIREBALL));
        IronsSpellsNativeAdapter.cancelAllActiveCasts();
        assertFalse(IronsSpellsNativeAdapter.isEntityCasting(caster) || IronsSpellsNativeAdapter.isEntityCasting(other));

        assertTrue(cast(caster, FIREBALL));
        IronsSpellsNativeAdapter.clearCastSessions();
        assertFalse(IronsSpellsNativeAdapter.isEntityCasting(caster));

        // The mob's cast is started straight through MagicData, not through the adapter.
        // isEntityCasting still reports it, so that check does not look only at casts the adapter
        // began.
        class MagicMob extends Monster implements IMagicEntity {
            MagicMob() {
                super(EntityType.ZOMBIE, level);
            }
        }
        MagicMob magicMob = new MagicMob();
        MagicData.getPlayerMagicData(magicMob).initiateCast(SpellRegistry.getSpell(new ResourceLocation("irons_spellbooks", "fireball")), 2, 20, CastSource.MOB, "mainhand");
        assertTrue(IronsSpellsNativeAdapter.isEntityCasting(magicMob));
        // clearStuckNpcCastState removes that directly started cast from the mob's magic data.
        IronsSpellsNativeAdapter.clearStuckNpcCastState(magicMob);
        assertFalse(IronsSpellsNativeAdapter.isEntityCasting(magicMob));
    }

    @Test
    void spellsAreLookedUpInIronsRegistryOnly() {
        assertTrue(IronsSpellsNativeAdapter.isIronsSpellbooksPresent());
        assertTrue(IronsSpellsNativeAdapter.isSpellIdValid(FIREBALL));
        // Only ids in the Irons registry count: a vanilla namespace, an unknown path and the empty
        // string are all invalid.
        assertFalse(IronsSpellsNativeAdapter.isSpellIdValid("minecraft:fireball"));
        assertFalse(IronsSpellsNativeAdapter.isSpellIdValid("irons_spellbooks:unknown"));
        assertFalse(IronsSpellsNativeAdapter.isSpellIdValid(""));

        assertEquals(3, IronsSpellsNativeAdapter.resolveSpellTier(FIRE_BREATH));
        // An unknown spell falls back to tier 1 rather than failing.
        assertEquals(1, IronsSpellsNativeAdapter.resolveSpellTier("irons_spellbooks:unknown"));
        assertEquals(100L, IronsSpellsNativeAdapter.resolveSpellCooldownTicks(FIREBALL, 2, caster), "the cooldown, not the cast time of 20");
        // An unknown spell gives -1 as its cooldown.
        assertEquals(-1L, IronsSpellsNativeAdapter.resolveSpellCooldownTicks("irons_spellbooks:unknown", 1, caster));
        assertEquals(30L, IronsSpellsNativeAdapter.resolveSpellDurationTicks(FIRE_BREATH, 3, caster), "a breath lasts its cast time");
    }

    @Test
    void metadataComesFromTheSpellClassName() {
        SpellMetadata fireball = IronsSpellsNativeAdapter.extractSpellMetadata(FIREBALL);
        // Type, school and the offensive flag come from the spell's class. The display name is the
        // class's simple name, FireballSpell.
        assertEquals(List.of(SpellMetadata.SpellType.DAMAGE_OFFENSIVE, SpellMetadata.SchoolType.FIRE, true, "FireballSpell"),
                List.of(fireball.getType(), fireball.getSchool(), fireball.isOffensive(), fireball.getDisplayName()));
        // A summoning spell also counts as offensive.
        SpellMetadata vex = IronsSpellsNativeAdapter.extractSpellMetadata("irons_spellbooks:summon_vex");
        assertEquals(List.of(SpellMetadata.SpellType.SUMMONING, SpellMetadata.SchoolType.EVOCATION, true),
                List.of(vex.getType(), vex.getSchool(), vex.isOffensive()));
        // An unknown id still yields metadata, with the name Not Found, rather than null.
        assertEquals("Not Found", IronsSpellsNativeAdapter.extractSpellMetadata("irons_spellbooks:unknown").getDisplayName());

        // The classifier takes a bare class name together with a school; these lines show it
        // sorting healing, crowd control and teleport spells.
        assertEquals(SpellMetadata.SpellType.HEALING, SpellMetadata.classifySpellByClassName("BlessingSpell", SpellMetadata.SchoolType.HOLY));
        assertEquals(SpellMetadata.SpellType.CROWD_CONTROL, SpellMetadata.classifySpellByClassName("RootSpell", SpellMetadata.SchoolType.NATURE));
        assertEquals(SpellMetadata.SpellType.TELEPORT_UTILITY, SpellMetadata.classifySpellByClassName("RecallSpell", SpellMetadata.SchoolType.ENDER));
        // The school can also be read from a qualified name, here one with ice in its package
        // path.
        assertEquals(SpellMetadata.SchoolType.ICE, SpellMetadata.detectSchoolFromClassName("spells.ice.IcicleSpell"));
    }

    @Test
    void aSummonOfTheCasterIsReportedToTheListener() {
        List<LivingEntity> reported = new ArrayList<>();
        // The listener records each summon it is told of and ignores the caster and spell key.
        IronsSpellsNativeAdapter.registerSummonListener((by, summon, spellKey) -> reported.add(summon));
        // A vex made for the caster outside any cast is not reported, so only summons that appear
        // during a cast reach the listener.
        level.addFreshEntity(new SummonedVex(level, caster));
        assertEquals(List.of(), reported, "not during a cast");

        // Casting summon_vex reports exactly one summon, whose summoner is the caster.
        assertTrue(cast(caster, "irons_spellbooks:summon_vex"));
        assertEquals(1, reported.size());
        assertSame(caster, ((IMagicSummon) reported.get(0)).getSummoner());
        assertTrue(IronsSpellsNativeAdapter.isMagicSummon(reported.get(0)));
        // isMagicSummon tells summons apart from ordinary mobs such as the zombie caster.
        assertFalse(IronsSpellsNativeAdapter.isMagicSummon(caster));
    }
}
