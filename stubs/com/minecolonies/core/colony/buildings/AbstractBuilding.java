package com.minecolonies.core.colony.buildings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import com.minecolonies.api.colony.ICitizenData;
import com.minecolonies.api.colony.IColony;
import com.minecolonies.api.colony.requestsystem.requestable.Tool;

import net.minecraft.world.item.ItemStack;

/**
 * Stand-in for MineColonies' building: its id, level, modules, and the requests its citizens raise
 * until the colony delivers what they ask for.
 */
public abstract class AbstractBuilding {
    public record Request(ICitizenData requester, Tool tool) {
    }

    private final String registryName;
    private final Map<Supplier<?>, Object> modules = new HashMap<>();
    private final List<Request> openRequests = new ArrayList<>();
    private int buildingLevel;

    /** The building joins the colony's buildings. */
    protected AbstractBuilding(IColony colony, String registryName) {
        this.registryName = registryName;
        colony.getBuildings().add(this);
    }

    public String getRegistryName() {
        return registryName;
    }

    public int getBuildingLevel() {
        return buildingLevel;
    }

    public void setBuildingLevel(int buildingLevel) {
        this.buildingLevel = buildingLevel;
    }

    public int getBuildingLevelEquivalent() {
        return buildingLevel;
    }

    /** The module that the producer makes, made the first time it is asked for. */
    public Object getModule(Supplier<?> producer) {
        return modules.computeIfAbsent(producer, Supplier::get);
    }

    public void createRequest(ICitizenData requester, Tool tool) {
        openRequests.add(new Request(requester, tool));
    }

    public boolean hasWorkerOpenRequests(int citizenId) {
        return openRequests.stream().anyMatch(request -> request.requester().getId() == citizenId);
    }

    public List<Request> getOpenRequests() {
        return List.copyOf(openRequests);
    }

    /**
     * The colony's delivery: the stack goes into the inventory of the first citizen whose open
     * request it fulfils, and that request closes. False when no open request wants it.
     */
    public boolean deliver(ItemStack stack) {
        for (Iterator<Request> iterator = openRequests.iterator(); iterator.hasNext(); ) {
            Request request = iterator.next();
            if (request.tool().matches(stack)) {
                iterator.remove();
                request.requester().getEntity().getInventoryCitizen().add(stack);
                return true;
            }
        }
        return false;
    }
}
