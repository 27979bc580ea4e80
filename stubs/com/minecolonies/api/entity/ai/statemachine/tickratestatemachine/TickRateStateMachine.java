package com.minecolonies.api.entity.ai.statemachine.tickratestatemachine;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.minecolonies.api.entity.ai.statemachine.states.IState;
import com.minecolonies.core.entity.ai.BehaviourStateGroup;

/**
 * Stand-in for MineColonies' tick-rate state machine. Each tick the transitions of the groups that
 * hold the current state are checked first, then the state's own, and the first that fires sets
 * the next state.
 */
public class TickRateStateMachine<S extends IState> implements ITickRateStateMachine<S> {
    private final Map<S, List<TickingTransition<S>>> transitions = new HashMap<>();
    private final Map<BehaviourStateGroup, List<TickingTransition<S>>> groupTransitions = new EnumMap<>(BehaviourStateGroup.class);
    private S state;

    public TickRateStateMachine(S initialState) {
        this.state = initialState;
    }

    @Override
    public void addTransition(TickingTransition<S> transition) {
        transitions.computeIfAbsent(transition.getState(), key -> new ArrayList<>()).add(transition);
    }

    @Override
    public void addTransitionGroup(BehaviourStateGroup group, TickingTransition<S> transition) {
        groupTransitions.computeIfAbsent(group, key -> new ArrayList<>()).add(transition);
    }

    @Override
    public S getState() {
        return state;
    }

    @Override
    public void tick() {
        List<TickingTransition<S>> candidates = new ArrayList<>();
        groupTransitions.forEach((group, list) -> {
            if (group.contains(state)) {
                candidates.addAll(list);
            }
        });
        candidates.addAll(transitions.getOrDefault(state, List.of()));
        for (TickingTransition<S> transition : candidates) {
            if (transition.tickAndCheck()) {
                state = transition.getNextState();
                return;
            }
        }
    }
}
