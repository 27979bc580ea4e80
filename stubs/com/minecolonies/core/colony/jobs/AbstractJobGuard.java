package com.minecolonies.core.colony.jobs;

import com.minecolonies.api.colony.ICitizenData;
import com.minecolonies.core.colony.buildings.AbstractBuildingGuards;
import com.minecolonies.core.entity.ai.workers.guard.AbstractEntityAIGuard;

/**
 * Stand-in for MineColonies' guard job: its citizen, the guard AI it makes, and its sleep.
 */
public abstract class AbstractJobGuard<J extends AbstractJobGuard<J>> {
    private final ICitizenData citizen;
    private AbstractEntityAIGuard<J, ? extends AbstractBuildingGuards> workerAI;
    private boolean asleep;

    protected AbstractJobGuard(ICitizenData citizen) {
        this.citizen = citizen;
    }

    protected abstract AbstractEntityAIGuard<J, ? extends AbstractBuildingGuards> generateGuardAI();

    public void createAI() {
        workerAI = generateGuardAI();
    }

    public AbstractEntityAIGuard<J, ? extends AbstractBuildingGuards> getWorkerAI() {
        return workerAI;
    }

    public ICitizenData getCitizen() {
        return citizen;
    }

    public boolean isAsleep() {
        return asleep;
    }

    public void setAsleep(boolean asleep) {
        this.asleep = asleep;
    }
}
