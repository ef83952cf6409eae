package cn.lanvovik.arcane_casket_1788516503.client.screen;

import cn.lanvovik.arcane_casket_1788516503.menu.CasketContainerMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

/**
 * Chest-like screen for the Arcane Casket. Reuses the vanilla large chest
 * texture for a familiar look.
 */
public class CasketScreen extends AbstractContainerScreen<CasketContainerMenu> {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("minecraft", "textures/gui/container/generic_54.png");

    public CasketScreen(CasketContainerMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        // The generic_54 chest GUI is 176x222 in size
        this.f_97726_ = 176;
        this.f_97727_ = 222;
        // Inventory label sits 94 pixels above the bottom edge: 222 - 94 = 128, which lines up
        // with the player rows of the 54-slot texture.
        this.f_97731_ = this.f_97727_ - 94;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The background is dimmed first, then slots and items are drawn, and tooltips are drawn
        // last so they stay on top.
        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        this.m_280072_(graphics, mouseX, mouseY);
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        int x = this.f_97735_;
        int y = this.f_97736_;
        // 176x222 dimensions from the chest GUI texture
        graphics.m_280218_(TEXTURE, x, y, 0, 0, this.f_97726_, this.f_97727_);
    }
}
