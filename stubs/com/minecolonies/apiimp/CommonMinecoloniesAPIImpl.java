package com.minecolonies.apiimp;

import net.minecraft.resources.ResourceLocation;

/**
 * Stand-in for MineColonies' API: the keys of the registries that add-ons register into.
 */
public class CommonMinecoloniesAPIImpl {
    public static final ResourceLocation JOBS = new ResourceLocation("minecolonies", "jobs");
    public static final ResourceLocation EQUIPMENT_TYPES = new ResourceLocation("minecolonies", "equipmenttypes");
}
