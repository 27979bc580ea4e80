/*
 * Drives MageCastingController through the running guard AI, on a fresh level and colony for each
 * test, with the mod loaded once for the class. One test follows a mage with a spellbook from its
 * first firebolt, through the cooldown, to a fireball after the barracks is raised. The other sets
 * anchor and non-anchor building levels and reads the tier cap.
 */
package com.example.minecoloniesmages.combat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.function.BooleanSupplier;

import com.example.minecoloniesmages.MageExample;
import com.example.minecoloniesmages.MageIntegrationMod;
import com.example.minecoloniesmages.integration.IronsSpellsNativeAdapter;
import com.minecolonies.core.colony.CitizenData;
import com.minecolonies.core.colony.Colony;
import com.minecolonies.core.colony.buildings.AbstractBuilding;
import com.minecolonies.core.entity.citizen.EntityCitizen;
import io.redspace.ironsspellbooks.item.SpellBook;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.ModLoader;

class MageCastingControllerTest {
    private final Level level = new Level();
    private final Colony colony = new Colony(level);

    @BeforeAll
    static void loadMod() throws Exception {
        ModLoader.loadMod(MageIntegrationMod.class);
    }

    private int ticksUntil(BooleanSupplier condition) {
        int ticks = 0;
        // Returns the ticks taken until the condition holds, zero if it already did, and gives up
        // at 500 so a failed expectation cannot loop forever.
        while (!condition.getAsBoolean() && ticks < 500) {
            level.tick();
            ticks++;
        }
        return ticks;
    }

    @Test
    void mageCastsTheStrongestAllowedSpellAndWaitsForItsCooldown() {
        AbstractBuilding barracks = MageExample.building(colony, "minecolonies:barracks", 0);
        EntityCitizen mage = MageExample.hireMage(new EntityCitizen(level, new CitizenData(1, colony)),
                MageExample.guardTower(colony, new BlockPos(0, 64, 0)), 0, 64, 0);
        mage.getInventoryCitizen().add(new ItemStack(new SpellBook()));
        Monster zombie = MageExample.spawnZombie(level, 10, 64, 0);

        ticksUntil(() -> zombie.getHealth() < 20.0F);
        // The drop in health is seen after the tick that applied it, so the cast is dated one tick
        // earlier, and the 40-tick cooldown is counted from there.
        long castTime = level.m_46467_() - 1;
        assertEquals(16.0F, zombie.getHealth(), "a firebolt of tier 1");
        assertEquals("com.minecolonies.gui.visiblestatus.archer_combat", mage.getCitizenData().getStatus().getTranslationKey());
        assertSame(mage, zombie.getLastHurtByMob());
        assertFalse(MageCastingController.isReadyToCast(mage));
        ticksUntil(() -> MageCastingController.isReadyToCast(mage));
        assertEquals(castTime + 40, level.m_46467_(), "firebolt's cooldown");

        barracks.setBuildingLevel(2);
        ticksUntil(() -> IronsSpellsNativeAdapter.isEntityCasting(mage));
        // Barracks level 2 lifts the cap to tier 2, so the fireball is cast; its hit after exactly
        // 20 ticks holds only if the cast advances once a tick despite both the tick hook and the
        // AI calling it, and it takes health from 16 to 4.
        assertEquals(20, ticksUntil(() -> zombie.getHealth() < 16.0F), "a fireball, advanced once a tick");
        assertEquals(4.0F, zombie.getHealth());
    }

    @Test
    void theAnchorBuildingLevelDecidesTheMaxTier() {
        // With no barracks the default of 1 applies; the level-5 guard tower never counts, because
        // only the anchor id is matched.
        assertEquals(1, MageCastingController.getMaxTier(colony));
        AbstractBuilding barracks = MageExample.building(colony, "minecolonies:barracks", 1);
        MageExample.building(colony, "minecolonies:guardtower", 5);
        assertEquals(1, MageCastingController.getMaxTier(colony));
        barracks.setBuildingLevel(2);
        assertEquals(2, MageCastingController.getMaxTier(colony));
        barracks.setBuildingLevel(4);
        assertEquals(3, MageCastingController.getMaxTier(colony));
    }
}
