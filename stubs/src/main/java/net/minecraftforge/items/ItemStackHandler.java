// Stand-in for Forge's ItemStackHandler: a list of slots that merges inserts up to the stack limit.
package net.minecraftforge.items;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class ItemStackHandler implements IItemHandlerModifiable {
    private final List<ItemStack> stacks;

    public ItemStackHandler(int size) {
        stacks = new ArrayList<>(Collections.nCopies(size, ItemStack.f_41583_));
    }

    @Override public int getSlots() { return stacks.size(); }
    @Override public ItemStack getStackInSlot(int slot) { return stacks.get(slot); }
    @Override public void setStackInSlot(int slot, ItemStack stack) { stacks.set(slot, stack); }

    /**
     * Unlike Forge's ItemStackHandler, this checks neither isItemValid nor getSlotLimit, only the
     * stack's own maximum size, and calls no onContentsChanged.
     */
    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        if (stack.m_41619_()) return ItemStack.f_41583_;
        ItemStack existing = stacks.get(slot);
        if (!existing.m_41619_() && !ItemStack.isSameItemSameTags(stack, existing)) return stack;
        int room = stack.getMaxStackSize() - existing.getCount();
        if (room <= 0) return stack;
        int moved = Math.min(room, stack.getCount());
        if (!simulate) {
            ItemStack placed = stack.m_41777_();
            placed.setCount(existing.getCount() + moved);
            stacks.set(slot, placed);
        }
        if (moved == stack.getCount()) return ItemStack.f_41583_;
        ItemStack rest = stack.m_41777_();
        rest.setCount(stack.getCount() - moved);
        return rest;
    }
}
