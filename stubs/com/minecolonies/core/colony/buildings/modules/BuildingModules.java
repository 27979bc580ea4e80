package com.minecolonies.core.colony.buildings.modules;

import java.util.function.Supplier;

/**
 * Stand-in for MineColonies' building modules, only the statistics one.
 */
public class BuildingModules {
    public static final Supplier<BuildingStatisticsModule> STATS_MODULE = BuildingStatisticsModule::new;
}
