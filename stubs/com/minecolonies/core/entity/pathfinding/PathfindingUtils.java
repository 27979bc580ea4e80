package com.minecolonies.core.entity.pathfinding;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;

/**
 * Stand-in for MineColonies' pathfinding helpers.
 */
public final class PathfindingUtils {
    private PathfindingUtils() {
    }

    /** Where a path of the mob starts: the block it stands in. */
    public static BlockPos prepareStart(Mob mob) {
        return mob.m_20183_();
    }
}
