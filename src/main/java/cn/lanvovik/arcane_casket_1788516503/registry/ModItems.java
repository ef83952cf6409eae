/*
 * Registers the five arcane casket items in the mod's deferred item register. Each is limited to a
 * stack of one and given the rare rarity. The suppliers run only when Forge fires its registry
 * event, which happens after `register` has attached the deferred register to the mod event bus.
 */
package cn.lanvovik.arcane_casket_1788516503.registry;

import cn.lanvovik.arcane_casket_1788516503.item.ArmorArcaneCasketItem;
import cn.lanvovik.arcane_casket_1788516503.item.ClearskyArcaneCasketItem;
import cn.lanvovik.arcane_casket_1788516503.item.HerderArcaneCasketItem;
import cn.lanvovik.arcane_casket_1788516503.item.KillerArcaneCasketItem;
import cn.lanvovik.arcane_casket_1788516503.item.SwordArcaneCasketItem;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {
    /**
     * Every item id is placed in the `arcane_casket_1788516503` namespace, for example
     * `arcane_casket_1788516503:sword_arcane_casket`.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "arcane_casket_1788516503");

    /**
     * The supplier builds the item only during registration; the `RegistryObject` cannot be
     * resolved before that event.
     */
    public static final RegistryObject<SwordArcaneCasketItem> SWORD_ARCANE_CASKET = ITEMS.register(
            "sword_arcane_casket",
            () -> new SwordArcaneCasketItem(new Item.Properties()
                    .m_41487_(1)
                    .m_41497_(Rarity.RARE))
    );

    public static final RegistryObject<ArmorArcaneCasketItem> ARMOR_ARCANE_CASKET = ITEMS.register(
            "armor_arcane_casket",
            () -> new ArmorArcaneCasketItem(new Item.Properties()
                    .m_41487_(1)
                    .m_41497_(Rarity.RARE))
    );

    public static final RegistryObject<KillerArcaneCasketItem> KILLER_ARCANE_CASKET = ITEMS.register(
            "killer_arcane_casket",
            () -> new KillerArcaneCasketItem(new Item.Properties()
                    .m_41487_(1)
                    .m_41497_(Rarity.RARE))
    );

    public static final RegistryObject<ClearskyArcaneCasketItem> CLEARSKY_ARCANE_CASKET = ITEMS.register(
            "clearsky_arcane_casket",
            () -> new ClearskyArcaneCasketItem(new Item.Properties()
                    .m_41487_(1)
                    .m_41497_(Rarity.RARE))
    );

    public static final RegistryObject<HerderArcaneCasketItem> HERDER_ARCANE_CASKET = ITEMS.register(
            "herder_arcane_casket",
            () -> new HerderArcaneCasketItem(new Item.Properties()
                    .m_41487_(1)
                    .m_41497_(Rarity.RARE))
    );

    /**
     * Static holder; no instances.
     */
    private ModItems() {}

    /**
     * Call this once with the mod event bus during mod setup; otherwise none of these items exist.
     */
    public static void register(IEventBus modEventBus) {
        ITEMS.register(modEventBus);
    }
}
