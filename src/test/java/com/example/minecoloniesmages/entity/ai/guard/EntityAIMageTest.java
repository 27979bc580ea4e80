/*
 * Exercises EntityAIMage on a fresh level, colony and guard tower at the origin for each test,
 * with the mod loaded once. It checks the spellbook request and the stuck status it causes. It
 * also checks that a spellbook in hand skips the request, while other equipment types go to the
 * inherited guard check. Finally it covers how guardMovement walks back to the guard position,
 * wanders near it, or stays put while a spell runs.
 */
package com.example.minecoloniesmages.entity.ai.guard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.minecoloniesmages.MageExample;
import com.example.minecoloniesmages.MageIntegrationMod;
import com.example.minecoloniesmages.integration.IronsSpellsNativeAdapter;
import com.example.minecoloniesmages.registration.ModEquipmentTypesMages;
import com.minecolonies.api.entity.ai.JobStatus;
import com.minecolonies.api.entity.ai.combat.CombatAIStates;
import com.minecolonies.api.equipment.registry.EquipmentTypeEntry;
import com.minecolonies.core.colony.CitizenData;
import com.minecolonies.core.colony.Colony;
import com.minecolonies.core.colony.buildings.AbstractBuilding;
import com.minecolonies.core.colony.buildings.AbstractBuildingGuards;
import com.minecolonies.core.entity.citizen.EntityCitizen;
import com.minecolonies.core.entity.pathfinding.navigation.MinecoloniesAdvancedPathNavigate;
import com.minecolonies.core.entity.pathfinding.pathjobs.PathJobMoveToLocation;
import com.minecolonies.core.entity.pathfinding.pathjobs.PathJobWalkRandomEdge;
import com.minecolonies.core.entity.pathfinding.pathresults.PathResult;
import io.redspace.ironsspellbooks.item.SpellBook;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.ModLoader;

class EntityAIMageTest {
    private final Level level = new Level();
    private final Colony colony = new Colony(level);
    private final AbstractBuildingGuards tower = MageExample.guardTower(colony, new BlockPos(0, 64, 0));

    @BeforeAll
    static void loadMod() throws Exception {
        ModLoader.loadMod(MageIntegrationMod.class);
    }

    /** A mage at x whose every random roll out of 30 gives roll. */
    private EntityCitizen mage(AbstractBuilding workBuilding, double x, int roll) {
        // The returned source ignores its bound, so callers must pass a roll below every bound the
        // AI asks for; the tests use 0 and 29.
        return MageExample.hireMage(new EntityCitizen(level, new CitizenData(1, colony)) {
            @Override
            public RandomSource m_217043_() {
                return bound -> roll;
            }
        }, workBuilding, x, 64, 0);
    }

    private static EntityAIMage ai(EntityCitizen mage) {
        return (EntityAIMage) mage.getCitizenData().getJob().getWorkerAI();
    }

    private static PathResult movedAfterGuardMovement(EntityCitizen mage) {
        // guardMovement is called outside the AI's state machine; the navigator's current result
        // shows which path job it started, and null means none.
        ai(mage).guardMovement();
        return ((MinecoloniesAdvancedPathNavigate) mage.getNavigation()).getPathResult();
    }

    @Test
    void missingSpellbookIsRequestedOnceAndKeepsTheMageStuckUntilDelivered() {
        EntityCitizen mage = mage(tower, 0, 0);
        for (int tick = 0; tick < 3; tick++) {
            level.tick();
        }
        // Three ticks without a spellbook still leave a single request, since an open request
        // blocks another.
        assertEquals(1, tower.getOpenRequests().size());
        assertEquals(JobStatus.STUCK, mage.getCitizenData().getJobStatus());

        assertTrue(tower.deliver(new ItemStack(new SpellBook())));
        level.tick();
        assertEquals(JobStatus.WORKING, mage.getCitizenData().getJobStatus());
        assertEquals(CombatAIStates.NO_TARGET, ai(mage).getStateAI().getState());
    }

    @Test
    void spellbookInHandNeedsNoRequestAndOtherToolsGoToTheGuardCheck() {
        EntityCitizen mage = mage(tower, 0, 0);
        mage.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(new SpellBook()));
        assertFalse(ai(mage).checkForToolOrWeapon(ModEquipmentTypesMages.SPELLBOOK.get()));
        assertEquals(JobStatus.WORKING, mage.getCitizenData().getJobStatus());

        // A type matching every stack is not the spellbook, so the call returns true and raises no
        // request, showing it took the inherited guard check instead of the spellbook helper.
        assertTrue(ai(mage).checkForToolOrWeapon(new EquipmentTypeEntry(stack -> true)));
        assertTrue(tower.getOpenRequests().isEmpty());
        assertEquals(JobStatus.WORKING, mage.getCitizenData().getJobStatus());
    }

    @Test
    void guardMovementWalksToTheGuardPositionOrWandersNearIt() {
        // With roll 29 the mage wanders at 10 blocks but walks back at 11, and with roll 0 it
        // walks back even at 5.
        assertInstanceOf(PathJobMoveToLocation.class, movedAfterGuardMovement(mage(tower, 5, 0)).job());
        assertInstanceOf(PathJobWalkRandomEdge.class, movedAfterGuardMovement(mage(tower, 10, 29)).job());
        assertInstanceOf(PathJobMoveToLocation.class, movedAfterGuardMovement(mage(tower, 11, 29)).job());
        // With a plain barracks as work building, guardMovement starts no path at all.
        assertNull(movedAfterGuardMovement(mage(MageExample.building(colony, "minecolonies:barracks", 1), 5, 0)));

        EntityCitizen casting = mage(tower, 5, 0);
        casting.getInventoryCitizen().add(new ItemStack(new SpellBook()));
        level.tick();
        // The fireball hits 20 ticks after it starts, so it must still run after 19 more ticks,
        // and the next tick ends it.
        assertTrue(IronsSpellsNativeAdapter.tryCastSpellNatively(level, casting, "irons_spellbooks:fireball", 2));
        for (int tick = 1; tick < 20; tick++) {
            level.tick();
        }
        assertTrue(IronsSpellsNativeAdapter.isEntityCasting(casting), "the tick hook and guardMovement advance it once a tick");
        // While the cast runs, no path is started even at 5 blocks, where the mage would otherwise
        // walk back.
        assertNull(((MinecoloniesAdvancedPathNavigate) casting.getNavigation()).getPathResult());
        level.tick();
        assertFalse(IronsSpellsNativeAdapter.isEntityCasting(casting));
    }
}
