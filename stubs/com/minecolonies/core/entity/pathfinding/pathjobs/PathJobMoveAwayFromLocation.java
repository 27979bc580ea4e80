package com.minecolonies.core.entity.pathfinding.pathjobs;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/**
 * Stand-in for MineColonies' search for a path away from a position.
 */
public class PathJobMoveAwayFromLocation extends AbstractPathJob {
    /**
     * Drops every argument, so no search is set up.
     */
    public PathJobMoveAwayFromLocation(Level world, BlockPos start, BlockPos avoid, int distance, int range, Mob mob) {
    }
}
