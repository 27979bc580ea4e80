package com.minecolonies.api.colony.jobs.registry;

import java.util.function.Function;

import com.minecolonies.api.colony.ICitizenData;
import com.minecolonies.core.colony.jobs.AbstractJobGuard;

/**
 * Stand-in for MineColonies' job registry entry: it makes the job for a citizen who takes it.
 */
public class JobEntry {
    private final Function<ICitizenData, AbstractJobGuard<?>> jobProducer;

    public JobEntry(Function<ICitizenData, AbstractJobGuard<?>> jobProducer) {
        this.jobProducer = jobProducer;
    }

    public AbstractJobGuard<?> produceJob(ICitizenData citizen) {
        return jobProducer.apply(citizen);
    }
}
