/*
 * Registers a spellbook equipment type with MineColonies through a deferred register that the mod
 * attaches to its bus, so SPELLBOOK can only be read after mod loading. Its predicate looks up the
 * Iron's Spellbooks SpellBook class by name on each check and matches stacks whose item is an
 * instance of it.
 */
package com.example.minecoloniesmages.registration;

import com.example.minecoloniesmages.MageIntegrationMod;
import com.minecolonies.api.equipment.registry.EquipmentTypeEntry;
import com.minecolonies.apiimp.CommonMinecoloniesAPIImpl;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/**
 * Equipment types this mod adds to MineColonies.
 */
public final class ModEquipmentTypesMages {
    private static final String SPELL_BOOK_CLASS = "io.redspace.ironsspellbooks.item.SpellBook";

    public static final DeferredRegister<EquipmentTypeEntry> EQUIPMENT_TYPES =
            DeferredRegister.create(CommonMinecoloniesAPIImpl.EQUIPMENT_TYPES, MageIntegrationMod.MOD_ID);

    public static final RegistryObject<EquipmentTypeEntry> SPELLBOOK =
            EQUIPMENT_TYPES.register("spellbook", () -> new EquipmentTypeEntry(ModEquipmentTypesMages::isSpellBook));

    private ModEquipmentTypesMages() {
    }

    /**
     * Iron's Spellbooks is reached by class name, as the adapter does, so a stack is never a spell
     * book when Iron's is absent.
     */
    private static boolean isSpellBook(ItemStack stack) {
        try {
            return Class.forName(SPELL_BOOK_CLASS).isInstance(stack.m_41720_());
        } catch (ClassNotFoundException | LinkageError ignored) {
            return false;
        }
    }
}
