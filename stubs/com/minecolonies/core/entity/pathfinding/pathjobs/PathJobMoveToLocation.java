package com.minecolonies.core.entity.pathfinding.pathjobs;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/**
 * Stand-in for MineColonies' search for a path to a position.
 */
public class PathJobMoveToLocation extends AbstractPathJob {
    /**
     * Drops every argument, so no search is set up.
     */
    public PathJobMoveToLocation(Level world, BlockPos start, BlockPos end, int range, Mob mob) {
    }
}
