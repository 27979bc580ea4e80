package com.minecolonies.api.entity.ai.statemachine.states;

/**
 * Stand-in for MineColonies' worker states, only the tool check before work.
 */
public enum AIWorkerState implements IState {
    PREPARING
}
