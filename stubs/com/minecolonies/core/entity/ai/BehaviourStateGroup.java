package com.minecolonies.core.entity.ai;

import java.util.Set;

import com.minecolonies.api.entity.ai.combat.CombatAIStates;
import com.minecolonies.api.entity.ai.statemachine.states.IState;

/**
 * Stand-in for MineColonies' groups of AI states that share transitions.
 */
public enum BehaviourStateGroup {
    /** The states in which a guard drops what it does to fight: while it guards. */
    GUARD_ABORT_AND_FIGHT(CombatAIStates.NO_TARGET);

    private final Set<IState> states;

    BehaviourStateGroup(IState... states) {
        this.states = Set.of(states);
    }

    public boolean contains(IState state) {
        return states.contains(state);
    }
}
