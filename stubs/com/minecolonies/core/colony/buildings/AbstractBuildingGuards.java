package com.minecolonies.core.colony.buildings;

import com.minecolonies.api.colony.IColony;
import com.minecolonies.api.entity.citizen.AbstractEntityCitizen;

import net.minecraft.core.BlockPos;

/**
 * Stand-in for MineColonies' guard building: the position its guards keep, and their task.
 */
public abstract class AbstractBuildingGuards extends AbstractBuilding {
    private static final String GUARD_TASK = "com.minecolonies.core.guard.setting.guard";

    private BlockPos guardPos;
    private String task = GUARD_TASK;

    protected AbstractBuildingGuards(IColony colony, String registryName) {
        super(colony, registryName);
    }

    /** The stand-in keeps one guard position for all of its guards. */
    public BlockPos getGuardPos(AbstractEntityCitizen worker) {
        return guardPos;
    }

    public void setGuardPos(BlockPos guardPos) {
        this.guardPos = guardPos;
    }

    public String getTask() {
        return task;
    }

    public void setTask(String task) {
        this.task = task;
    }
}
