package com.minecolonies.api.entity.ai;

/**
 * Stand-in for MineColonies' job status of a citizen.
 */
public enum JobStatus {
    WORKING,
    STUCK
}
