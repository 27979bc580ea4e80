package com.minecolonies.core.entity.pathfinding.pathresults;

import com.minecolonies.core.entity.pathfinding.pathjobs.AbstractPathJob;

/**
 * Stand-in for MineColonies' result of a path request: the job that was asked to path.
 */
public record PathResult(AbstractPathJob job) {
}
