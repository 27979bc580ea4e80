package com.minecolonies.core.entity.pathfinding.pathjobs;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/**
 * Stand-in for MineColonies' search for a spot with sight of a target.
 */
public class PathJobCanSee extends AbstractPathJob {
    /**
     * Drops every argument, so no search is set up.
     */
    public PathJobCanSee(Mob mob, LivingEntity target, Level world, BlockPos start, int range) {
    }
}
