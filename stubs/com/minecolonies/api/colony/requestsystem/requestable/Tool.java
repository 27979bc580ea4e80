package com.minecolonies.api.colony.requestsystem.requestable;

import com.minecolonies.api.equipment.registry.EquipmentTypeEntry;

import net.minecraft.world.item.ItemStack;

/**
 * Stand-in for MineColonies' request for a tool: any stack of the equipment type fulfils it.
 */
public record Tool(EquipmentTypeEntry equipmentType) {
    public boolean matches(ItemStack stack) {
        return equipmentType.checkIsEquipment(stack);
    }
}
