package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

/**
 * Stand-in for Forge's mod loading context: it keeps the configs a mod registers until the host
 * loads them.
 */
public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    private final Map<ModConfig.Type, List<ForgeConfigSpec>> configs = new EnumMap<>(ModConfig.Type.class);

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        configs.computeIfAbsent(type, key -> new ArrayList<>()).add(spec);
    }

    public void loadConfigs(ModConfig.Type type) {
        configs.getOrDefault(type, List.of()).forEach(ForgeConfigSpec::load);
    }
}
