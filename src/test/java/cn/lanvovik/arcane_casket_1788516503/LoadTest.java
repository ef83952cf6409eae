/*
 * Tests what loading the mod produces. It checks that the five caskets, the casket menu type and
 * the two crafting serializers are registered under the mod id. It checks that the config file is
 * written with defaults and comments, and that edits are read back after a reload, with an
 * out-of-range value replaced by its default. It also checks that the caskets appear in the combat
 * creative tab only.
 */
package cn.lanvovik.arcane_casket_1788516503;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.lanvovik.arcane_casket_1788516503.config.ModConfig;
import cn.lanvovik.arcane_casket_1788516503.registry.ModItems;
import cn.lanvovik.arcane_casket_1788516503.registry.ModMenuTypes;

import host.Loader;

import java.nio.file.Files;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class LoadTest extends CasketTestBase {
    /**
     * Registry paths of the five casket items, looked up under ArcaneCasketMod.MOD_ID.
     */
    private static final List<String> CASKETS = List.of("sword_arcane_casket", "armor_arcane_casket",
            "killer_arcane_casket", "clearsky_arcane_casket", "herder_arcane_casket");

    private static ResourceLocation id(String path) {
        return new ResourceLocation(ArcaneCasketMod.MOD_ID, path);
    }

    @Test
    void loadRegistersContentUnderTheModId() {
        for (String casket : CASKETS) assertTrue(ForgeRegistries.ITEMS.get(id(casket)) != null, casket);
        // Compares identity, so the registry must hold the same menu type object that
        // ModMenuTypes.CASKET gives.
        assertTrue(ForgeRegistries.MENU_TYPES.get(id("casket")) == ModMenuTypes.CASKET.get());
        assertTrue(ForgeRegistries.RECIPE_SERIALIZERS.get(id("killer_crafting")) != null);
        assertTrue(ForgeRegistries.RECIPE_SERIALIZERS.get(id("clearsky_crafting")) != null);
    }

    @Test
    void configFileIsWrittenWithDefaultsAndReadBackWhenEdited() throws Exception {
        String text = Files.readString(CONFIG_FILE);
        // The file holds default values and comments, such as a ratio of 0.1 and an interval of
        // 400, and the loaded value matches the file.
        assertTrue(text.contains("damageConversionRatio = 0.1"), text);
        assertTrue(text.contains("herderOutputInterval = 400"), text);
        assertTrue(text.contains("# Damage to attack-damage bonus conversion ratio."), text);
        assertEquals(0.1, ModConfig.getDamageConversionRatio());

        // Edits the file text directly and reloads, just as a user editing the file would.
        Files.writeString(CONFIG_FILE, text.replace("damageConversionRatio = 0.1", "damageConversionRatio = 0.75")
                .replace("killerAuraInterval = 20", "killerAuraInterval = 500"));
        Loader.loadConfigs();
        assertEquals(0.75, ModConfig.getDamageConversionRatio());
        // Out of its range [1, 100], the edited interval falls back to its default.
        assertEquals(20, ModConfig.getKillerAuraInterval());
    }

    @Test
    void casketsGoToTheCombatTabOnly() {
        List<Item> caskets = Stream.of(ModItems.SWORD_ARCANE_CASKET, ModItems.ARMOR_ARCANE_CASKET, ModItems.KILLER_ARCANE_CASKET,
                ModItems.CLEARSKY_ARCANE_CASKET, ModItems.HERDER_ARCANE_CASKET).map(r -> (Item) r.get()).toList();
        // The combat tab holds exactly the five caskets in this order, with nothing else in it.
        assertEquals(caskets, Loader.TAB_CONTENTS.get(CreativeModeTabs.f_256797_));
        // No other tab may list any casket.
        Loader.TAB_CONTENTS.forEach((tab, items) -> {
            if (tab != CreativeModeTabs.f_256797_) assertFalse(items.stream().anyMatch(caskets::contains), tab.toString());
        });
    }
}
