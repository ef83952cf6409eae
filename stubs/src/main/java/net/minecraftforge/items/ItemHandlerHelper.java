// Stand-in for Forge's ItemHandlerHelper.
package net.minecraftforge.items;

import net.minecraft.world.item.ItemStack;

public final class ItemHandlerHelper {
    private ItemHandlerHelper() {}

    /** Tops up stacks of the same item first, then fills empty slots; returns what did not fit. */
    public static ItemStack insertItemStacked(IItemHandler handler, ItemStack stack, boolean simulate) {
        // A null handler throws here; Forge returns the stack.
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int i = 0; i < handler.getSlots() && !stack.m_41619_(); i++) {
                ItemStack in = handler.getStackInSlot(i);
                boolean fits = pass == 0 ? !in.m_41619_() && ItemStack.isSameItemSameTags(in, stack) : in.m_41619_();
                if (fits) stack = handler.insertItem(i, stack, simulate);
            }
        }
        return stack;
    }
}
