package com.minecolonies.api.entity.ai.combat;

import com.minecolonies.api.entity.ai.statemachine.states.IState;

/**
 * Stand-in for MineColonies' combat states: guarding with no target, and attacking one.
 */
public enum CombatAIStates implements IState {
    NO_TARGET,
    ATTACKING
}
