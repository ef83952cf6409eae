// Stand-in for Minecraft's player Inventory: 36 main slots (0-8 the hotbar), 4 armour slots and the off hand.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    /** items */
    public final List<ItemStack> f_35974_ = new ArrayList<>(Collections.nCopies(36, ItemStack.f_41583_));
    public final List<ItemStack> armor = new ArrayList<>(Collections.nCopies(4, ItemStack.f_41583_));
    /** offhand */
    public final List<ItemStack> f_35976_ = new ArrayList<>(Collections.nCopies(1, ItemStack.f_41583_));
    public int selected;

    private List<ItemStack> part(int index) {
        return index < 36 ? f_35974_ : index < 40 ? armor : f_35976_;
    }

    private int offset(int index) {
        return index < 36 ? index : index < 40 ? index - 36 : index - 40;
    }

    @Override public int m_6643_() { return 41; }
    /**
     * Indexes above 40 throw here; Minecraft's Inventory gives an empty stack for them and ignores
     * a set.
     */
    @Override public ItemStack m_8020_(int index) { return part(index).get(offset(index)); }
    @Override public void m_6836_(int index, ItemStack stack) { part(index).set(offset(index), stack); }

    public ItemStack getSelected() { return f_35974_.get(selected); }
}
