package com.minecolonies.api.entity.ai.statemachine.tickratestatemachine;

import com.minecolonies.api.entity.ai.statemachine.states.IState;

/**
 * Stand-in for MineColonies' supplier of a transition's next state.
 */
@FunctionalInterface
public interface IStateSupplier<S extends IState> {
    S getState();
}
