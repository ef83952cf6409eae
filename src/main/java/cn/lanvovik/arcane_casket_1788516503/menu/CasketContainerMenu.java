/*
 * Provides the storage screen for an arcane casket: six rows of nine casket slots drawn above the
 * player's three inventory rows and hotbar. The casket slots refuse a stack when
 * `isDuplicateElsewhere` flags it, and they hold one item each in single-item mode. Shift-click
 * moves stacks between the casket area and the player area. When the menu closes on the server
 * with a casket stack attached, the contents are written back into that stack through
 * `ArcaneCasketItem.saveContainer`. On the client, an empty `SimpleContainer` of
 * `CasketContainer.SIZE` stands in for the contents, and only the single-item flag comes from the
 * network.
 */
package cn.lanvovik.arcane_casket_1788516503.menu;

import cn.lanvovik.arcane_casket_1788516503.inventory.CasketContainer;
import cn.lanvovik.arcane_casket_1788516503.item.ArcaneCasketItem;
import cn.lanvovik.arcane_casket_1788516503.registry.ModMenuTypes;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class CasketContainerMenu extends AbstractContainerMenu {
    public static final int SLOTS_PER_ROW = 9;
    private final Container container;
    private final int containerRows;
    /**
     * When true, every casket slot caps at one item, and `toCasket` builds its casket with 1
     * instead of 64.
     */
    private final boolean singleItem;
    /**
     * Null for the client constructor, so a client-side close never saves anything.
     */
    private ItemStack casketStack;

    /**
     *
     * @param containerId used to sync the GUI
     * @param playerInventory the player Inventory
     * @param container the container of the Casket
     * @param casketStack the ItemStack of the Casket, or null if there is none to save back to
     */
    public CasketContainerMenu(int containerId, Inventory playerInventory, Container container, ItemStack casketStack) {
        // Only a `CasketContainer` in single-item mode yields true; any other `Container` yields
        // false.
        this(containerId, playerInventory, container, casketStack, container instanceof CasketContainer cc && cc.singleItemMode());
    }

    public CasketContainerMenu(int containerId, Inventory playerInventory, Container container, ItemStack casketStack, boolean singleItem) {
        super(ModMenuTypes.CASKET.get(), containerId);

        this.container = container;
        // The row count is fixed at six, so the casket area is 6 x 9 = 54 slots and the client
        // constructor's SimpleContainer(CasketContainer.SIZE) matches it exactly.
        this.containerRows = CasketContainer.ROWS;
        this.singleItem = singleItem;
        this.casketStack = casketStack;
        // Casket slots must be added first so that they take menu indices 0..53. The player slots
        // then take 54..89, and `m_7648_` relies on that split.
        addContainerSlots();
        addPlayerSlots(playerInventory);
    }

    public CasketContainerMenu(int containerId, Inventory playerInventory, boolean singleItem) {
        // The casket stack is passed as null, so closing this menu never saves anything.
        this(containerId, playerInventory, new SimpleContainer(CasketContainer.SIZE), null, singleItem);
    }

    private void addContainerSlots() {
        for (int row = 0; row < this.containerRows; row++) {
            for (int col = 0; col < SLOTS_PER_ROW; col++) {
                // For example, row 2, column 3 gives container index 3 + 2*9 = 21, drawn at x 8+54
                // = 62 and y 18+36 = 54.
                int index = col + row * SLOTS_PER_ROW;
                this.m_38897_(new Slot(container, index, 8 + col * 18, 18 + row * 18) {
                    @Override
                    public boolean m_5857_(ItemStack stack) {
                        // Placement needs the base check to pass and `isDuplicateElsewhere` to
                        // return false for this slot's container index.
                        return super.m_5857_(stack) && !CasketContainerMenu.this.isDuplicateElsewhere(this.f_40219_, stack);
                    }

                    @Override
                    public int m_6641_() {
                        return CasketContainerMenu.this.singleItem ? 1 : super.m_6641_();
                    }
                });
            }
        }
    }

    private boolean isDuplicateElsewhere(int index, ItemStack stack) {
        // Nothing is blocked for an empty stack, for a container that is not a `CasketContainer`
        // (such as the client's `SimpleContainer`), or for a casket that allows duplicates.
        if (stack.m_41619_() || !(this.container instanceof CasketContainer cc) || cc.allowsDuplicates()) return false;
        return cc.containsRegNameExcluding(index, stack);
    }

    private void addPlayerSlots(Inventory playerInventory) {
        // With six rows, the offset is (6-4)*18 = 36, so the main rows start at y 139 and the
        // hotbar sits at y 197.
        int offset = (this.containerRows - 4) * 18;

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < SLOTS_PER_ROW; col++) {
                // Inventory indices 9..35 are the three main rows; the hotbar loop below maps
                // columns to indices 0..8.
                this.m_38897_(new Slot(playerInventory, col + row * SLOTS_PER_ROW + SLOTS_PER_ROW, 8 + col * 18, 103 + row * 18 + offset));
            }
        }

        for (int col = 0; col < SLOTS_PER_ROW; col++) {
            this.m_38897_(new Slot(playerInventory, col, 8 + col * 18, 161 + offset));
        }
    }

    @Override
    public boolean m_6875_(Player player) {
        return true;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        // Either `ItemStack.f_41583_` (nothing moved) or a copy of the stack as it was before the
        // move is returned.
        ItemStack itemstack = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(index);

        if (slot != null && slot.m_6657_()) {
            ItemStack stack = slot.m_7993_();
            itemstack = stack.m_41777_();
            int containerSize = this.containerRows * SLOTS_PER_ROW;

            if (index < containerSize) {
                // Casket slots move into menu slots 54..89, searching from the end, so the hotbar
                // is tried before the main rows.
                if (!this.m_38903_(stack, containerSize, this.f_38839_.size(), true)) {
                    return ItemStack.f_41583_;
                }
            } else if (!this.m_38903_(stack, 0, containerSize, false)) {
                return ItemStack.f_41583_;
            }

            // A fully moved stack empties its slot; a partly moved one only marks the slot
            // changed.
            if (stack.m_41619_()) {
                slot.m_269060_(ItemStack.f_41583_);
            } else {
                slot.m_6654_();
            }
        }

        return itemstack;
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);

        // Saving happens only on the server, and only when the menu was opened with a casket
        // stack.
        if (this.casketStack != null && !player.m_9236_().f_46443_) {
            ArcaneCasketItem.saveContainer(this.casketStack, toCasket());
        }
    }

    private CasketContainer toCasket() {
        // The live `CasketContainer` is saved as it is, without copying.
        if (this.container instanceof CasketContainer cc) return cc;

        // The second argument is 1 in single-item mode and 64 otherwise.
        CasketContainer casket = new CasketContainer(this.container instanceof CasketContainer c && c.allowsDuplicates(), this.singleItem ? 1 : 64);

        // Each slot's stack is copied across by the same index.
        for (int i = 0; i < this.container.m_6643_(); i++) {
            casket.m_6836_(i, this.container.m_8020_(i));
        }

        return casket;
    }
}
