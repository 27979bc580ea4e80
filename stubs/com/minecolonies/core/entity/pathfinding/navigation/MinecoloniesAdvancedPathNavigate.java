package com.minecolonies.core.entity.pathfinding.navigation;

import com.minecolonies.core.entity.pathfinding.pathjobs.AbstractPathJob;
import com.minecolonies.core.entity.pathfinding.pathresults.PathResult;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.navigation.PathNavigation;

/**
 * Stand-in for MineColonies' navigator: it records the path job that it was given. Like the
 * Minecraft navigator stand-in, it finds no path.
 */
public class MinecoloniesAdvancedPathNavigate extends PathNavigation {
    private PathResult pathResult;

    /**
     * Ignores destination, speed and safety flag and starts no movement, unlike MineColonies.
     */
    public PathResult setPathJob(AbstractPathJob job, BlockPos destination, double speed, boolean safeDestination) {
        pathResult = new PathResult(job);
        return pathResult;
    }

    public PathResult getPathResult() {
        return pathResult;
    }
}
