/*
 * Holds a fixed 6-by-9 grid of item stacks for a casket, with a configurable per-slot limit and an
 * optional rule that rejects putting an item into a slot when another slot already holds it.
 * Contents move to and from NBT as a list of Slot/Item compounds under Items. readFromTag writes
 * straight to the superclass, so loading is never filtered by the duplicate rule, while ordinary
 * m_6836_ calls are.
 */
package cn.lanvovik.arcane_casket_1788516503.inventory;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class CasketContainer extends SimpleContainer {

    public static final int ROWS = 6;
    public static final int COLUMNS = 9;
    /**
     * 6 rows times 9 columns gives 54 slots, which is the valid range 0 to 53 for Slot indices.
     */
    public static final int SIZE = ROWS * COLUMNS;

    private static final String KEY_ITEMS = "Items";
    private static final String KEY_SLOT = "Slot";
    private static final String KEY_ITEM = "Item";

    private final boolean allowDuplicates;
    private final int maxStackSize;

    /**
     * Defaults to duplicates disallowed and a limit of 64.
     */
    public CasketContainer() {
        this(false, 64);
    }

    public CasketContainer(boolean allowDuplicates, int maxStackSize) {
        super(SIZE);
        this.allowDuplicates = allowDuplicates;
        this.maxStackSize = maxStackSize;
    }

    public boolean allowsDuplicates() {
        return allowDuplicates;
    }

    public boolean singleItemMode() {
        // True only for a limit of exactly 1.
        return maxStackSize == 1;
    }

    @Override
    public int m_6893_() {
        return this.maxStackSize;
    }

    public void readFromTag(CompoundTag tag) {
        this.m_6211_();
        // A null tag, or one without an Items list, leaves the container as m_6211_ left it.
        if (tag == null || !tag.m_128425_(KEY_ITEMS, Tag.TAG_LIST)) {
            return;
        }
        ListTag list = tag.m_128437_(KEY_ITEMS, Tag.TAG_COMPOUND);
        for (int k = 0; k < list.size(); ++k) {
            CompoundTag entry = list.m_128728_(k);
            int slot = entry.m_128451_(KEY_SLOT);
            // Slot numbers outside 0 to 53 are skipped rather than causing an exception.
            if (slot < 0 || slot >= SIZE) {
                continue;
            }
            ItemStack stack = ItemStack.m_41712_(entry.m_128469_(KEY_ITEM));
            if (!stack.m_41619_()) {
                // Goes through super so that the duplicate check in the override below cannot drop
                // stored stacks while loading.
                super.m_6836_(slot, stack);
            }
        }
    }

    public void writeToTag(CompoundTag tag) {
        ListTag list = new ListTag();
        for (int i = 0; i < SIZE; ++i) {
            ItemStack stack = this.m_8020_(i);
            if (stack.m_41619_()) {
                continue;
            }
            CompoundTag entry = new CompoundTag();
            entry.m_128405_(KEY_SLOT, i);
            entry.m_128365_(KEY_ITEM, stack.m_41739_(new CompoundTag()));
            list.add(entry);
        }
        // Replaces any existing Items entry, so slots skipped above do not appear in the saved
        // list.
        tag.m_128365_(KEY_ITEMS, list);
    }

    @Override
    public void m_6836_(int index, ItemStack stack) {
        if (!allowDuplicates && !stack.m_41619_()) {
            // Putting an item into a slot that already holds the same item is allowed; otherwise
            // the put is dropped silently if any slot holds it. Example: with A in slot 3, putting
            // A into slot 7 is ignored, while putting A into slot 3 goes through.
            if (!isSameItemInSlot(index, stack) && containsRegName(stack)) {
                return;
            }
        }
        super.m_6836_(index, stack);
    }

    private boolean isSameItemInSlot(int index, ItemStack stack) {
        ItemStack current = this.m_8020_(index);
        return !current.m_41619_() && current.m_41720_() == stack.m_41720_();
    }

    public boolean containsRegName(ItemStack stack) {
        // -1 matches no slot index, so every slot is scanned.
        return containsRegNameExcluding(-1, stack);
    }

    public boolean containsRegNameExcluding(int excludeIndex, ItemStack stack) {
        for (int i = 0; i < SIZE; ++i) {
            if (i == excludeIndex) {
                continue;
            }
            ItemStack other = this.m_8020_(i);
            if (!other.m_41619_() && other.m_41720_() == stack.m_41720_()) {
                return true;
            }
        }
        return false;
    }
}
