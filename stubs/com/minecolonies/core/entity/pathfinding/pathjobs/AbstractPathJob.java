package com.minecolonies.core.entity.pathfinding.pathjobs;

import com.minecolonies.core.entity.pathfinding.PathingOptions;

/**
 * Stand-in for MineColonies' path search. The stand-in world has no terrain to search, so a job
 * finds nothing.
 */
public abstract class AbstractPathJob {
    private PathingOptions pathingOptions = new PathingOptions();

    public void setPathingOptions(PathingOptions pathingOptions) {
        this.pathingOptions = pathingOptions;
    }
}
