/*
 * Checks in one test what Forge loading adds. Before ModLoader.loadMod, SPELLBOOK is unresolved
 * and get throws. Afterwards the config reads its defaults, and the equipment type accepts a
 * SpellBook stack and rejects a plain Item stack. A hired mage then gets a JobMage whose worker AI
 * is an EntityAIMage.
 */
package com.example.minecoloniesmages;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.minecoloniesmages.config.MageIntegrationConfig;
import com.example.minecoloniesmages.entity.ai.guard.EntityAIMage;
import com.example.minecoloniesmages.job.JobMage;
import com.example.minecoloniesmages.registration.ModEquipmentTypesMages;
import com.minecolonies.core.colony.CitizenData;
import com.minecolonies.core.colony.Colony;
import com.minecolonies.core.entity.citizen.EntityCitizen;
import io.redspace.ironsspellbooks.item.SpellBook;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.ModLoader;

class MageIntegrationModTest {
    @Test
    void forgeStartRegistersTheConfigTheSpellbookAndTheMageJob() throws Exception {
        assertThrows(NullPointerException.class, ModEquipmentTypesMages.SPELLBOOK::get);

        ModLoader.loadMod(MageIntegrationMod.class);

        // enableNativeMinecoloniesFlow defaults to true, so reading true shows the config spec was
        // registered and loaded.
        assertTrue(MageIntegrationConfig.ENABLE_NATIVE_MINECOLONIES_FLOW.get());
        assertTrue(ModEquipmentTypesMages.SPELLBOOK.get().checkIsEquipment(new ItemStack(new SpellBook())));
        assertFalse(ModEquipmentTypesMages.SPELLBOOK.get().checkIsEquipment(new ItemStack(new Item())));
        Level level = new Level();
        Colony colony = new Colony(level);
        // Hiring through MageExample goes through the registered job entry, so the two instance
        // checks cover the path from registration to generateGuardAI.
        EntityCitizen mage = MageExample.hireMage(new EntityCitizen(level, new CitizenData(1, colony)),
                MageExample.guardTower(colony, new BlockPos(0, 64, 0)), 0, 64, 0);
        assertInstanceOf(JobMage.class, mage.getCitizenData().getJob());
        assertInstanceOf(EntityAIMage.class, mage.getCitizenData().getJob().getWorkerAI());
    }
}
