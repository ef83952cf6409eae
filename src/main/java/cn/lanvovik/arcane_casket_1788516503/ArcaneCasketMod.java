/*
 * Wires the mod into Forge at load time. The constructor registers the common config spec, passes
 * the mod event bus to the item, menu-type and recipe-serializer registries, and adds a
 * common-setup listener. Two nested static classes are subscribed to the mod bus by annotation.
 * One runs on both sides: it runs data generation and adds the five casket items to a creative
 * tab. The other runs on the client only and binds the casket menu type to its screen.
 */
package cn.lanvovik.arcane_casket_1788516503;

import cn.lanvovik.arcane_casket_1788516503.client.screen.CasketScreen;
import cn.lanvovik.arcane_casket_1788516503.datagen.DataGenerators;
import cn.lanvovik.arcane_casket_1788516503.registry.ModItems;
import cn.lanvovik.arcane_casket_1788516503.registry.ModMenuTypes;
import cn.lanvovik.arcane_casket_1788516503.registry.ModRecipeSerializers;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.data.event.GatherDataEvent;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * Main entry point for the Arcane Casket mod.
 */
@Mod(ArcaneCasketMod.MOD_ID)
public class ArcaneCasketMod {

    public static final String MOD_ID = "arcane_casket_1788516503";
    public static final String SLOT_ID = "arcane_casket";

    /**
     * The config class is written with its full package name because Forge's own ModConfig is
     * imported here for ModConfig.Type. The spec is saved under the file name given.
     */
    public ArcaneCasketMod() {
        // Register config
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON,
                cn.lanvovik.arcane_casket_1788516503.config.ModConfig.SPEC, "arcane_casket-common.toml");

        // One mod bus is shared by all three registries and the setup listener.
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

        // Registries
        ModItems.register(modBus);
        ModMenuTypes.register(modBus);
        ModRecipeSerializers.register(modBus);

        modBus.addListener(this::commonSetup);
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
    }

    @Mod.EventBusSubscriber(modid = MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class ModBusEvents {

        @SubscribeEvent
        public static void onGatherData(final GatherDataEvent event) {
            DataGenerators.gatherData(event);
        }

        @SubscribeEvent
        public static void addCreative(BuildCreativeModeTabContentsEvent event) {
            // The event fires once for each creative tab, so this check makes only the tab with
            // this key receive the caskets. Without it they would be added to every tab. The key
            // is compared by reference.
            if (event.getTabKey() == CreativeModeTabs.f_256797_) {
                event.m_246326_(ModItems.SWORD_ARCANE_CASKET.get());
                event.m_246326_(ModItems.ARMOR_ARCANE_CASKET.get());
                event.m_246326_(ModItems.KILLER_ARCANE_CASKET.get());
                event.m_246326_(ModItems.CLEARSKY_ARCANE_CASKET.get());
                event.m_246326_(ModItems.HERDER_ARCANE_CASKET.get());
            }
        }
    }

    /**
     * Limited to Dist.CLIENT so the screen classes it references are not loaded on a dedicated
     * server.
     */
    @Mod.EventBusSubscriber(modid = MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModBusEvents {

        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            // Without a registered screen the client opens the casket menu with nothing to show.
            MenuScreens.m_96206_(ModMenuTypes.CASKET.get(), CasketScreen::new);
        }
    }
}
