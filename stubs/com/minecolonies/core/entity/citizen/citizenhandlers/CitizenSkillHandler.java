package com.minecolonies.core.entity.citizen.citizenhandlers;

import java.util.EnumMap;
import java.util.Map;

import com.minecolonies.api.entity.citizen.Skill;

/**
 * Stand-in for MineColonies' skill levels of a citizen, each from 1.
 */
public class CitizenSkillHandler {
    private final Map<Skill, Integer> levels = new EnumMap<>(Skill.class);

    public int getLevel(Skill skill) {
        return levels.getOrDefault(skill, 1);
    }

    public void incrementLevel(Skill skill, int levels) {
        // No cap here; MineColonies clamps skill levels to its maximum.
        this.levels.put(skill, getLevel(skill) + levels);
    }
}
