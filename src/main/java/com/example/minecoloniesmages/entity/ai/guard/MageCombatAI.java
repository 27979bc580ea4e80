/*
 * Combat behaviour for mage guards, layered on MineColonies' attack-move AI: it adds target-check
 * transitions to the guard state machine, keeps targets inside a distance band, repositions by
 * backing off, closing in or seeking line of sight, and casts through MageCastingController. Reach
 * and vertical search grow when the guard building's task is the guard setting. The parent guard
 * AI is shared for persecution checks, waking sleeping guards and counting actions, and kills
 * update colony and building statistics.
 */
package com.example.minecoloniesmages.entity.ai.guard;

import com.example.minecoloniesmages.combat.MageCastingController;
import com.minecolonies.api.colony.ICitizenData;
import com.minecolonies.api.colony.IColony;
import com.minecolonies.api.entity.ai.combat.CombatAIStates;
import com.minecolonies.api.entity.ai.statemachine.tickratestatemachine.IBooleanConditionSupplier;
import com.minecolonies.api.entity.ai.statemachine.tickratestatemachine.IStateSupplier;
import com.minecolonies.api.entity.ai.statemachine.tickratestatemachine.ITickRateStateMachine;
import com.minecolonies.api.entity.ai.statemachine.tickratestatemachine.TickingTransition;
import com.minecolonies.api.entity.citizen.AbstractEntityCitizen;
import com.minecolonies.api.entity.citizen.Skill;
import com.minecolonies.api.entity.citizen.VisibleCitizenStatus;
import com.minecolonies.api.util.BlockPosUtil;
import com.minecolonies.core.colony.buildings.AbstractBuildingGuards;
import com.minecolonies.core.colony.buildings.modules.BuildingModules;
import com.minecolonies.core.colony.buildings.modules.BuildingStatisticsModule;
import com.minecolonies.core.colony.jobs.AbstractJobGuard;
import com.minecolonies.core.entity.ai.BehaviourStateGroup;
import com.minecolonies.core.entity.ai.combat.AttackMoveAI;
import com.minecolonies.core.entity.ai.combat.CombatUtils;
import com.minecolonies.core.entity.ai.workers.guard.AbstractEntityAIGuard;
import com.minecolonies.core.entity.citizen.EntityCitizen;
import com.minecolonies.core.entity.pathfinding.PathfindingUtils;
import com.minecolonies.core.entity.pathfinding.PathingOptions;
import com.minecolonies.core.entity.pathfinding.navigation.MinecoloniesAdvancedPathNavigate;
import com.minecolonies.core.entity.pathfinding.pathjobs.PathJobCanSee;
import com.minecolonies.core.entity.pathfinding.pathjobs.PathJobMoveAwayFromLocation;
import com.minecolonies.core.entity.pathfinding.pathjobs.PathJobMoveToLocation;
import com.minecolonies.core.entity.pathfinding.pathresults.PathResult;

