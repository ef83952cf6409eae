/*
 * Tests the Herder casket. While worn, it makes killed mobs drop spawn eggs. Sneak-clicking a
 * container with it binds or unbinds that container, and ownership is kept in HerderBindingsData.
 * On each output interval, a stored egg's loot goes into the bound container until the container
 * is full. A held casket draws particle rings over bound containers in the client's dimension. The
 * tests also cover the tooltip with and without Shift, and the saving of binding data.
 */
package cn.lanvovik.arcane_casket_1788516503;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.lanvovik.arcane_casket_1788516503.config.ModConfig;
import cn.lanvovik.arcane_casket_1788516503.inventory.HerderBindingsData;
import cn.lanvovik.arcane_casket_1788516503.item.HerderArcaneCasketItem;
import cn.lanvovik.arcane_casket_1788516503.registry.ModItems;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import org.junit.jupiter.api.Test;

class HerderCasketTest extends CasketTestBase {
    /**
     * Two chest positions two blocks apart in the overworld; their binding keys have the form
     * dimension:x:y:z, e.g. minecraft:overworld:10:64:-3.
     */
    private static final BlockPos FIRST = new BlockPos(10, 64, -3);
    private static final BlockPos SECOND = new BlockPos(12, 64, -3);

    private ChestBlockEntity chest(BlockPos pos) {
        ChestBlockEntity chest = new ChestBlockEntity(pos);
        level.setBlockEntity(chest);
        return chest;
    }

    /** Sneak + right-click on pos holding stack (or nothing) in the main hand. */
    private String sneakClick(BlockPos pos, ItemStack held) {
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        player.setShiftKeyDown(true);
        player.useOn(pos, InteractionHand.MAIN_HAND);
        // Returns the last chat message sent to the player, or an empty string if none was sent,
        // so the result of each click can be compared with the expected text.
        return player.messages.isEmpty() ? "" : player.messages.get(player.messages.size() - 1).getString();
    }

    /**
     * The returned list covers every item entity in the level, including drops from earlier calls,
     * because entities are never cleared between calls.
     */
    private List<Item> killCowAndCollectDrops() {
        LivingEntity cow = new LivingEntity(EntityType.COW, level);
        level.addFreshEntity(cow);
        cow.m_6469_(player.m_269291_().m_269075_(player), 100);
        return level.entities().stream().filter(e -> e instanceof ItemEntity).map(e -> ((ItemEntity) e).getItem().m_41720_()).toList();
    }

    @Test
    void killsDropSpawnEggsOnlyWhileWorn() {
        // A chance of 1.0 makes the egg drop on every kill while the casket is worn, so the test
        // does not depend on chance.
        ModConfig.HERDER_SPAWN_EGG_CHANCE.set(1.0);
        // Without a worn casket, the cow drops only its leather.
        assertEquals(List.of(Items.LEATHER), killCowAndCollectDrops());
        wear(new ItemStack(ModItems.HERDER_ARCANE_CASKET.get()));
        List<Item> drops = killCowAndCollectDrops();
        assertTrue(drops.contains(Items.COW_SPAWN_EGG));
        // A player has no spawn egg: its death adds nothing.
        ServerPlayer victim = new ServerPlayer(level);
        victim.m_6469_(player.m_269291_().m_269075_(player), 100);
        // The dead player adds no item entity, so the total still equals the drop list counted
        // after the cow.
        assertEquals(drops.size(), level.entities().stream().filter(e -> e instanceof ItemEntity).count());
    }

    @Test
    void bindingIsExclusiveLimitedAndReplacesTheOldest() {
        chest(FIRST);
        chest(SECOND);
        ItemStack casket = new ItemStack(ModItems.HERDER_ARCANE_CASKET.get());
        assertEquals("Container bound (at most 1 per casket).", sneakClick(FIRST, casket));
        // A second bind of the same container by the same casket is refused with the at-most-1
        // notice.
        assertEquals("This casket is already bound to this container (at most 1).", sneakClick(FIRST, casket));
        String firstKey = HerderArcaneCasketItem.getBindings(casket).get(0).key();
        assertEquals("minecraft:overworld:10:64:-3", firstKey);

        // With a limit of one binding, binding SECOND replaces FIRST and also removes FIRST's
        // owner record.
        sneakClick(SECOND, casket);
        HerderBindingsData data = HerderBindingsData.get(level);
        assertEquals(List.of(SECOND), HerderArcaneCasketItem.getBindings(casket).stream().map(HerderArcaneCasketItem.Binding::pos).toList());
        assertNull(data.getOwner(firstKey));
        UUID owner = HerderArcaneCasketItem.getOrCreateCasketId(casket);
        // The owner of SECOND is also found through the Nether level, so the ownership records are
        // not kept per dimension.
        assertEquals(owner, HerderBindingsData.get(server.m_129880_(Level.NETHER)).getOwner("minecraft:overworld:12:64:-3"));

        ItemStack other = new ItemStack(ModItems.HERDER_ARCANE_CASKET.get());
        // Switching the selected hotbar slot leaves the first casket in slot 0 while the other one
        // is put in the hand.
        player.m_150109_().selected = 1;
        assertEquals("This container is bound to another Herder casket.", sneakClick(SECOND, other));
        // The refused casket gains no binding.
        assertTrue(HerderArcaneCasketItem.getBindings(other).isEmpty());

        player.m_150109_().selected = 2;
        // Sneak-clicking with an empty hand unbinds the container. It also clears the binding
        // stored on the first casket, which is not held, and removes the owner record.
        assertEquals("Container unbound.", sneakClick(SECOND, ItemStack.f_41583_));
        assertTrue(HerderArcaneCasketItem.getBindings(casket).isEmpty());
        assertNull(data.getOwner("minecraft:overworld:12:64:-3"));
    }

