package com.minecolonies.api.entity.citizen;

/**
 * Stand-in for MineColonies' citizen skills, only the one the files read.
 */
public enum Skill {
    Adaptability
}
