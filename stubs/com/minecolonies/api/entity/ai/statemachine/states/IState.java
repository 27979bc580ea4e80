package com.minecolonies.api.entity.ai.statemachine.states;

/**
 * Stand-in for MineColonies' AI state.
 */
public interface IState {
}