import java.io.Serializable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MageCombatAI extends AttackMoveAI<EntityCitizen> {
    private static final double COMBAT_SPEED = 1.0;
    /**
     * Casting needs at least 7 blocks of separation; FLEE_RANGE_SQ is this value squared, so
     * movement backs off in roughly the zone where casting is refused.
     */
    private static final double MIN_CAST_RANGE = 7.0D;
    private static final double FLEE_RANGE_SQ = 49.0D;
    /**
     * Reuses the archer combat icon and translation key for the mage's visible status.
     */
    private static final VisibleCitizenStatus MAGE_COMBAT = new VisibleCitizenStatus(new ResourceLocation("minecolonies", "textures/icons/work/archer_combat.png"), "com.minecolonies.gui.visiblestatus.archer_combat");

    private final AbstractEntityAIGuard<?, ?> parentAI;
    private final PathingOptions magePathingOptions;

    public MageCombatAI(final EntityCitizen user, final ITickRateStateMachine stateMachine, final AbstractEntityAIGuard<?, ?> parent)
    {
        super(user, stateMachine);
        // Both transitions enter ATTACKING from the abort-and-fight group: checkForTarget runs
        // every 5 ticks and searchNearbyTarget every 80.
        stateMachine.addTransitionGroup(
                BehaviourStateGroup.GUARD_ABORT_AND_FIGHT,
                new TickingTransition<>((IBooleanConditionSupplier & Serializable) this::checkForTarget,
                        (IStateSupplier & Serializable) () -> CombatAIStates.ATTACKING,
                        5).withName("busy_checkTarget"));
        stateMachine.addTransitionGroup(
                BehaviourStateGroup.GUARD_ABORT_AND_FIGHT,
                new TickingTransition<>((IBooleanConditionSupplier & Serializable) () -> searchNearbyTarget(),
                        (IStateSupplier & Serializable) () -> CombatAIStates.ATTACKING,
                        80).withName("busy_searchTarget"));
        this.parentAI = parent;
        // Options applied to every path job this class starts: doors and swimming allowed, with
        // 0.8 on-path, 0.01 jump and 1.5 drop as costs.
        magePathingOptions = new PathingOptions();
        magePathingOptions.setEnterDoors(true);
        magePathingOptions.setCanOpenDoors(true);
        magePathingOptions.setCanSwim(true);
        magePathingOptions.withOnPathCost(0.8D);
        magePathingOptions.withJumpCost(0.01D);
        magePathingOptions.withDropCost(1.5D);
    }

    @Override
    public boolean canAttack()
    {
        return true;
    }

    @Override
    protected void doAttack(LivingEntity target)
    {
        if (MageCastingController.isCasting(user) || !MageCastingController.isReadyToCast(user))
        {
            return;
        }

        user.m_21391_(target, 180, 180);
        // Status and m_6703_ are applied only when tryCastAtTarget reports success; a refused cast
        // leaves both unchanged.
        if (!MageCastingController.tryCastAtTarget(user, target))
        {
            return;
        }

        user.getCitizenData().setVisibleStatus(MAGE_COMBAT);
        target.m_6703_(user);
    }

    @Override
    protected boolean isInAttackDistance(LivingEntity target)
    {
        final double distance = user.m_20270_(target);
        // Valid casting band runs from MIN_CAST_RANGE up to getAttackDistance(); with a reach of
        // 21, a target 5 away is too close and one 25 away too far.
        return distance >= MIN_CAST_RANGE && distance <= getAttackDistance();
    }

    @Override
    protected double getAttackDistance()
    {
        // Reach starts at 12 and stays there without citizen data; otherwise building level and
        // Adaptability are added and capped at 28, then height and guard-task bonuses can push
        // past the cap. Example: a level 3 building and Adaptability 20 give 12 + 3 + (int)6.0 =
        // 21; standing 2.5 above the target adds 2 for 23, and the guard task adds 8 for 31.
        int base = 12;
        final ICitizenData data = user.getCitizenData();
        if (data == null)
        {
            return base;
        }

        if (data.getWorkBuilding() != null)
        {
            base += data.getWorkBuilding().getBuildingLevelEquivalent();
        }
        base += (int)((data.getCitizenSkillHandler().getLevel(Skill.Adaptability) / 50.0F) * 15.0F);
        base = Math.min(28, base);
        if (target != null)
        {
            // Standing higher than the target extends the reach.
            base += (int)(user.m_20186_() - target.m_20186_());
        }

        if (data.getWorkBuilding() instanceof AbstractBuildingGuards guard && guard.getTask().equals("com.minecolonies.core.guard.setting.guard"))
        {
            base += 8;
        }

        return base;
    }

    @Override
    protected PathResult moveInAttackPosition(final LivingEntity target)
    {
        if (!(user.getNavigation() instanceof MinecoloniesAdvancedPathNavigate pathNav))
        {
            return super.moveInAttackPosition(target);
        }

        // Too close: back away from the target before casting.
        if (BlockPosUtil.getDistanceSquared(target.m_20183_(), user.m_20183_()) <= FLEE_RANGE_SQ)
        {
            final AttributeInstance attributeInstance = user.m_21051_(Attributes.f_22277_);
            // Moves away from the target's position, passing 10 and the m_22135_ value of the
            // Attributes.f_22277_ instance, or 32 when the citizen has no such instance.
            final PathJobMoveAwayFromLocation job = new PathJobMoveAwayFromLocation(
                    user.m_9236_(),
                    PathfindingUtils.prepareStart(user),
                    target.m_20183_(),
                    10,
                    (int)(attributeInstance != null ? attributeInstance.m_22135_() : 32.0D),
                    user);
            final PathResult res = pathNav.setPathJob(job, null, COMBAT_SPEED, true);
            job.setPathingOptions(magePathingOptions);
            return res;
        }

        // Targets 20 or more blocks away horizontally get a direct path toward them, passing 200.
        if (BlockPosUtil.getDistance2D(target.m_20183_(), user.m_20183_()) >= 20)
        {
            final PathJobMoveToLocation moveToJob = new PathJobMoveToLocation(user.m_9236_(), PathfindingUtils.prepareStart(user), target.m_20183_(), 200, user);
            final PathResult res = pathNav.setPathJob(moveToJob, null, COMBAT_SPEED, true);
            moveToJob.setPathingOptions(magePathingOptions);
            return res;
        }

        final var data = user.getCitizenData();
        // Between those distances the mage seeks a spot that sees the target, searching from its
        // guard position when it works in a guard building and from its own position otherwise.
        BlockPos startOfCanSee = user.m_20183_();
        if (data != null && data.getWorkBuilding() instanceof AbstractBuildingGuards guardBuilding)
        {
            startOfCanSee = guardBuilding.getGuardPos(user);
        }

        final PathJobCanSee canSeeJob = new PathJobCanSee(user, target, user.m_9236_(), startOfCanSee, 40);
        final PathResult res = pathNav.setPathJob(canSeeJob, null, COMBAT_SPEED, true);
        canSeeJob.setPathingOptions(magePathingOptions);
        return res;
    }

    @Override
    protected boolean isAttackableTarget(final LivingEntity entity)
    {
        return AbstractEntityAIGuard.isAttackableTarget(user, entity);
    }

    @Override
    protected boolean isWithinPersecutionDistance(final LivingEntity entity)
    {
        // The parent guard AI checks pursuit against the current reach, so anything that raises
        // getAttackDistance also widens how far the mage will pursue.
        return parentAI.isWithinPersecutionDistance(entity.m_20183_(), getAttackDistance());
    }

    @Override
    protected boolean skipSearch(final LivingEntity target)
    {
        // A sleeping guard citizen that m_21574_().m_148306_ reports true for is never taken as a
        // target; the parent AI is told to wake it and the search passes it over.
        if (target instanceof EntityCitizen entityCitizen &&
                entityCitizen.getCitizenJobHandler().getColonyJob() instanceof AbstractJobGuard<?>
                && (((AbstractJobGuard<?>) entityCitizen.getCitizenJobHandler().getColonyJob()).isAsleep()
                && user.m_21574_().m_148306_(entityCitizen)))
        {
            parentAI.setWakeCitizen(entityCitizen);
            return true;
        }
        return false;
    }

    @Override
    protected boolean checkForTarget()
    {
        final boolean checkForTarget = super.checkForTarget();
        // When the base check finds no target and m_6117_ is true, m_5810_ is called before false
        // is returned.
        if (!checkForTarget && user.m_6117_())
        {
            user.m_5810_();
        }
        return checkForTarget;
    }

    @Override
    protected int getAttackDelay()
    {
        // Fixed at 60, independent of skill or building level.
        return 60;
    }

    @Override
    protected void onTargetChange(final LivingEntity target)
    {
        super.onTargetChange(target);
        // Nearby guards are told about the new target, passing 1600.
        CombatUtils.notifyGuardsOfTarget(user, target, 1600);
    }

    @Override
    protected int getYSearchRange()
    {
        final ICitizenData data = user.getCitizenData();
        // Same guard-task string as in getAttackDistance: that task gets a Y search range of 28,
        // any other task or a missing building only 3.
        if (data != null && data.getWorkBuilding() instanceof AbstractBuildingGuards guard && guard.getTask().equals("com.minecolonies.core.guard.setting.guard"))
        {
            return 28;
        }
        return 3;
    }

    @Override
    protected void onTargetDied(final LivingEntity target)
    {
        // Each kill counts as one action for the parent AI and gives 15 experience before
        // statistics are updated.
        parentAI.incrementActionsDone();
        user.getCitizenExperienceHandler().addExperience(15.0);

        final IColony colony = user.getCitizenColonyHandler().getColonyOrRegister();
        // The colony statistic is bucketed by the colony's current day.
        colony.getStatisticsManager().increment("mobs_killed", colony.getDay());

        final ICitizenData data = user.getCitizenData();
        if (data != null && data.getWorkBuilding() instanceof AbstractBuildingGuards guard)
        {
            final Component monsterName = target.m_6095_().m_20676_();
            // Per-building kill counts are keyed "mob_killed;" plus the translation key, so only
            // names backed by translatable contents are recorded.
            if (monsterName.m_214077_() instanceof TranslatableContents translatableContents)
            {
                ((BuildingStatisticsModule) guard.getModule(BuildingModules.STATS_MODULE))
                        .increment("mob_killed;" + translatableContents.m_237508_());
            }
        }

        user.decreaseSaturationForContinuousAction();
    }
}
