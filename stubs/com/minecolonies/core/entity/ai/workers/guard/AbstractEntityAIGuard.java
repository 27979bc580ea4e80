package com.minecolonies.core.entity.ai.workers.guard;

import java.util.ArrayList;
import java.util.List;

import com.minecolonies.api.entity.ai.combat.CombatAIStates;
import com.minecolonies.api.entity.ai.statemachine.states.AIWorkerState;
import com.minecolonies.api.entity.ai.statemachine.states.IState;
import com.minecolonies.api.entity.ai.statemachine.tickratestatemachine.ITickRateStateMachine;
import com.minecolonies.api.entity.ai.statemachine.tickratestatemachine.TickRateStateMachine;
import com.minecolonies.api.entity.ai.statemachine.tickratestatemachine.TickingTransition;
import com.minecolonies.api.entity.citizen.AbstractEntityCitizen;
import com.minecolonies.api.equipment.registry.EquipmentTypeEntry;
import com.minecolonies.api.util.BlockPosUtil;
import com.minecolonies.core.colony.buildings.AbstractBuildingGuards;
import com.minecolonies.core.colony.jobs.AbstractJobGuard;
import com.minecolonies.core.entity.citizen.EntityCitizen;
import com.minecolonies.core.entity.pathfinding.PathfindingUtils;
import com.minecolonies.core.entity.pathfinding.navigation.MinecoloniesAdvancedPathNavigate;
import com.minecolonies.core.entity.pathfinding.pathjobs.PathJobMoveToLocation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/**
 * Stand-in for MineColonies' guard AI. It starts in PREPARING, where every needed tool goes
 * through checkForToolOrWeapon; once none is missing it guards (NO_TARGET) and calls
 * guardMovement each tick. The combat AI's group transitions lead from guarding to ATTACKING.
 */
public abstract class AbstractEntityAIGuard<J extends AbstractJobGuard<J>, B extends AbstractBuildingGuards> {
    protected final AbstractEntityCitizen worker;
    protected final Level world;
    protected final B building;
    protected final AbstractBuildingGuards buildingGuards;
    protected final List<EquipmentTypeEntry> toolsNeeded = new ArrayList<>();
    private final ITickRateStateMachine<IState> stateMachine = new TickRateStateMachine<>(AIWorkerState.PREPARING);
    private int actionsDone;

    @SuppressWarnings("unchecked")
    protected AbstractEntityAIGuard(J job) {
        worker = job.getCitizen().getEntity();
        world = worker.m_9236_();
        building = job.getCitizen().getWorkBuilding() instanceof AbstractBuildingGuards guards ? (B) guards : null;
        buildingGuards = building;
        stateMachine.addTransition(new TickingTransition<>(AIWorkerState.PREPARING, () -> true, this::prepare, 1));
        stateMachine.addTransition(new TickingTransition<>(CombatAIStates.NO_TARGET, () -> true, this::guard, 1));
    }

    private IState prepare() {
        for (EquipmentTypeEntry tool : toolsNeeded) {
            if (checkForToolOrWeapon(tool)) {
                return AIWorkerState.PREPARING;
            }
        }
        return CombatAIStates.NO_TARGET;
    }

    private IState guard() {
        guardMovement();
        return CombatAIStates.NO_TARGET;
    }

    public ITickRateStateMachine<IState> getStateAI() {
        return stateMachine;
    }

    /** True while the tool is missing from the worker's inventory. */
    public boolean checkForToolOrWeapon(EquipmentTypeEntry toolType) {
        return worker.getInventoryCitizen().stream().noneMatch(toolType::checkIsEquipment);
    }

    public abstract void guardMovement();

    /** True once the worker stands within 2 blocks of the position; else it sets off there. */
    protected boolean walkToSafePos(BlockPos pos) {
        if (BlockPosUtil.getDistanceSquared(worker.m_20183_(), pos) <= 4) {
            return true;
        }
        ((MinecoloniesAdvancedPathNavigate) worker.getNavigation()).setPathJob(
                new PathJobMoveToLocation(world, PathfindingUtils.prepareStart(worker), pos, 200, worker), pos, 1.0D, true);
        return false;
    }

    /** Guards attack living monsters. */
    public static boolean isAttackableTarget(AbstractEntityCitizen user, LivingEntity entity) {
        return entity instanceof Monster && entity.m_6084_();
    }

    /** Within range of the guard position, or of the worker when it has no guard building. */
    public boolean isWithinPersecutionDistance(BlockPos pos, double range) {
        BlockPos from = buildingGuards != null ? buildingGuards.getGuardPos(worker) : worker.m_20183_();
        return BlockPosUtil.getDistanceSquared(from, pos) <= range * range;
    }

    /** The stand-in wakes the sleeping guard at once. */
    public void setWakeCitizen(EntityCitizen citizen) {
        citizen.getCitizenJobHandler().getColonyJob().setAsleep(false);
    }

    public void incrementActionsDone() {
        actionsDone++;
    }

    public int getActionsDone() {
        return actionsDone;
    }
}
