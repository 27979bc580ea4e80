package com.minecolonies.core.entity.citizen;

import java.util.ArrayList;
import java.util.List;

import com.minecolonies.api.colony.IColony;
import com.minecolonies.api.entity.citizen.AbstractEntityCitizen;
import com.minecolonies.core.colony.CitizenData;
import com.minecolonies.core.colony.jobs.AbstractJobGuard;
import com.minecolonies.core.entity.pathfinding.navigation.MinecoloniesAdvancedPathNavigate;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Stand-in for MineColonies' citizen entity: the body of a citizen record, with a navigator and an
 * inventory. Each tick, after the living-entity tick, it ticks its job's AI.
 */
public class EntityCitizen extends AbstractEntityCitizen {
    private static final EntityType CITIZEN = new EntityType("entity.minecolonies.citizen");
    private static final double SATURATION_PER_ACTION = 0.5D;

    private final CitizenData citizenData;
    private final MinecoloniesAdvancedPathNavigate navigation = new MinecoloniesAdvancedPathNavigate();
    private final List<ItemStack> inventory = new ArrayList<>();
    private final ExperienceHandler experienceHandler = new ExperienceHandler();

    public EntityCitizen(Level level, CitizenData citizenData) {
        super(CITIZEN, level);
        this.citizenData = citizenData;
        citizenData.setEntity(this);
    }

    @Override
    public void tick() {
        super.tick();
        if (citizenData.getJob() != null) {
            citizenData.getJob().getWorkerAI().getStateAI().tick();
        }
    }

    @Override
    public CitizenData getCitizenData() {
        return citizenData;
    }

    @Override
    public PathNavigation getNavigation() {
        return navigation;
    }

    @Override
    public List<ItemStack> getInventoryCitizen() {
        return inventory;
    }

    /**
     * A fresh handler on every call, where MineColonies keeps one per citizen.
     */
    public JobHandler getCitizenJobHandler() {
        return new JobHandler();
    }

    public ColonyHandler getCitizenColonyHandler() {
        return new ColonyHandler();
    }

    public ExperienceHandler getCitizenExperienceHandler() {
        return experienceHandler;
    }

    public void decreaseSaturationForContinuousAction() {
        citizenData.decreaseSaturation(SATURATION_PER_ACTION);
    }

    public final class JobHandler {
        public AbstractJobGuard<?> getColonyJob() {
            return citizenData.getJob();
        }
    }

    public final class ColonyHandler {
        public IColony getColonyOrRegister() {
            return citizenData.getColony();
        }
    }

    public static final class ExperienceHandler {
        private double experience;

        public void addExperience(double xp) {
            experience += xp;
        }

        public double getExperience() {
            return experience;
        }
    }
}
