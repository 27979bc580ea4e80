/*
 * Guard AI for the mage job: it runs on MineColonies' guard state machine, lists the spellbook as
 * a required tool and hands fighting to a MageCombatAI wired into that same state machine.
 * Spellbook checks go through MageSpellbookRequestHelper and update the citizen's job status,
 * while idle guard movement yields to any continuous cast before patrolling near the guard
 * position.
 */
package com.example.minecoloniesmages.entity.ai.guard;

import com.example.minecoloniesmages.combat.MageCastingController;
import com.example.minecoloniesmages.job.JobMage;
import com.example.minecoloniesmages.registration.ModEquipmentTypesMages;
import com.example.minecoloniesmages.request.MageSpellbookRequestHelper;
import com.minecolonies.api.entity.ai.JobStatus;
import com.minecolonies.api.equipment.registry.EquipmentTypeEntry;
import com.minecolonies.api.util.BlockPosUtil;
import com.minecolonies.core.colony.buildings.AbstractBuildingGuards;
import com.minecolonies.core.entity.ai.workers.guard.AbstractEntityAIGuard;
import com.minecolonies.core.entity.citizen.EntityCitizen;
import com.minecolonies.core.entity.pathfinding.navigation.MinecoloniesAdvancedPathNavigate;
import com.minecolonies.core.entity.pathfinding.pathjobs.PathJobWalkRandomEdge;

import net.minecraft.core.BlockPos;

import org.jetbrains.annotations.NotNull;

/**
 * AI controller used by MineColonies guard job system for mage workers.
 */
public class EntityAIMage extends AbstractEntityAIGuard<JobMage, AbstractBuildingGuards> {
    public EntityAIMage(@NotNull final JobMage job)
    {
        super(job);
        // Adding the spellbook here makes the guard tool checks call checkForToolOrWeapon with it.
        this.toolsNeeded.add(ModEquipmentTypesMages.SPELLBOOK.get());
        // Not stored: the combat AI registers its transitions on the state machine inside its own
        // constructor.
        new MageCombatAI((EntityCitizen) worker, getStateAI(), this);
    }

    @Override
    public boolean checkForToolOrWeapon(@NotNull final EquipmentTypeEntry toolType)
    {
        if (toolType.equals(ModEquipmentTypesMages.SPELLBOOK.get()))
        {
            // True means a spellbook is still needed; the citizen is shown as STUCK while that
            // holds and as WORKING otherwise, and the same flag goes back to the guard tool logic.
            final boolean needsSpellbook = MageSpellbookRequestHelper.ensureSpellbookRequested((EntityCitizen) worker, building);
            worker.getCitizenData().setJobStatus(needsSpellbook ? JobStatus.STUCK : JobStatus.WORKING);
            return needsSpellbook;
        }

        return super.checkForToolOrWeapon(toolType);
    }

    @Override
    public void guardMovement()
    {
        // A running continuous cast keeps the mage in place.
        if (MageCastingController.tickContinuousCast(worker))
        {
            return;
        }

        if (buildingGuards == null)
        {
            return;
        }
        // When m_188503_(30) yields a value below 1, the mage heads back to its guard position
        // instead of patrolling.
        if (worker.m_217043_().m_188503_(30) < 1)
        {
            walkToSafePos(buildingGuards.getGuardPos(worker));
        }
        else if (worker.getNavigation() instanceof MinecoloniesAdvancedPathNavigate navigation && navigation.m_26571_())
        {
            // Patrol only starts within 10 blocks of the guard position, or once walkToSafePos
            // reports true for it; the edge-walk job is then centred on that same position,
            // passing 10.
            BlockPos guardPos = buildingGuards.getGuardPos(worker);
            if (BlockPosUtil.dist(guardPos, worker.m_20183_()) <= 10 || walkToSafePos(guardPos))
            {
                navigation.setPathJob(new PathJobWalkRandomEdge(world, guardPos, 10, worker), null, 1.0, true);
            }
        }
    }
}
