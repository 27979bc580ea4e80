/*
 * Defines the common Forge config spec for the mage integration as one "Mage Native Integration"
 * section: three boolean gates, two string ids for the anchor building and the combat research,
 * and three bounded integer settings for spell tiers. The static initializer registers each entry
 * on the shared builder between push and pop, then builds COMMON_SPEC last, so every public handle
 * is assigned before the spec is built and other code reads settings through these handles.
 */
package com.example.minecoloniesmages.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class MageIntegrationConfig {
    /**
     * Shared builder; entries land in whichever section is currently pushed, so the order inside
     * the static block decides the config layout.
     */
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec COMMON_SPEC;

    public static ForgeConfigSpec.BooleanValue ENABLE_NATIVE_MINECOLONIES_FLOW;
    public static ForgeConfigSpec.BooleanValue REQUIRE_COMBAT_RESEARCH_FOR_MAGE_TROOPS;
    public static ForgeConfigSpec.BooleanValue REQUIRE_MAGE_PROGRESSION_ANCHOR_FOR_SPELL_TEACHING;
    public static ForgeConfigSpec.ConfigValue<String> MAGE_PROGRESSION_ANCHOR_BUILDING_ID;
    public static ForgeConfigSpec.ConfigValue<String> COMBAT_RESEARCH_ID;
    public static ForgeConfigSpec.IntValue DEFAULT_MAX_TIER_WITHOUT_UPGRADES;
    public static ForgeConfigSpec.IntValue HOUSE_LEVEL_FOR_TIER_2;
    public static ForgeConfigSpec.IntValue HOUSE_LEVEL_FOR_TIER_3;

    static {
        // Everything defined until pop() below is nested under this section name.
        BUILDER.push("Mage Native Integration");
        ENABLE_NATIVE_MINECOLONIES_FLOW = BUILDER
                .comment("Use MineColonies native progression/building/command flows whenever possible")
                .define("enableNativeMinecoloniesFlow", true);
        REQUIRE_COMBAT_RESEARCH_FOR_MAGE_TROOPS = BUILDER
                .comment("Mage recruit unlock depends on completing the Mage Troops combat research")
                .define("requireCombatResearchForMageTroops", true);
        REQUIRE_MAGE_PROGRESSION_ANCHOR_FOR_SPELL_TEACHING = BUILDER
                .comment("Spells can only be taught when the colony has the mage recruit progression requirements met")
                .define("requireMageProgressionAnchorForSpellTeaching", true);
        MAGE_PROGRESSION_ANCHOR_BUILDING_ID = BUILDER
                .comment("Native military building id used as mage progression anchor (defaults to MineColonies Barracks)")
                .define("mageProgressionAnchorBuildingId", "minecolonies:barracks");
        COMBAT_RESEARCH_ID = BUILDER
                .comment("Research id used as native unlock gate for mage flow")
                .define("combatResearchId", "minecolonies:combat/magetroops");
        // Accepted range 1 to 10, default 1.
        DEFAULT_MAX_TIER_WITHOUT_UPGRADES = BUILDER
                .comment("Fallback max spell tier before mage progression is applied")
                .defineInRange("defaultMaxTierWithoutUpgrades", 1, 1, 10);
        // Both tier thresholds accept 1 to 20 and default to 2 for tier 2 and 4 for tier 3; the
        // spec checks each range on its own and does not compare the two values.
        HOUSE_LEVEL_FOR_TIER_2 = BUILDER
                .comment("Required mage progression level to allow tier 2 spells")
                .defineInRange("houseLevelForTier2", 2, 1, 20);
        HOUSE_LEVEL_FOR_TIER_3 = BUILDER
                .comment("Required mage progression level to allow tier 3 spells")
                .defineInRange("houseLevelForTier3", 4, 1, 20);
        BUILDER.pop();
        // Built after pop() so the spec holds the complete, closed section.
        COMMON_SPEC = BUILDER.build();
    }
}
