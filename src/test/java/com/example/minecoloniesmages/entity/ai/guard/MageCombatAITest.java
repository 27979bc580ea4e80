/*
 * Tests the mage's MageCombatAI on a fresh level, colony and guard tower for each test. combat
 * builds a second MageCombatAI on the same state machine and guard AI that EntityAIMage uses, so
 * its methods can be called directly. The tests cover the target search and sharing the target
 * with other guards, and the attack and vertical search ranges. They also cover the distance band
 * for casting, the movement picked by distance, and the bookkeeping on a kill.
 */
package com.example.minecoloniesmages.entity.ai.guard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.minecoloniesmages.MageExample;
import com.example.minecoloniesmages.MageIntegrationMod;
import com.minecolonies.api.entity.ai.combat.CombatAIStates;
import com.minecolonies.api.entity.citizen.Skill;
import com.minecolonies.core.colony.CitizenData;
import com.minecolonies.core.colony.Colony;
import com.minecolonies.core.colony.buildings.AbstractBuildingGuards;
import com.minecolonies.core.colony.buildings.modules.BuildingModules;
import com.minecolonies.core.colony.buildings.modules.BuildingStatisticsModule;
import com.minecolonies.core.entity.citizen.EntityCitizen;
import com.minecolonies.core.entity.pathfinding.pathjobs.PathJobCanSee;
import com.minecolonies.core.entity.pathfinding.pathjobs.PathJobMoveAwayFromLocation;
import com.minecolonies.core.entity.pathfinding.pathjobs.PathJobMoveToLocation;
import io.redspace.ironsspellbooks.item.SpellBook;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.ModLoader;

class MageCombatAITest {
    private final Level level = new Level();
    private final Colony colony = new Colony(level);
    private final AbstractBuildingGuards tower = MageExample.guardTower(colony, new BlockPos(0, 64, 0));

    @BeforeAll
    static void loadMod() throws Exception {
        ModLoader.loadMod(MageIntegrationMod.class);
    }

    private EntityCitizen mage(double x, boolean withSpellbook) {
        EntityCitizen mage = MageExample.hireMage(new EntityCitizen(level, new CitizenData(1, colony)), tower, x, 64, 0);
        if (withSpellbook) {
            mage.getInventoryCitizen().add(new ItemStack(new SpellBook()));
        }
        return mage;
    }

    /** A combat AI joined to the mage's guard AI as EntityAIMage joins its own. */
    private static MageCombatAI combat(EntityCitizen mage) {
        EntityAIMage ai = (EntityAIMage) mage.getCitizenData().getJob().getWorkerAI();
        return new MageCombatAI(mage, ai.getStateAI(), ai);
    }

    @Test
    void searchFindsAMonsterWakesSleepingGuardsAndPassesTheTargetOn() {
        EntityCitizen mage = mage(0, true);
        // Only the first mage has a spellbook; the sleeper is there to be woken and the other
        // guard to receive the target.
        EntityCitizen sleeper = mage(3, false);
        sleeper.getCitizenData().getJob().setAsleep(true);
        EntityCitizen other = mage(-3, false);
        Monster zombie = MageExample.spawnZombie(level, 10, 64, 0);

        for (int tick = 0; tick < 81; tick++) {
            level.tick();
        }
        assertEquals(CombatAIStates.ATTACKING, mage.getCitizenData().getJob().getWorkerAI().getStateAI().getState());
        assertSame(zombie, mage.m_5448_());
        assertFalse(sleeper.getCitizenData().getJob().isAsleep());
        assertSame(zombie, other.m_5448_());
    }

    @Test
    void attackDistanceMatchesTheExampleInItsComment() {
        tower.setBuildingLevel(3);
        EntityCitizen mage = mage(0, true);
        mage.setPos(0, 66, 0);
        // Adaptability raised by 19, tower level 3 and the mage standing 2 blocks above the zombie
        // give attack distance 31 and vertical range 28 in guard mode; patrol mode drops them to
        // 23 and 3.
        mage.getCitizenData().getCitizenSkillHandler().incrementLevel(Skill.Adaptability, 19);
        mage.m_6710_(MageExample.spawnZombie(level, 10, 64, 0));
        MageCombatAI combat = combat(mage);
        assertTrue(combat.checkForTarget());

        assertEquals(31, combat.getAttackDistance());
        assertEquals(28, combat.getYSearchRange());
        tower.setTask("com.minecolonies.core.guard.setting.patrol");
        assertEquals(23, combat.getAttackDistance());
        assertEquals(3, combat.getYSearchRange());
    }

    @Test
    void castsFromSevenToTheAttackDistanceAndOtherwiseMovesByDistance() {
        MageCombatAI combat = combat(mage(0, true));
        // Casting is allowed from 7 blocks up to the attack distance, which is 20 for this fresh
        // mage, with both ends included; 6.9 and 20.1 fall outside.
        assertFalse(combat.isInAttackDistance(MageExample.spawnZombie(level, 6.9, 64, 0)));
        assertTrue(combat.isInAttackDistance(MageExample.spawnZombie(level, 7, 64, 0)));
        assertTrue(combat.isInAttackDistance(MageExample.spawnZombie(level, 20, 64, 0)));
        assertFalse(combat.isInAttackDistance(MageExample.spawnZombie(level, 20.1, 64, 0)));

        // moveInAttackPosition picks by distance as well: at 7 blocks it starts a move-away path,
        // at 8 a path to a spot with sight of the target, and at 20 a path towards it.
        assertInstanceOf(PathJobMoveAwayFromLocation.class, combat.moveInAttackPosition(MageExample.spawnZombie(level, 7, 64, 0)).job());
        assertInstanceOf(PathJobCanSee.class, combat.moveInAttackPosition(MageExample.spawnZombie(level, 8, 64, 0)).job());
        assertInstanceOf(PathJobMoveToLocation.class, combat.moveInAttackPosition(MageExample.spawnZombie(level, 20, 64, 0)).job());
    }

    @Test
    void aKillCountsForTheMageItsBuildingAndTheColony() {
        EntityCitizen mage = mage(0, true);
        // onTargetDied is called directly for a zombie that never died; one kill adds an action,
        // 15 experience, the colony's daily mobs_killed count and the tower's per-entity kill
        // statistic, and pushes saturation below 20.
        combat(mage).onTargetDied(MageExample.spawnZombie(level, 10, 64, 0));

        assertEquals(1, mage.getCitizenData().getJob().getWorkerAI().getActionsDone());
        assertEquals(15.0, mage.getCitizenExperienceHandler().getExperience());
        assertEquals(1, colony.getStatisticsManager().getStat("mobs_killed", colony.getDay()));
        assertEquals(1, ((BuildingStatisticsModule) tower.getModule(BuildingModules.STATS_MODULE)).getStat("mob_killed;entity.minecraft.zombie"));
        assertTrue(mage.getCitizenData().getSaturation() < 20.0);
    }
}
