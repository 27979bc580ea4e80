package com.minecolonies.core.entity.pathfinding;

/**
 * Stand-in for MineColonies' pathing options: what a path may pass and what each step costs.
 */
public class PathingOptions {
    private boolean enterDoors;
    private boolean canOpenDoors;
    private boolean canSwim;
    private double onPathCost = 1.0D;
    private double jumpCost = 1.0D;
    private double dropCost = 1.0D;

    public void setEnterDoors(boolean enterDoors) {
        this.enterDoors = enterDoors;
    }

    public void setCanOpenDoors(boolean canOpenDoors) {
        this.canOpenDoors = canOpenDoors;
    }

    public void setCanSwim(boolean canSwim) {
        this.canSwim = canSwim;
    }

    public PathingOptions withOnPathCost(double cost) {
        onPathCost = cost;
        return this;
    }

    public PathingOptions withJumpCost(double cost) {
        jumpCost = cost;
        return this;
    }

    public PathingOptions withDropCost(double cost) {
        dropCost = cost;
        return this;
    }
}
