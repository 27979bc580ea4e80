package com.minecolonies.core.entity.ai.combat;

import com.minecolonies.api.entity.ai.combat.CombatAIStates;
import com.minecolonies.api.entity.ai.statemachine.states.IState;
import com.minecolonies.api.entity.ai.statemachine.tickratestatemachine.ITickRateStateMachine;
import com.minecolonies.api.entity.ai.statemachine.tickratestatemachine.TickingTransition;
import com.minecolonies.api.util.BlockPosUtil;
import com.minecolonies.core.entity.pathfinding.pathresults.PathResult;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/**
 * Stand-in for MineColonies' combat AI: it finds targets and, in the ATTACKING state, attacks or
 * moves each tick until the target is gone.
 */
public abstract class AttackMoveAI<T extends Mob> {
    protected final T user;
    protected LivingEntity target;
    private long nextAttackTime;

    public AttackMoveAI(T user, ITickRateStateMachine<IState> stateMachine) {
        this.user = user;
        stateMachine.addTransition(new TickingTransition<>(CombatAIStates.ATTACKING, () -> true, this::attack, 1));
    }

    /**
     * A target that died is counted and dropped; one that is no longer valid is dropped. Within
     * attack distance, once the attack delay has passed, it attacks; else it moves.
     */
    private IState attack() {
        if (target != null && !target.m_6084_()) {
            onTargetDied(target);
            resetTarget();
            return CombatAIStates.NO_TARGET;
        }
        if (!checkForTarget()) {
            return CombatAIStates.NO_TARGET;
        }
        long now = user.m_9236_().m_46467_();
        if (canAttack() && isInAttackDistance(target) && now >= nextAttackTime) {
            doAttack(target);
            nextAttackTime = now + getAttackDelay();
        } else {
            moveInAttackPosition(target);
        }
        return CombatAIStates.ATTACKING;
    }

    /** Keeps the current target, or takes the mob's own, while it is alive, attackable and in reach. */
    protected boolean checkForTarget() {
        if (target == null) {
            target = user.m_5448_();
        }
        if (target != null && (!target.m_6084_() || !isAttackableTarget(target) || !isWithinPersecutionDistance(target))) {
            resetTarget();
        }
        return target != null;
    }

    /** Takes the closest attackable entity within the attack distance and the y-search range. */
    protected boolean searchNearbyTarget() {
        BlockPos pos = user.m_20183_();
        LivingEntity closest = null;
        for (Entity entity : user.m_9236_().getEntities()) {
            if (!(entity instanceof LivingEntity living) || living == user || !living.m_6084_()
                    || Math.abs(living.m_20183_().y() - pos.y()) > getYSearchRange()
                    || BlockPosUtil.getDistance2D(living.m_20183_(), pos) > getAttackDistance()
                    || skipSearch(living) || !isAttackableTarget(living) || !isWithinPersecutionDistance(living)) {
                continue;
            }
            if (closest == null || user.m_20270_(living) < user.m_20270_(closest)) {
                closest = living;
            }
        }
        if (closest == null) {
            return false;
        }
        target = closest;
        onTargetChange(closest);
        return true;
    }

    protected void onTargetChange(LivingEntity target) {
        user.m_6710_(target);
    }

    /** Without a MineColonies navigator there is nothing to move with. */
    protected PathResult moveInAttackPosition(LivingEntity target) {
        return null;
    }

    private void resetTarget() {
        target = null;
        user.m_6710_(null);
    }

    public abstract boolean canAttack();

    protected abstract void doAttack(LivingEntity target);

    protected abstract boolean isInAttackDistance(LivingEntity target);

    protected abstract double getAttackDistance();

    protected abstract boolean isAttackableTarget(LivingEntity entity);

    protected abstract boolean isWithinPersecutionDistance(LivingEntity entity);

    protected abstract boolean skipSearch(LivingEntity target);

    protected abstract int getAttackDelay();

    protected abstract int getYSearchRange();

    protected abstract void onTargetDied(LivingEntity target);
}
