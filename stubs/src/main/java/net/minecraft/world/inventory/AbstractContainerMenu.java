// Stand-in for Minecraft's AbstractContainerMenu: slots and vanilla's rules for moving stacks between them.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    private final MenuType<?> type;
    public final int containerId;
    /** slots */
    public final List<Slot> f_38839_ = new ArrayList<>();

    protected AbstractContainerMenu(MenuType<?> type, int containerId) {
        this.type = type;
        this.containerId = containerId;
    }

    /**
     * getType returns null here when the menu was built with a null type, where Minecraft's throws
     * UnsupportedOperationException.
     */
    public MenuType<?> getType() { return type; }

    /** addSlot */
    protected Slot m_38897_(Slot slot) {
        slot.f_40219_ = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }

    /** stillValid */
    public abstract boolean m_6875_(Player player);

    /** quickMoveStack: shift-click on slot index. */
    public abstract ItemStack m_7648_(Player player, int index);

    /** removed: the menu is closed. */
    public void m_6877_(Player player) {}

    /** moveItemStackTo: merges into matching stacks first, then fills the first empty slot that takes it. */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        // Only the item's stack limit is checked here; Minecraft's isStackable also keeps damaged
        // damageable items out of the merge pass.
        if (stack.getMaxStackSize() > 1) {
            for (int i = reverse ? end - 1 : start; !stack.m_41619_() && (reverse ? i >= start : i < end); i += reverse ? -1 : 1) {
                Slot slot = f_38839_.get(i);
                ItemStack in = slot.m_7993_();
                if (in.m_41619_() || !ItemStack.isSameItemSameTags(stack, in)) continue;
                int max = slot.getMaxStackSize(in);
                int take = Math.min(stack.getCount(), max - in.getCount());
                if (take <= 0) continue;
                stack.shrink(take);
                in.setCount(in.getCount() + take);
                slot.m_6654_();
                moved = true;
            }
        }
        if (!stack.m_41619_()) {
            for (int i = reverse ? end - 1 : start; reverse ? i >= start : i < end; i += reverse ? -1 : 1) {
                Slot slot = f_38839_.get(i);
                if (!slot.m_7993_().m_41619_() || !slot.m_5857_(stack)) continue;
                slot.m_269060_(stack.split(Math.min(stack.getCount(), slot.getMaxStackSize(stack))));
                moved = true;
                break;
            }
        }
        return moved;
    }
}
