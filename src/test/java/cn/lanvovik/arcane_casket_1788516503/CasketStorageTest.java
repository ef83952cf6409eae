/*
 * Tests how caskets store items. Each test opens a casket by using it from the main hand, then
 * works on the server menu, the client menu or the container itself. The tests check that contents
 * are saved on close and read again on the next open, and they check the screen position and the
 * per-slot rules of the default and Herder caskets. They also cover shift-click moves, how a tag
 * is read, and that the client menu never writes into the stack.
 */
package cn.lanvovik.arcane_casket_1788516503;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.lanvovik.arcane_casket_1788516503.client.screen.CasketScreen;
import cn.lanvovik.arcane_casket_1788516503.inventory.CasketContainer;
import cn.lanvovik.arcane_casket_1788516503.item.ArcaneCasketItem;
import cn.lanvovik.arcane_casket_1788516503.menu.CasketContainerMenu;
import cn.lanvovik.arcane_casket_1788516503.registry.ModItems;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class CasketStorageTest extends CasketTestBase {

    /**
     * Opening goes through an ordinary item use, so the returned menu is whatever the casket put
     * into the player's containerMenu; the assertion fails if that is not a casket menu.
     */
    private CasketContainerMenu open(ItemStack casket) {
        player.setItemInHand(InteractionHand.MAIN_HAND, casket);
        player.useItem(InteractionHand.MAIN_HAND);
        return assertInstanceOf(CasketContainerMenu.class, player.containerMenu);
    }

    @Test
    void placedItemsAreSavedOnCloseAndThereWhenOpenedAgain() {
        ItemStack casket = new ItemStack(ModItems.SWORD_ARCANE_CASKET.get());
        CasketContainerMenu menu = open(casket);
        CasketScreen screen = assertInstanceOf(CasketScreen.class, Minecraft.m_91087_().screen);
        assertEquals("Sword Arcane Casket", screen.getTitle().getString());
        menu.f_38839_.get(0).m_269060_(new ItemStack(SWORD));
        menu.f_38839_.get(10).m_269060_(new ItemStack(Items.LEATHER, 5));
        // Closing writes the slots into the casket stack's tag, and the second open reads them
        // back from that same ItemStack object.
        player.closeContainer();

        menu = open(casket);
        assertTrue(menu.f_38839_.get(0).m_7993_().m_150930_(SWORD));
        assertEquals(5, menu.f_38839_.get(10).m_7993_().getCount());
        // 54 casket slots come first, followed by the player's 36 inventory slots, so menu index
        // 54 is the first slot of the player's inventory.
        assertEquals(54 + 36, menu.f_38839_.size());
    }

    @Test
    void screenDrawsTheChestTextureAtItsPosition() {
        open(new ItemStack(ModItems.ARMOR_ARCANE_CASKET.get()));
        CasketScreen screen = (CasketScreen) Minecraft.m_91087_().screen;
        screen.init(400, 300);
        GuiGraphics graphics = new GuiGraphics();
        screen.m_88315_(graphics, 0, 0, 0);
        // The 176 by 222 texture is centred on the 400 by 300 screen: (400 - 176) / 2 = 112 and
        // (300 - 222) / 2 = 39.
        assertTrue(graphics.drawn.contains("blit minecraft:textures/gui/container/generic_54.png 112 39 0 0 176 222"), graphics.drawn.toString());
    }

    @Test
    void defaultCasketRefusesASecondStackOfAnItemItHolds() {
        CasketContainerMenu menu = open(casket(ModItems.SWORD_ARCANE_CASKET, new ItemStack(Items.LEATHER, 3)));
        CasketContainer container = (CasketContainer) menu.f_38839_.get(0).container;
        // The casket already holds 3 leather in slot 0, so a second leather stack is refused by
        // the slot check and also by a direct set on the container, which leaves slot 1 empty.
        assertFalse(menu.f_38839_.get(1).m_5857_(new ItemStack(Items.LEATHER)));
        container.m_6836_(1, new ItemStack(Items.LEATHER));
        assertTrue(container.m_8020_(1).m_41619_());
        // The slot's own item may change its count.
        container.m_6836_(0, new ItemStack(Items.LEATHER, 7));
        assertEquals(7, container.m_8020_(0).getCount());
    }

    @Test
    void herderCasketTakesDuplicatesButOneItemPerSlotOnBothSides() {
        // The same checks run on the server menu and on the client menu that the open created, so
        // both sides apply the one-per-slot rule.
        CasketContainerMenu server = open(new ItemStack(ModItems.HERDER_ARCANE_CASKET.get()));
        AbstractContainerMenu client = Minecraft.m_91087_().menu;
        for (AbstractContainerMenu menu : new AbstractContainerMenu[] {server, client}) {
            menu.f_38839_.get(0).m_269060_(new ItemStack(Items.COW_SPAWN_EGG));
            assertTrue(menu.f_38839_.get(1).m_5857_(new ItemStack(Items.COW_SPAWN_EGG)));
            assertEquals(1, menu.f_38839_.get(1).m_6641_());
        }
        // The player's inventory index 9 holds 3 eggs, and menu slot 54 is shift-clicked. Slot 0
        // already holds one egg and every slot takes only one, so exactly one egg goes into slot 1
        // and 2 stay behind.
        player.m_150109_().f_35974_.set(9, new ItemStack(Items.COW_SPAWN_EGG, 3));
        server.m_7648_(player, 54);
        assertEquals(1, server.f_38839_.get(1).m_7993_().getCount());
        assertEquals(2, player.m_150109_().f_35974_.get(9).getCount());
    }

    @Test
    void shiftClickMovesCasketItemsToThePlayerFromTheEndAndBack() {
        CasketContainerMenu menu = open(casket(ModItems.SWORD_ARCANE_CASKET, new ItemStack(Items.BEEF, 4)));
        // Shift-clicking casket slot 0 sends its 4 beef to the last menu slot, the end of the
        // player inventory, and shift-clicking that slot by its own index brings them back to slot
        // 0.
        menu.m_7648_(player, 0);
        assertTrue(menu.f_38839_.get(0).m_7993_().m_41619_());
        Slot last = menu.f_38839_.get(menu.f_38839_.size() - 1);
        assertEquals(4, last.m_7993_().getCount());
        menu.m_7648_(player, last.f_40219_);
        assertEquals(4, menu.f_38839_.get(0).m_7993_().getCount());
    }

    @Test
    void readFromTagSkipsSlotsOutOfRangeAndAMissingTagIsEmpty() {
        ListTag items = new ListTag();
        // Slots -1 and 54 fall outside 0 to 53 and are skipped, so only the entry for slot 3 ends
        // up in the container.
        for (int slot : new int[] {-1, 3, 54}) {
            CompoundTag entry = new CompoundTag();
            entry.m_128405_("Slot", slot);
            entry.m_128365_("Item", new ItemStack(Items.BEEF).m_41739_(new CompoundTag()));
            items.add(entry);
        }
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("Items", items);
        CasketContainer container = new CasketContainer();
        container.readFromTag(tag);
        for (int i = 0; i < CasketContainer.SIZE; i++) assertEquals(i == 3, !container.m_8020_(i).m_41619_());
        // A null tag empties the container, which clears the beef read into slot 3 just before.
        container.readFromTag(null);
        assertTrue(container.m_8020_(3).m_41619_());
        // A casket stack with no tag at all loads as an empty container.
        assertTrue(ArcaneCasketItem.loadContainer(new ItemStack(ModItems.SWORD_ARCANE_CASKET.get())).m_8020_(0).m_41619_());
    }

    @Test
    void clientMenuNeverWritesBack() {
        ItemStack casket = new ItemStack(ModItems.SWORD_ARCANE_CASKET.get());
        open(casket);
        AbstractContainerMenu client = Minecraft.m_91087_().menu;
        client.f_38839_.get(0).m_269060_(new ItemStack(Items.BEEF));
        // Closing the client menu after placing beef leaves the casket stack without any tag, so
        // only the server side saves.
        client.m_6877_(player);
        assertNull(casket.m_41783_());
    }
}
