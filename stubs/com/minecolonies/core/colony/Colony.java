package com.minecolonies.core.colony;

import java.util.ArrayList;
import java.util.List;

import com.minecolonies.api.colony.IColony;
import com.minecolonies.core.colony.buildings.AbstractBuilding;
import com.minecolonies.core.colony.managers.StatisticsManager;

import net.minecraft.world.level.Level;

/**
 * Stand-in for MineColonies' colony: its buildings and statistics, in a level whose days it counts.
 */
public class Colony implements IColony {
    private static final int TICKS_PER_DAY = 24000;

    private final Level world;
    private final StatisticsManager statisticsManager = new StatisticsManager();
    private final List<AbstractBuilding> buildings = new ArrayList<>();

    public Colony(Level world) {
        this.world = world;
    }

    @Override
    public StatisticsManager getStatisticsManager() {
        return statisticsManager;
    }

    @Override
    public int getDay() {
        return (int) (world.m_46467_() / TICKS_PER_DAY);
    }

    @Override
    public List<AbstractBuilding> getBuildings() {
        return buildings;
    }
}
