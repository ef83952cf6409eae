// Stand-in for Forge's DeferredRegister: entries made and registered when RegisterEvent fires on the mod bus.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
    private record Entry<T, I extends T>(RegistryObject<I> handle, Supplier<? extends I> factory) {
        void register(IForgeRegistry<T> registry) { handle.set(registry.register(handle.getId(), factory.get())); }
    }

    private final IForgeRegistry<T> registry;
    private final String modid;
    private final List<Entry<T, ?>> entries = new ArrayList<>();

    private DeferredRegister(IForgeRegistry<T> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    public static <T> DeferredRegister<T> create(IForgeRegistry<T> registry, String modid) {
        return new DeferredRegister<>(registry, modid);
    }

    /**
     * Unlike Forge, which throws, this accepts a name that is already registered.
     */
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> factory) {
        RegistryObject<I> handle = new RegistryObject<>(new ResourceLocation(modid, name));
        entries.add(new Entry<>(handle, factory));
        return handle;
    }

    public void register(IEventBus bus) {
        // Unlike Forge, every RegisterEvent registers all entries, whatever its registry.
        bus.addListener(RegisterEvent.class, event -> entries.forEach(e -> e.register(registry)));
    }
}
