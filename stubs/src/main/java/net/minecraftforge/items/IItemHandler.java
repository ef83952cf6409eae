// Stand-in for Forge's IItemHandler: slots another block or mod may insert into.
package net.minecraftforge.items;

import net.minecraft.world.item.ItemStack;

public interface IItemHandler {
    int getSlots();

    ItemStack getStackInSlot(int slot);

    /** Returns what did not fit; simulate changes nothing. */
    ItemStack insertItem(int slot, ItemStack stack, boolean simulate);
}
