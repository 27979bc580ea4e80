package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Stand-in for Forge's mod loading, the host's part: it checks that META-INF/mods.toml declares the
 * @Mod id, constructs the mod class, fires the registry event on the mod bus and loads the COMMON
 * configs, in that order.
 */
public final class ModLoader {
    private ModLoader() {
    }

    public static Object loadMod(Class<?> modClass) throws ReflectiveOperationException, IOException {
        String modId = modClass.getAnnotation(Mod.class).value();
        try (InputStream modsToml = modClass.getResourceAsStream("/META-INF/mods.toml")) {
            // A plain text search, not a TOML parse as in Forge, so modId = "id" with spaces
            // around the equals sign fails here.
            if (modsToml == null || !new String(modsToml.readAllBytes(), StandardCharsets.UTF_8).contains("modId=\"" + modId + "\"")) {
                throw new IllegalStateException("META-INF/mods.toml does not declare " + modId);
            }
        }
        Object mod = modClass.getConstructor().newInstance();
        FMLJavaModLoadingContext.get().getModEventBus().post(new RegisterEvent());
        ModLoadingContext.get().loadConfigs(ModConfig.Type.COMMON);
        return mod;
    }
}
