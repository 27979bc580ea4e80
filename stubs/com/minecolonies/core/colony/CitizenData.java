package com.minecolonies.core.colony;

import com.minecolonies.api.colony.ICitizenData;
import com.minecolonies.api.colony.IColony;
import com.minecolonies.api.entity.ai.JobStatus;
import com.minecolonies.api.entity.citizen.AbstractEntityCitizen;
import com.minecolonies.api.entity.citizen.VisibleCitizenStatus;
import com.minecolonies.core.colony.buildings.AbstractBuilding;
import com.minecolonies.core.colony.jobs.AbstractJobGuard;
import com.minecolonies.core.entity.citizen.citizenhandlers.CitizenSkillHandler;

/**
 * Stand-in for MineColonies' citizen record: its colony, entity, work building, job, statuses,
 * skills and saturation. Taking a job makes the job's AI, as MineColonies does.
 */
public class CitizenData implements ICitizenData {
    private final int id;
    private final IColony colony;
    private final CitizenSkillHandler skillHandler = new CitizenSkillHandler();
    private AbstractEntityCitizen entity;
    private AbstractBuilding workBuilding;
    private AbstractJobGuard<?> job;
    private JobStatus jobStatus;
    private VisibleCitizenStatus status;
    private double saturation = 20.0D;

    public CitizenData(int id, IColony colony) {
        this.id = id;
        this.colony = colony;
    }

    @Override
    public int getId() {
        return id;
    }

    public IColony getColony() {
        return colony;
    }

    @Override
    public AbstractEntityCitizen getEntity() {
        return entity;
    }

    public void setEntity(AbstractEntityCitizen entity) {
        this.entity = entity;
    }

    @Override
    public AbstractBuilding getWorkBuilding() {
        return workBuilding;
    }

    public void setWorkBuilding(AbstractBuilding workBuilding) {
        this.workBuilding = workBuilding;
    }

    public AbstractJobGuard<?> getJob() {
        return job;
    }

    public void setJob(AbstractJobGuard<?> job) {
        this.job = job;
        job.createAI();
    }

    @Override
    public CitizenSkillHandler getCitizenSkillHandler() {
        return skillHandler;
    }

    public JobStatus getJobStatus() {
        return jobStatus;
    }

    @Override
    public void setJobStatus(JobStatus jobStatus) {
        this.jobStatus = jobStatus;
    }

    public VisibleCitizenStatus getStatus() {
        return status;
    }

    public void setVisibleStatus(VisibleCitizenStatus status) {
        this.status = status;
    }

    public double getSaturation() {
        return saturation;
    }

    public void decreaseSaturation(double amount) {
        saturation = Math.max(0.0D, saturation - amount);
    }
}
