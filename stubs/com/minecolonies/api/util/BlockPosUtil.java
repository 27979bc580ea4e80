package com.minecolonies.api.util;

import net.minecraft.core.BlockPos;

/**
 * Stand-in for MineColonies' block position distances.
 */
public final class BlockPosUtil {
    private BlockPosUtil() {
    }

    public static double dist(BlockPos a, BlockPos b) {
        return Math.sqrt(getDistanceSquared(a, b));
    }

    public static long getDistanceSquared(BlockPos a, BlockPos b) {
        long dx = a.x() - b.x();
        long dy = a.y() - b.y();
        long dz = a.z() - b.z();
        return dx * dx + dy * dy + dz * dz;
    }

    /** Distance across x and z only. */
    public static double getDistance2D(BlockPos a, BlockPos b) {
        long dx = a.x() - b.x();
        long dz = a.z() - b.z();
        return Math.sqrt(dx * dx + dz * dz);
    }
}
