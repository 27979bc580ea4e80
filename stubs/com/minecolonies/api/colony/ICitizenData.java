package com.minecolonies.api.colony;

import com.minecolonies.api.entity.ai.JobStatus;
import com.minecolonies.api.entity.citizen.AbstractEntityCitizen;
import com.minecolonies.core.colony.buildings.AbstractBuilding;
import com.minecolonies.core.entity.citizen.citizenhandlers.CitizenSkillHandler;

/**
 * Stand-in for MineColonies' citizen record.
 */
public interface ICitizenData {
    int getId();

    AbstractEntityCitizen getEntity();

    AbstractBuilding getWorkBuilding();

    CitizenSkillHandler getCitizenSkillHandler();

    void setJobStatus(JobStatus status);
}
