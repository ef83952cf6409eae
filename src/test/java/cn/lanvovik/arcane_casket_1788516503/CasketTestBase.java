/*
 * Gives each casket test a loaded mod, a config file reset to its defaults, and a new server,
 * level and player. The static block deletes the config file and loads the mod once. freshWorld
 * then deletes the file again and reloads the configs before every test, so values set by one test
 * do not carry into the next. Helpers build test gear with fixed attribute modifiers, casket
 * stacks filled with given items, equip a casket into its Curios slot, and advance the server by
 * ticks.
 */
package cn.lanvovik.arcane_casket_1788516503;

import cn.lanvovik.arcane_casket_1788516503.inventory.CasketContainer;
import cn.lanvovik.arcane_casket_1788516503.item.ArcaneCasketItem;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import host.Loader;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.BeforeEach;
import top.theillusivec4.curios.api.CuriosApi;

/** The mod loaded once through the stand-in loader, a fresh server and player per test, and test gear. */
public abstract class CasketTestBase {
    /**
     * Config files are written under target/test-config, and CONFIG_FILE is the common config file
     * that tests read and edit directly.
     */
    static final Path CONFIG_DIR = Path.of("target", "test-config");
    static final Path CONFIG_FILE = CONFIG_DIR.resolve("arcane_casket-common.toml");
    /** In the main hand: +6 and -2 attack damage. */
    static final Item SWORD = gear("sword", EquipmentSlot.MAINHAND, Attributes.f_22281_, 6, Attributes.f_22281_, -2);
    /** On the chest: +8 and -1 armor, +2 toughness. */
    static final Item PLATE = gear("plate", EquipmentSlot.CHEST, Attributes.f_22284_, 8, Attributes.f_22284_, -1, Attributes.f_22285_, 2);

    /**
     * Replaced by freshWorld before each test; player is added to level there.
     */
    MinecraftServer server;
    ServerLevel level;
    ServerPlayer player;

    static {
        try {
            // Deleting the file first makes the initial load write a file with default values.
            Files.deleteIfExists(CONFIG_FILE);
            Loader.load(CONFIG_DIR);
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * attributeAmounts alternates attribute and amount. For example, SWORD passes (attack damage,
     * 6, attack damage, -2), which gives two ADDITION modifiers on the main hand. Each modifier
     * gets a random UUID, and the item stacks to 1.
     */
    private static Item gear(String name, EquipmentSlot slot, Object... attributeAmounts) {
        ImmutableMultimap.Builder<Attribute, AttributeModifier> modifiers = ImmutableMultimap.builder();
        // Steps two entries at a time, one attribute and its amount; an array of odd length fails
        // with ArrayIndexOutOfBoundsException at the last pair.
        for (int i = 0; i < attributeAmounts.length; i += 2)
            modifiers.put((Attribute) attributeAmounts[i], new AttributeModifier(UUID.randomUUID(), name,
                    ((Number) attributeAmounts[i + 1]).doubleValue(), AttributeModifier.Operation.ADDITION));
        Item item = new Item(new Item.Properties().m_41487_(1)) {
            @Override
            public Multimap<Attribute, AttributeModifier> getDefaultAttributeModifiers(EquipmentSlot s) {
                // The modifiers count only in the given slot; every other slot gets an empty
                // multimap.
                return s == slot ? modifiers.build() : ImmutableMultimap.of();
            }
        };
        // Registered under the test namespace so the gear can sit in caskets and be found like any
        // other item.
        return ForgeRegistries.ITEMS.register(new ResourceLocation("test", name), item);
    }

    @BeforeEach
    void freshWorld() throws Exception {
        // Each test starts from the default config file.
        Files.deleteIfExists(CONFIG_FILE);
        Loader.loadConfigs();
        // Clearing the client level and player removes what an earlier test set, such as the
        // particle test, so a client tick does nothing until a test sets them again.
        Minecraft.m_91087_().f_91073_ = null;
        Minecraft.m_91087_().f_91074_ = null;
        server = new MinecraftServer();
        level = server.m_129783_();
        player = new ServerPlayer(level);
        level.addFreshEntity(player);
    }

    /**
     * Fills slots 0, 1, 2 and so on with the given stacks in order and saves them into a new stack
     * of the given casket, the same way a closed menu would save them.
     */
    static ItemStack casket(RegistryObject<? extends Item> item, ItemStack... contents) {
        ItemStack stack = new ItemStack(item.get());
        CasketContainer container = new CasketContainer(true, 64);
        for (int i = 0; i < contents.length; i++) container.m_6836_(i, contents[i]);
        ArcaneCasketItem.saveContainer(stack, container);
        return stack;
    }

    /**
     * Puts the stack into the casket Curios slot; a refused equip throws so the test fails right
     * there.
     */
    void wear(ItemStack casket) {
        if (!CuriosApi.getCuriosInventory(player).orElse(null).equip(ArcaneCasketMod.SLOT_ID, casket))
            throw new IllegalStateException("Cannot wear " + casket);
    }

    /**
     * Each call of server.tick() advances game time by one, which the interval settings in the
     * tests count against.
     */
    void tick(int times) {
        for (int i = 0; i < times; i++) server.tick();
    }
}
