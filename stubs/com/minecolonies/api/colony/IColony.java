package com.minecolonies.api.colony;

import java.util.List;

import com.minecolonies.core.colony.buildings.AbstractBuilding;
import com.minecolonies.core.colony.managers.StatisticsManager;

/**
 * Stand-in for MineColonies' colony.
 */
public interface IColony {
    StatisticsManager getStatisticsManager();

    /** The colony's day, counted from the start of its level. */
    int getDay();

    List<AbstractBuilding> getBuildings();
}
