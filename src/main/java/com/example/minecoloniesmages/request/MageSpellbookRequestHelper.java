/*
 * Looks for an item matching the SPELLBOOK type in the main hand, then the off hand, then the
 * inventory; when there is none, it asks the work building for one as a Tool request. The return
 * value only says whether the spellbook is still missing, whether or not a request was raised on
 * this call.
 */
package com.example.minecoloniesmages.request;

import com.example.minecoloniesmages.registration.ModEquipmentTypesMages;
import com.minecolonies.api.colony.requestsystem.requestable.Tool;
import com.minecolonies.api.equipment.registry.EquipmentTypeEntry;
import com.minecolonies.core.colony.buildings.AbstractBuilding;
import com.minecolonies.core.entity.citizen.EntityCitizen;

import net.minecraft.world.InteractionHand;

/**
 * Asks the mage's building for a spellbook when the mage has none.
 */
public final class MageSpellbookRequestHelper {
    private MageSpellbookRequestHelper() {
    }

    /**
     * False when the citizen holds a spellbook or carries one. Otherwise it raises one spellbook
     * request at the building, none while one is open or when there is no building, and returns
     * true.
     */
    public static boolean ensureSpellbookRequested(EntityCitizen citizen, AbstractBuilding building) {
        final EquipmentTypeEntry spellbook = ModEquipmentTypesMages.SPELLBOOK.get();
        if (spellbook.checkIsEquipment(citizen.m_21120_(InteractionHand.MAIN_HAND))
                || spellbook.checkIsEquipment(citizen.m_21120_(InteractionHand.OFF_HAND))
                || citizen.getInventoryCitizen().stream().anyMatch(spellbook::checkIsEquipment)) {
            return false;
        }
        // Any open request of this worker blocks a new one, not only a spellbook request, so
        // calling this every tick leaves a single request, as the AI test sees after three ticks.
        if (building != null && !building.hasWorkerOpenRequests(citizen.getCitizenData().getId())) {
            building.createRequest(citizen.getCitizenData(), new Tool(spellbook));
        }
        return true;
    }
}
