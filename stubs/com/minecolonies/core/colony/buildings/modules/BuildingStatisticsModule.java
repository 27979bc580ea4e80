package com.minecolonies.core.colony.buildings.modules;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for MineColonies' building statistics: a count per statistic.
 */
public class BuildingStatisticsModule {
    private final Map<String, Integer> stats = new HashMap<>();

    public void increment(String id) {
        stats.merge(id, 1, Integer::sum);
    }

    public int getStat(String id) {
        return stats.getOrDefault(id, 0);
    }
}
