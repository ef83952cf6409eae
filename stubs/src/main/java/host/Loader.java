// Stand-in host's mod loader, doing for the mods on the class path what Forge does at start-up, or runData with an argument.
package host;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.data.DataGenerator;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.data.event.GatherDataEvent;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import top.theillusivec4.curios.api.CuriosApi;

public final class Loader {
    public static final Map<String, IEventBus> MOD_BUSES = new LinkedHashMap<>();
    public static final Map<ResourceKey<CreativeModeTab>, List<Item>> TAB_CONTENTS = new LinkedHashMap<>();
    private static Path configDir;

    private Loader() {}

    public static void main(String[] args) throws IOException {
        if (args.length > 0) {
            runData(Path.of(args[0]));
            return;
        }
        load(Path.of("run", "config"));
        MOD_BUSES.keySet().forEach(id -> System.out.println("Loaded mod " + id));
        printRegistry("Items", ForgeRegistries.ITEMS.entries().keySet());
        printRegistry("Menu types", ForgeRegistries.MENU_TYPES.entries().keySet());
        printRegistry("Recipe serializers", ForgeRegistries.RECIPE_SERIALIZERS.entries().keySet());
        TAB_CONTENTS.forEach((tab, items) -> printRegistry("Creative tab " + tab.m_135782_(), items));
        printRegistry("Recipes", RecipeManager.RECIPES.stream().map(r -> r.m_6423_()).toList());
        ModLoadingContext.get().getConfigs().forEach(c -> System.out.println("Config " + c.type() + ": " + c.spec().getFile()));
    }

    private static void printRegistry(String title, java.util.Collection<?> entries) {
        System.out.println(title + ":");
        entries.forEach(e -> System.out.println("  " + e));
    }

    /** Loads every mod once: construction, registration, configs from configDir, setup, creative tabs, recipes. */
    public static synchronized void load(Path configDir) throws IOException {
        if (Loader.configDir != null) return;
        Loader.configDir = configDir;
        construct();
        loadConfigs();
        MOD_BUSES.values().forEach(bus -> bus.post(new FMLCommonSetupEvent()));
        // Client setup is posted unconditionally here, while Forge posts it only on a physical
        // client, not on a dedicated server.
        MOD_BUSES.values().forEach(bus -> bus.post(new FMLClientSetupEvent()));
        for (ResourceKey<CreativeModeTab> tab : CreativeModeTabs.ALL) {
            BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(tab);
            MOD_BUSES.values().forEach(bus -> bus.post(event));
            TAB_CONTENTS.put(tab, event.getEntries());
        }
        for (String id : MOD_BUSES.keySet()) {
            Resources.jsonFiles("data/" + id + "/recipes").forEach((name, json) -> RecipeManager.RECIPES.add(readRecipe(new ResourceLocation(id, name), json)));
        }
    }

    /** Reads (and corrects) each registered config file again, as Forge does when one changes. */
    public static void loadConfigs() {
        for (ModConfig config : ModLoadingContext.get().getConfigs()) config.spec().load(configDir.resolve(config.fileName()));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static net.minecraft.world.item.crafting.Recipe readRecipe(ResourceLocation id, JsonObject json) {
        ResourceLocation type = new ResourceLocation(json.get("type").getAsString());
        RecipeSerializer<?> serializer = ForgeRegistries.RECIPE_SERIALIZERS.get(type);
        // An unknown serializer aborts the whole load here, while Minecraft's recipe manager logs
        // a parsing error and skips just that recipe.
        if (serializer == null) throw new IllegalArgumentException("Unknown recipe serializer " + type + " in " + id);
        return serializer.m_6729_(id, json);
    }

    /** runData: constructs and registers the mods (once), then posts GatherDataEvent and writes into output. */
    public static void runData(Path output) throws IOException {
        construct();
        DataGenerator generator = new DataGenerator(output);
        GatherDataEvent event = new GatherDataEvent(generator, new ExistingFileHelper());
        MOD_BUSES.values().forEach(bus -> bus.post(event));
        generator.run();
        System.out.println("Data generated into " + output);
    }

    private static void construct() throws IOException {
        if (!MOD_BUSES.isEmpty()) return;
        Items.bootstrap();
        Map<String, List<Class<?>>> mods = scan();
        for (Map.Entry<String, List<Class<?>>> mod : mods.entrySet()) {
            IEventBus bus = new EventBus();
            FMLJavaModLoadingContext.get().setModEventBus(bus);
            MOD_BUSES.put(mod.getKey(), bus);
            for (Class<?> cls : mod.getValue()) {
                Mod.EventBusSubscriber sub = cls.getAnnotation(Mod.EventBusSubscriber.class);
                // The annotation's side and modid are ignored, so every annotated class is
                // registered. Forge registers a subscriber only for the running side and its own
                // mod.
                if (sub != null) (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? bus : MinecraftForge.EVENT_BUS).register(cls);
            }
            for (Class<?> cls : mod.getValue()) {
                if (cls.isAnnotationPresent(Mod.class)) {
                    try {
                        cls.getConstructor().newInstance();
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("Cannot construct mod " + mod.getKey(), e.getCause() != null ? e.getCause() : e);
                    }
                }
            }
            Language.load(mod.getKey());
        }
        // One RegisterEvent is posted per mod bus. Forge posts a separate RegisterEvent for each
        // registry, carrying that registry's key.
        MOD_BUSES.values().forEach(bus -> bus.post(new RegisterEvent()));
        CuriosApi.init(mods.keySet());
    }

    /** The mods in the class-path folders that hold a META-INF/mods.toml, with their classes. */
    private static Map<String, List<Class<?>>> scan() throws IOException {
        Map<String, List<Class<?>>> mods = new LinkedHashMap<>();
        ClassLoader cl = Loader.class.getClassLoader();
        for (URL url : Collections.list(cl.getResources("META-INF/mods.toml"))) {
            Config toml;
            try (InputStreamReader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                toml = TomlFormat.instance().createParser().parse(in);
            }
            List<Config> entries = toml.get("mods");
            Set<String> names = new LinkedHashSet<>();
            Path root;
            try {
                root = Path.of(url.toURI()).getParent().getParent();
            } catch (URISyntaxException e) {
                throw new IllegalStateException(e);
            }
            try (Stream<Path> files = Files.walk(root)) {
                files.forEach(p -> names.add(root.relativize(p).toString().replace('\\', '/')));
            }
            List<Class<?>> classes = new ArrayList<>();
            for (String name : names) {
                if (!name.endsWith(".class")) continue;
                try {
                    classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, cl));
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
            for (Config entry : entries) mods.put(entry.get("modId"), classes);
        }
        return mods;
    }
}
