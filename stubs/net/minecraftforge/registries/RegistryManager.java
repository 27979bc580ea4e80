package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/**
 * Stand-in for Forge's registries: each registry key names a map from id to entry.
 */
public final class RegistryManager {
    public static final RegistryManager ACTIVE = new RegistryManager();

    private final Map<ResourceLocation, Map<ResourceLocation, Object>> registries = new HashMap<>();

    public Map<ResourceLocation, Object> getRegistry(ResourceLocation key) {
        return registries.computeIfAbsent(key, name -> new LinkedHashMap<>());
    }
}
