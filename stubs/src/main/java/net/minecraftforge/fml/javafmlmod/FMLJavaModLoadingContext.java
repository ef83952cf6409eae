// Stand-in for Forge's FMLJavaModLoadingContext: the mod bus of the mod being constructed.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;

public final class FMLJavaModLoadingContext {
    private static final FMLJavaModLoadingContext INSTANCE = new FMLJavaModLoadingContext();
    private IEventBus modEventBus;

    public static FMLJavaModLoadingContext get() { return INSTANCE; }

    /**
     * Null until setModEventBus runs, unlike Forge.
     */
    public IEventBus getModEventBus() { return modEventBus; }

    public void setModEventBus(IEventBus bus) { modEventBus = bus; }
}
