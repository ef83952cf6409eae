// Stand-in for the Curios API's ICuriosItemHandler: an entity's curio slots, ticked each server tick.
package top.theillusivec4.curios.api.type.capability;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandlerModifiable;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.registries.ForgeRegistries;
import top.theillusivec4.curios.api.SlotContext;

/**
 * A concrete class here, while Curios declares ICuriosItemHandler as an interface.
 */
public class ICuriosItemHandler {
    private final LivingEntity wearer;
    private final Map<String, ItemStackHandler> slots = new LinkedHashMap<>();
    private final Map<String, Set<String>> validItems;
    private final Map<String, Multimap<Attribute, AttributeModifier>> applied = new HashMap<>();

    public ICuriosItemHandler(LivingEntity wearer, Map<String, Integer> sizes, Map<String, Set<String>> validItems) {
        this.wearer = wearer;
        this.validItems = validItems;
        sizes.forEach((id, size) -> slots.put(id, new ItemStackHandler(size)));
    }

    public boolean isEquipped(Item item) {
        return slots.values().stream().anyMatch(h -> {
            for (int i = 0; i < h.getSlots(); i++) if (h.getStackInSlot(i).m_150930_(item)) return true;
            return false;
        });
    }

    /** Puts the stack in the first free slot of that type, if the slot's item tag lists it. */
    public boolean equip(String slot, ItemStack stack) {
        ItemStackHandler h = slots.get(slot);
        if (h == null || !validItems.getOrDefault(slot, Set.of()).contains(String.valueOf(ForgeRegistries.ITEMS.m_7981_(stack.m_41720_()))))
            return false;
        for (int i = 0; i < h.getSlots(); i++) {
            if (h.getStackInSlot(i).m_41619_()) {
                h.setStackInSlot(i, stack);
                return true;
            }
        }
        return false;
    }

    public ItemStackHandler getStacks(String slot) { return slots.get(slot); }

    /** All slots of all types, one after another. */
    public IItemHandlerModifiable getEquippedCurios() {
        List<ItemStackHandler> all = new ArrayList<>(slots.values());
        return new IItemHandlerModifiable() {
            private ItemStackHandler at(int[] slot) {
                for (ItemStackHandler h : all) {
                    if (slot[0] < h.getSlots()) return h;
                    slot[0] -= h.getSlots();
                }
                throw new IndexOutOfBoundsException();
            }

            @Override public int getSlots() { return all.stream().mapToInt(ItemStackHandler::getSlots).sum(); }
            @Override public ItemStack getStackInSlot(int slot) { int[] s = {slot}; return at(s).getStackInSlot(s[0]); }
            @Override public void setStackInSlot(int slot, ItemStack stack) { int[] s = {slot}; at(s).setStackInSlot(s[0], stack); }
            @Override public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) { int[] s = {slot}; return at(s).insertItem(s[0], stack, simulate); }
        };
    }

    /** curioTick for every worn curio, then its attribute modifiers replace the ones it gave before. */
    public void tick() {
        // Curios calls onEquip and onUnequip when a slot's stack changes, but this tick makes no
        // such calls.
        slots.forEach((id, h) -> {
            for (int i = 0; i < h.getSlots(); i++) {
                String key = id + "/" + i;
                ItemStack stack = h.getStackInSlot(i);
                Multimap<Attribute, AttributeModifier> now = HashMultimap.create();
                if (stack.m_41720_() instanceof ICurioItem curio) {
                    // Every context is non-cosmetic and visible, since this stub keeps no cosmetic
                    // stacks or render toggles as Curios does.
                    SlotContext context = new SlotContext(id, wearer, i, false, true);
                    curio.curioTick(context, stack);
                    now.putAll(curio.getAttributeModifiers(context, UUID.nameUUIDFromBytes(key.getBytes(StandardCharsets.UTF_8)), stack));
                }
                Multimap<Attribute, AttributeModifier> old = applied.put(key, now);
                if (old != null) old.forEach((a, m) -> wearer.removeModifier(a, m.getId()));
                now.forEach(wearer::addModifier);
            }
        });
    }
}
