/*
 * Guard job whose worker AI is an EntityAIMage built from this job; the mod's job entry creates
 * one per citizen data through the constructor, and all other guard behaviour comes from
 * AbstractJobGuard.
 */
package com.example.minecoloniesmages.job;

import com.example.minecoloniesmages.entity.ai.guard.EntityAIMage;
import com.minecolonies.api.colony.ICitizenData;
import com.minecolonies.core.colony.jobs.AbstractJobGuard;

/**
 * The mage guard job. Its guard AI is EntityAIMage.
 */
public class JobMage extends AbstractJobGuard<JobMage>
{
    public JobMage(final ICitizenData citizen)
    {
        super(citizen);
    }

    @Override
    protected EntityAIMage generateGuardAI()
    {
        return new EntityAIMage(this);
    }
}
