/*
 * Serves as the base for casket items worn through Curios. Using the item on the server reads a
 * CasketContainer from the stack's KEY_INV subtag and opens CasketContainerMenu over it.
 * Subclasses choose the container through createContainer and the slot mode through
 * singleItemSlots. The static loadContainer and saveContainer convert between stack NBT and a
 * default container, and pct and num format numbers for tooltips.
 */
package cn.lanvovik.arcane_casket_1788516503.item;

import cn.lanvovik.arcane_casket_1788516503.inventory.CasketContainer;
import cn.lanvovik.arcane_casket_1788516503.menu.CasketContainerMenu;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

public abstract class ArcaneCasketItem extends Item implements ICurioItem {

    public static final String KEY_INV = "arcane_casket.inv";

    protected ArcaneCasketItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // NetworkHooks.openScreen needs a ServerPlayer, so the menu is opened only where f_46443_
        // is false.
        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer) {
            openContainer(serverPlayer, stack);
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    private void openContainer(ServerPlayer player, ItemStack stack) {
        CasketContainer container = createContainer();
        CompoundTag tag = stack.m_41783_();
        if (tag != null) {
            // readFromTag accepts a subtag without Items and leaves the container as m_6211_ left
            // it.
            container.readFromTag(tag.m_128469_(KEY_INV));
        }

        boolean singleItem = singleItemSlots();
        // singleItem is captured once, so the server menu and the boolean written to the
        // extra-data buffer for the client agree.
        NetworkHooks.openScreen(player, new MenuProvider() {
            @Override
            public Component m_5446_() {
                return stack.m_41786_();
            }

            @Override
            public AbstractContainerMenu m_7208_(int id, Inventory inv, Player opener) {
                return new CasketContainerMenu(id, inv, container, stack, singleItem);
            }
        }, buf -> buf.writeBoolean(singleItem));
    }

    protected CasketContainer createContainer() {
        return new CasketContainer();
    }

    protected boolean singleItemSlots() {
        return false;
    }

    public static CasketContainer loadContainer(ItemStack stack) {
        // Always builds the default container, with duplicates disallowed and a limit of 64, and
        // does not go through createContainer.
        CasketContainer container = new CasketContainer();
        CompoundTag tag = stack.m_41783_();
        if (tag != null) {
            container.readFromTag(tag.m_128469_(KEY_INV));
        }
        return container;
    }

    public static void saveContainer(ItemStack stack, CasketContainer container) {
        CompoundTag root = stack.m_41784_();
        // A fresh subtag replaces the old KEY_INV entry, so nothing from earlier saves remains.
        CompoundTag inv = new CompoundTag();
        container.writeToTag(inv);
        root.m_128365_(KEY_INV, inv);
    }

    @Override
    public boolean canEquipFromUse(SlotContext slotContext, ItemStack stack) {
        // Returning false stops right-click use from equipping the casket, so use opens the menu
        // instead.
        return false;
    }

    /**
     * Allows up to two decimals and drops trailing zeros; Locale.ROOT keeps the dot as the decimal
     * separator.
     */
    private static final DecimalFormat DEC = new DecimalFormat("0.##", new DecimalFormatSymbols(Locale.ROOT));

    protected static String pct(double ratio) {
        // Example: 0.125 becomes "12.5%" and 1.0 becomes "100%".
        return DEC.format(ratio * 100.0) + "%";
    }

    protected static String num(double value) {
        // Example: 8.0 becomes "8" and 2.5 stays "2.5".
        return DEC.format(value);
    }
}
