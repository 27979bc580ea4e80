package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

/**
 * Stand-in for Forge's deferred register: entries named under a mod id are made and put into
 * their registry when the registry event reaches the mod bus, and their RegistryObjects resolve.
 */
public class DeferredRegister<T> {
    private final ResourceLocation registryKey;
    private final String modId;
    private final Map<RegistryObject<?>, Supplier<?>> entries = new LinkedHashMap<>();

    private DeferredRegister(ResourceLocation registryKey, String modId) {
        this.registryKey = registryKey;
        this.modId = modId;
    }

    public static <B> DeferredRegister<B> create(ResourceLocation registryKey, String modId) {
        return new DeferredRegister<>(registryKey, modId);
    }

    /**
     * A repeated name is accepted here and the later entry wins in the registry; Forge rejects a
     * duplicate name at once.
     */
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        RegistryObject<I> object = new RegistryObject<>(new ResourceLocation(modId, name));
        entries.put(object, supplier);
        return object;
    }

    public void register(IEventBus modBus) {
        modBus.addListener(this::onRegister);
    }

    private void onRegister(RegisterEvent event) {
        Map<ResourceLocation, Object> registry = RegistryManager.ACTIVE.getRegistry(registryKey);
        entries.forEach((object, supplier) -> {
            object.value = supplier.get();
            registry.put(object.id, object.value);
        });
    }
}
