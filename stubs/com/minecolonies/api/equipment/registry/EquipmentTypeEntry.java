package com.minecolonies.api.equipment.registry;

import java.util.function.Predicate;

import net.minecraft.world.item.ItemStack;

/**
 * Stand-in for MineColonies' equipment type: it tells which stacks are equipment of its type.
 */
public class EquipmentTypeEntry {
    private final Predicate<ItemStack> isEquipment;

    public EquipmentTypeEntry(Predicate<ItemStack> isEquipment) {
        this.isEquipment = isEquipment;
    }

    public boolean checkIsEquipment(ItemStack stack) {
        return isEquipment.test(stack);
    }
}
