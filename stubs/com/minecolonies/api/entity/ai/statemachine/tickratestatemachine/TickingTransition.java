package com.minecolonies.api.entity.ai.statemachine.tickratestatemachine;

import com.minecolonies.api.entity.ai.statemachine.states.IState;

/**
 * Stand-in for MineColonies' transition: every tickRate ticks that it is checked, a true condition
 * leads to the state that its supplier gives.
 */
public class TickingTransition<S extends IState> {
    private final S state;
    private final IBooleanConditionSupplier condition;
    private final IStateSupplier<S> nextState;
    private final int tickRate;
    private int ticksLeft;

    /** A transition without a state of its own, for a group. */
    public TickingTransition(IBooleanConditionSupplier condition, IStateSupplier<S> nextState, int tickRate) {
        this(null, condition, nextState, tickRate);
    }

    public TickingTransition(S state, IBooleanConditionSupplier condition, IStateSupplier<S> nextState, int tickRate) {
        this.state = state;
        this.condition = condition;
        this.nextState = nextState;
        this.tickRate = tickRate;
        this.ticksLeft = tickRate;
    }

    /** Names only label a transition for debugging, which the stand-in does not do. */
    public TickingTransition<S> withName(String name) {
        return this;
    }

    public S getState() {
        return state;
    }

    boolean tickAndCheck() {
        if (--ticksLeft > 0) {
            return false;
        }
        ticksLeft = tickRate;
        return condition.getAsBoolean();
    }

    S getNextState() {
        return nextState.getState();
    }
}
