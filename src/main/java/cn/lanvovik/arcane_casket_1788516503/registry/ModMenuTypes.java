/*
 * Registers the casket menu type under the mod's namespace and tells the client how to rebuild the
 * menu from the open request's extra data.
 */
package cn.lanvovik.arcane_casket_1788516503.registry;

import cn.lanvovik.arcane_casket_1788516503.menu.CasketContainerMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModMenuTypes {
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(ForgeRegistries.MENU_TYPES, "arcane_casket_1788516503");

    public static final RegistryObject<MenuType<CasketContainerMenu>> CASKET = MENUS.register(
            "casket",
            () -> IForgeMenuType.create((id, inv, data) -> new CasketContainerMenu(id, inv, data.readBoolean()))
    );

    private ModMenuTypes() {}

    /**
     * Must be attached to the mod event bus before registry events fire.
     */
    public static void register(IEventBus modEventBus) {
        MENUS.register(modEventBus);
    }
}
