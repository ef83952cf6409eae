/*
 * Tests the casket upgrade recipes and item model generation. Casket stacks are placed in a 3 by 3
 * grid and matched against the loaded recipes. The tests check that the upgraded casket keeps its
 * contents, including after the recipe has been written to a buffer and read back as a client
 * would receive it. They also check that data generation writes the five item models, and that it
 * stops with an error naming a texture that does not exist.
 */
package cn.lanvovik.arcane_casket_1788516503;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.lanvovik.arcane_casket_1788516503.datagen.ModItemModelProvider;
import cn.lanvovik.arcane_casket_1788516503.item.ArcaneCasketItem;
import cn.lanvovik.arcane_casket_1788516503.recipe.KillerCraftingRecipe;
import cn.lanvovik.arcane_casket_1788516503.registry.ModItems;
import cn.lanvovik.arcane_casket_1788516503.registry.ModRecipeSerializers;

import host.Loader;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.RegistryAccess;
import net.minecraft.data.PackOutput;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraftforge.common.data.ExistingFileHelper;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RecipesAndDataTest extends CasketTestBase {

    /** The casket in the middle of a 3 by 3 grid, the ingredient on its four sides. */
    private CraftingContainer grid(ItemStack middle, Item side) {
        CraftingContainer grid = new CraftingContainer(3, 3);
        // In a row-major 3 by 3 grid, indexes 1, 3, 5 and 7 are the middles of the four edges and
        // 4 is the centre.
        for (int i : new int[] {1, 3, 5, 7}) grid.m_6836_(i, new ItemStack(side));
        grid.m_6836_(4, middle);
        return grid;
    }

    private ItemStack craft(ItemStack middle, Item side) {
        CraftingContainer grid = grid(middle, side);
        // Uses the first recipe that matches the grid in this level and builds its result with an
        // empty registry access; with no match, the result is the empty stack.
        return RecipeManager.getRecipeFor(grid, level).map(r -> r.m_5874_(grid, RegistryAccess.EMPTY)).orElse(ItemStack.f_41583_);
    }

    @Test
    void upgradesKeepTheCasketsContents() {
        // A Sword casket holding SWORD, ringed with netherite ingots, becomes a Killer casket that
        // still holds SWORD in slot 0.
        ItemStack killer = craft(casket(ModItems.SWORD_ARCANE_CASKET, new ItemStack(SWORD)), Items.NETHERITE_INGOT);
        assertTrue(killer.m_150930_(ModItems.KILLER_ARCANE_CASKET.get()));
        assertTrue(ArcaneCasketItem.loadContainer(killer).m_8020_(0).m_150930_(SWORD));
        // An Armor casket holding PLATE, ringed with phantom membranes, becomes a Clearsky casket
        // that still holds PLATE.
        ItemStack clearsky = craft(casket(ModItems.ARMOR_ARCANE_CASKET, new ItemStack(PLATE)), Items.PHANTOM_MEMBRANE);
        assertTrue(clearsky.m_150930_(ModItems.CLEARSKY_ARCANE_CASKET.get()));
        assertTrue(ArcaneCasketItem.loadContainer(clearsky).m_8020_(0).m_150930_(PLATE));
        // Beef in the middle matches no recipe, so crafting gives the empty stack.
        assertTrue(craft(new ItemStack(Items.BEEF), Items.NETHERITE_INGOT).m_41619_());
    }

    @Test
    void upgradeRecipeSentToTheClientStillKeepsTheContents() {
        // Picks the Killer recipe loaded from data, found by its exact class.
        KillerCraftingRecipe loaded = (KillerCraftingRecipe) RecipeManager.RECIPES.stream()
                .filter(r -> r.getClass() == KillerCraftingRecipe.class).findFirst().orElseThrow();
        RecipeSerializer<KillerCraftingRecipe> serializer = ModRecipeSerializers.KILLER_CRAFTING.get();
        FriendlyByteBuf buf = new FriendlyByteBuf();
        // A write and read through the serializer's buffer, as when recipes are sent to a client.
        serializer.m_6178_(buf, loaded);
        Recipe<CraftingContainer> received = serializer.m_8005_(loaded.m_6423_(), buf);
        CraftingContainer grid = grid(casket(ModItems.SWORD_ARCANE_CASKET, new ItemStack(SWORD)), Items.NETHERITE_INGOT);
        // The copy read back must still be a KillerCraftingRecipe and still match the grid, and
        // its result must keep the stored sword.
        assertTrue(received instanceof KillerCraftingRecipe && received.m_5818_(grid, level));
        ItemStack killer = received.m_5874_(grid, RegistryAccess.EMPTY);
        assertTrue(killer.m_150930_(ModItems.KILLER_ARCANE_CASKET.get()));
        assertTrue(ArcaneCasketItem.loadContainer(killer).m_8020_(0).m_150930_(SWORD));
    }

    @Test
    void dataGenerationWritesTheFiveItemModels(@TempDir Path out) throws Exception {
        // Runs data generation into a temporary directory. Each model must use the generated item
        // parent, with layer0 set to that casket's own texture.
        Loader.runData(out);
        for (String name : new String[] {"sword", "armor", "killer", "clearsky", "herder"}) {
            String model = Files.readString(out.resolve("assets/arcane_casket_1788516503/models/item/" + name + "_arcane_casket.json"));
            assertTrue(model.contains("\"parent\": \"minecraft:item/generated\""), model);
            assertTrue(model.contains("\"layer0\": \"arcane_casket_1788516503:item/" + name + "_arcane_casket\""), model);
        }
    }

    @Test
    void dataGenerationFailsOnAMissingTexture(@TempDir Path out) {
        // Reports every texture whose path contains herder as missing and defers to the normal
        // check for all others.
        ExistingFileHelper noHerderTexture = new ExistingFileHelper() {
            @Override
            public boolean exists(ResourceLocation loc, String prefix, String suffix) {
                return !loc.m_135815_().contains("herder") && super.exists(loc, prefix, suffix);
            }
        };
        // The provider stops with an IllegalArgumentException that names the missing Herder
        // texture.
        Exception e = assertThrows(IllegalArgumentException.class, () -> new ModItemModelProvider(new PackOutput(out), noHerderTexture).run());
        assertEquals("Texture arcane_casket_1788516503:item/herder_arcane_casket does not exist in any known resource pack", e.getMessage());
    }
}
