package com.minecolonies.api.entity.ai.statemachine.tickratestatemachine;

/**
 * Stand-in for MineColonies' transition condition.
 */
@FunctionalInterface
public interface IBooleanConditionSupplier {
    boolean getAsBoolean();
}
