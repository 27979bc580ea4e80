package com.minecolonies.api.entity.ai.statemachine.tickratestatemachine;

import com.minecolonies.api.entity.ai.statemachine.states.IState;
import com.minecolonies.core.entity.ai.BehaviourStateGroup;

/**
 * Stand-in for MineColonies' state machine whose transitions are checked at their own tick rates.
 */
public interface ITickRateStateMachine<S extends IState> {
    void addTransition(TickingTransition<S> transition);

    /** A group transition is checked in every state of the group, before that state's own. */
    void addTransitionGroup(BehaviourStateGroup group, TickingTransition<S> transition);

    S getState();

    void tick();
}
