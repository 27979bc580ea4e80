package com.minecolonies.core.entity.pathfinding.pathjobs;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/**
 * Stand-in for MineColonies' search for a random spot on the edge of an area.
 */
public class PathJobWalkRandomEdge extends AbstractPathJob {
    /**
     * Drops every argument, so no search is set up.
     */
    public PathJobWalkRandomEdge(Level world, BlockPos center, int radius, Mob mob) {
    }
}
