package com.minecolonies.core.colony.managers;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for MineColonies' colony statistics: a count per statistic and colony day.
 */
public class StatisticsManager {
    private final Map<String, Map<Integer, Integer>> stats = new HashMap<>();

    public void increment(String id, int day) {
        stats.computeIfAbsent(id, key -> new HashMap<>()).merge(day, 1, Integer::sum);
    }

    public int getStat(String id, int day) {
        return stats.getOrDefault(id, Map.of()).getOrDefault(day, 0);
    }
}
