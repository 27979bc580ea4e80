/*
 * Checks the eight config keys the code reads, all under the section Mage Native Integration, and
 * what each defaults to. Before the mod loads, the spec is not bound, so reading a value throws
 * IllegalStateException. After loading, each value's path is joined with dots and compared with
 * the expected map.
 */
package com.example.minecoloniesmages.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import com.example.minecoloniesmages.MageIntegrationMod;
import org.junit.jupiter.api.Test;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoader;

class MageIntegrationConfigTest {
    @Test
    void eightKeysInOneSectionReadTheirDefaultsOnceLoaded() throws Exception {
        assertThrows(IllegalStateException.class, MageIntegrationConfig.HOUSE_LEVEL_FOR_TIER_2::get);

        ModLoader.loadMod(MageIntegrationMod.class);

        // Map equality fails on a missing or renamed key and on a changed default, so a new
        // default must be changed here and in the tier tests that rely on 1, 2 and 4.
        Map<String, Object> values = Stream.of(MageIntegrationConfig.ENABLE_NATIVE_MINECOLONIES_FLOW,
                        MageIntegrationConfig.REQUIRE_COMBAT_RESEARCH_FOR_MAGE_TROOPS,
                        MageIntegrationConfig.REQUIRE_MAGE_PROGRESSION_ANCHOR_FOR_SPELL_TEACHING,
                        MageIntegrationConfig.MAGE_PROGRESSION_ANCHOR_BUILDING_ID, MageIntegrationConfig.COMBAT_RESEARCH_ID,
                        MageIntegrationConfig.DEFAULT_MAX_TIER_WITHOUT_UPGRADES, MageIntegrationConfig.HOUSE_LEVEL_FOR_TIER_2,
                        MageIntegrationConfig.HOUSE_LEVEL_FOR_TIER_3)
                .collect(Collectors.toMap(value -> String.join(".", value.getPath()), ForgeConfigSpec.ConfigValue::get));
        String section = "Mage Native Integration.";
        assertEquals(Map.of(section + "enableNativeMinecoloniesFlow", true,
                section + "requireCombatResearchForMageTroops", true,
                section + "requireMageProgressionAnchorForSpellTeaching", true,
                section + "mageProgressionAnchorBuildingId", "minecolonies:barracks",
                section + "combatResearchId", "minecolonies:combat/magetroops",
                section + "defaultMaxTierWithoutUpgrades", 1,
                section + "houseLevelForTier2", 2,
                section + "houseLevelForTier3", 4), values);
    }
}