    @Test
    void wornItOutputsEggLootIntoTheBoundContainerUntilFull() {
        // An interval of 1 outputs on every tick, so each tick() below is one output attempt.
        ModConfig.HERDER_OUTPUT_INTERVAL.set(1);
        ChestBlockEntity chest = chest(FIRST);
        ItemStack casket = casket(ModItems.HERDER_ARCANE_CASKET, new ItemStack(Items.COW_SPAWN_EGG));
        sneakClick(FIRST, casket);
        // The casket stack is cleared from the hand before it is worn, so the same stack object is
        // not also held.
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        wear(casket);
        tick(1);
        // One tick puts the cow egg's loot into the chest: 2 leather in slot 0, and the chest is
        // marked changed.
        assertEquals(2, chest.items.getStackInSlot(0).getCount());
        assertTrue(chest.items.getStackInSlot(0).m_150930_(Items.LEATHER));
        assertTrue(chest.isChanged());

        // All 27 chest slots are filled with 64 beef, so the next output finds no room and marks
        // the casket full.
        for (int i = 0; i < 27; i++) chest.items.setStackInSlot(i, new ItemStack(Items.BEEF, 64));
        tick(1);
        assertTrue(HerderArcaneCasketItem.isContainerFull(casket));
        // Freeing slot 0 is not enough: while the casket is marked full, the next tick outputs
        // nothing.
        chest.items.setStackInSlot(0, ItemStack.f_41583_);
        tick(1);
        assertTrue(chest.items.getStackInSlot(0).m_41619_());
        player.setShiftKeyDown(false);
        // A plain right-click on the bound chest, not sneaking, clears the full mark, and output
        // resumes on the following tick.
        player.useOn(FIRST, InteractionHand.MAIN_HAND);
        assertFalse(HerderArcaneCasketItem.isContainerFull(casket));
        tick(1);
        assertTrue(chest.items.getStackInSlot(0).m_150930_(Items.LEATHER));
    }

    @Test
    void heldCasketShowsParticleRingsAboveBoundContainersOfThisDimension() {
        ItemStack casket = new ItemStack(ModItems.HERDER_ARCANE_CASKET.get());
        // One binding is in the overworld at FIRST and one in the Nether at SECOND, while the
        // client level is the overworld.
        HerderArcaneCasketItem.setBindings(casket, List.of(new HerderArcaneCasketItem.Binding(Level.OVERWORLD.m_135782_(), FIRST),
                new HerderArcaneCasketItem.Binding(Level.NETHER.m_135782_(), SECOND)));
        player.setItemInHand(InteractionHand.OFF_HAND, casket);
        Minecraft mc = Minecraft.m_91087_();
        Level clientLevel = new Level(Level.OVERWORLD, true);
        mc.f_91073_ = clientLevel;
        mc.f_91074_ = player;
        // At tick count 6 no particles appear, and at 10 eight appear, so the rings are drawn only
        // on some ticks.
        player.f_19797_ = 6;
        mc.tick();
        assertTrue(clientLevel.particles.isEmpty());
        player.f_19797_ = 10;
        mc.tick();
        assertEquals(8, clientLevel.particles.size());
        for (Level.Particle p : clientLevel.particles) {
            // Every particle is around FIRST, at height 64 + 1.15 = 65.15 and 0.85 from the block
            // centre (10.5, -2.5). None are at the Nether binding.
            assertEquals(65.15, p.y(), 1e-9);
            assertEquals(0.85, Math.hypot(p.x() - 10.5, p.z() + 2.5), 1e-9);
        }
    }

    @Test
    void tooltipIsFullWithShiftAndAHintWithout() {
        List<Component> lines = new ArrayList<>();
        Screen.shiftDown = true;
        ModItems.HERDER_ARCANE_CASKET.get().m_7373_(ItemStack.f_41583_, level, lines, TooltipFlag.NORMAL);
        Screen.shiftDown = false;
        ModItems.HERDER_ARCANE_CASKET.get().m_7373_(ItemStack.f_41583_, level, lines, TooltipFlag.NORMAL);
        // The 5% chance and the 400-tick interval are the config defaults restored by freshWorld.
        assertEquals("Worn: mobs you kill drop their spawn egg (5% chance). Shift + right-click a container to bind it (at most 1). "
                + "Every 400 ticks a stored spawn egg's loot goes into the first bound container.", lines.get(0).getString());
        assertEquals("Hold Shift for details", lines.get(1).getString());
    }

    @Test
    void bindingsDataSaveAndLoadDropsEmptyKeys() {
        UUID owner = UUID.randomUUID();
        HerderBindingsData.get(level).bind("", owner);
        HerderBindingsData.get(level).bind("minecraft:overworld:1:2:3", owner);
        // Saving and reloading drops the entry with an empty key but keeps the real one.
        level.m_8895_().saveAndUnload();
        HerderBindingsData loaded = HerderBindingsData.get(level);
        assertEquals(owner, loaded.getOwner("minecraft:overworld:1:2:3"));
        assertNull(loaded.getOwner(""));
    }
}
