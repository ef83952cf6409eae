// Stand-in for Minecraft's AbstractContainerScreen: a menu's window, centred, drawn background first.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T menu;
    /** imageWidth, imageHeight */
    protected int f_97726_ = 176;
    protected int f_97727_ = 166;
    /** inventoryLabelY */
    protected int f_97731_ = f_97727_ - 94;
    /** leftPos, topPos */
    protected int f_97735_;
    protected int f_97736_;

    protected AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        this.menu = menu;
    }

    public T getMenu() { return menu; }

    @Override
    public void init(int width, int height) {
        super.init(width, height);
        f_97735_ = (width - f_97726_) / 2;
        f_97736_ = (height - f_97727_) / 2;
    }

    /** render: background, then the slots' items and the labels. */
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_7286_(graphics, partialTick, mouseX, mouseY);
        for (Slot slot : menu.f_38839_)
            if (slot.m_6657_()) graphics.record("item " + slot.m_7993_() + " " + (f_97735_ + slot.x) + " " + (f_97736_ + slot.y));
        graphics.record("label " + title.getString() + " 8 6");
        graphics.record("label inventory 8 " + f_97731_);
    }

    /** renderBg */
    protected abstract void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY);

    /** renderBackground: the dimmed world behind the window. */
    public void m_280273_(GuiGraphics graphics) { graphics.record("background"); }

    /** renderTooltip: the hovered slot's item name. */
    protected void m_280072_(GuiGraphics graphics, int mouseX, int mouseY) {
        for (Slot slot : menu.f_38839_) {
            int x = f_97735_ + slot.x, y = f_97736_ + slot.y;
            // Only the item's name is recorded, and the held cursor stack is not checked.
            // Minecraft shows the item's full tooltip, and only when nothing is held.
            if (slot.m_6657_() && mouseX >= x && mouseX < x + 16 && mouseY >= y && mouseY < y + 16)
                graphics.record("tooltip " + slot.m_7993_().m_41786_().getString());
        }
    }
}
