/*
 * Turns the attribute modifiers of the stacks stored inside the casket into a bonus for the
 * wearer. For every stored stack, the positive amounts of its f_22284_ and f_22285_ modifiers
 * across the head, chest, legs and feet slots are summed. The sums are scaled by configured ratios
 * and returned from getAttributeModifiers as additive modifiers under fixed UUIDs. Each
 * computation reloads the container from the casket's NBT, so the bonus follows the stored items
 * without cached state.
 */
package cn.lanvovik.arcane_casket_1788516503.item;

import cn.lanvovik.arcane_casket_1788516503.config.ModConfig;
import cn.lanvovik.arcane_casket_1788516503.inventory.CasketContainer;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Multimap;

import java.util.Collection;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import top.theillusivec4.curios.api.SlotContext;

public class ArmorArcaneCasketItem extends ArcaneCasketItem {

    /**
     * Fixed UUIDs give the modifiers the same identity from call to call.
     */
    public static final UUID ARMOR_UUID = UUID.fromString("a4d9e2c3-7f81-4c02-9d56-3b8e2a1f0c47");
    public static final UUID TOUGHNESS_UUID = UUID.fromString("e1b07f4a-92d4-4a6b-8d3f-5c9a2e6b147d");

    private static final String ARMOR_NAME = "arcane_casket_armor_bonus";
    private static final String TOUGHNESS_NAME = "arcane_casket_toughness_bonus";

    /**
     * A stored item contributes its modifiers for each of these slots, so an item listing a
     * modifier under two slots counts it twice.
     */
    private static final EquipmentSlot[] ARMOR_SLOTS = {
            EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};

    public ArmorArcaneCasketItem(Properties properties) {
        super(properties);
    }

    public static double computeTotalArmor(ItemStack casketStack) {
        CasketContainer container = loadContainer(casketStack);
        double total = 0.0;
        // Scans all 54 slots and skips stacks for which m_41619_ is true.
        for (int i = 0; i < CasketContainer.SIZE; ++i) {
            ItemStack in = container.m_8020_(i);
            if (in.m_41619_()) {
                continue;
            }
            for (AttributeModifier mod : armorAttributeModifiers(in, Attributes.f_22284_)) {
                double amt = mod.m_22218_();
                // Only positive amounts count, whatever the modifier's operation; negative amounts
                // are ignored rather than subtracted.
                if (amt > 0.0) {
                    total += amt;
                }
            }
        }
        return total;
    }

    public static double computeTotalToughness(ItemStack casketStack) {
        CasketContainer container = loadContainer(casketStack);
        double total = 0.0;
        for (int i = 0; i < CasketContainer.SIZE; ++i) {
            ItemStack in = container.m_8020_(i);
            if (in.m_41619_()) {
                continue;
            }
            for (AttributeModifier mod : armorAttributeModifiers(in, Attributes.f_22285_)) {
                double amt = mod.m_22218_();
                if (amt > 0.0) {
                    total += amt;
                }
            }
        }
        return total;
    }

    private static Collection<AttributeModifier> armorAttributeModifiers(ItemStack in, Attribute attribute) {
        ImmutableList.Builder<AttributeModifier> builder = ImmutableList.builder();
        for (EquipmentSlot slot : ARMOR_SLOTS) {
            // The lists from all four slots are concatenated without removing duplicates.
            builder.addAll(in.m_41638_(slot).get(attribute));
        }
        return builder.build();
    }

    public static double computeArmorBonus(ItemStack casketStack) {
        // Example: stored amounts summing to 20 with a ratio of 0.25 give a bonus of 5.
        return computeTotalArmor(casketStack) * ModConfig.getArmorConversionRatio();
    }

    public static double computeToughnessBonus(ItemStack casketStack) {
        return computeTotalToughness(casketStack) * ModConfig.getToughnessConversionRatio();
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(SlotContext slotContext, UUID uuid, ItemStack stack) {
        Multimap<Attribute, AttributeModifier> modifiers = HashMultimap.create();
        double armorBonus = computeArmorBonus(stack);
        // A modifier is added only for a positive bonus, so an empty casket or a zero ratio yields
        // an empty map.
        if (armorBonus > 0.0) {
            modifiers.put(Attributes.f_22284_, new AttributeModifier(ARMOR_UUID, ARMOR_NAME,
                    armorBonus, AttributeModifier.Operation.ADDITION));
        }
        double toughnessBonus = computeToughnessBonus(stack);
        if (toughnessBonus > 0.0) {
            modifiers.put(Attributes.f_22285_, new AttributeModifier(TOUGHNESS_UUID, TOUGHNESS_NAME,
                    toughnessBonus, AttributeModifier.Operation.ADDITION));
        }
        return modifiers;
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag isAdvanced) {
        // Shows the ratios as percentages through pct; for example, 0.25 shows as "25%".
        tooltip.add(Component.m_237110_("item.arcane_casket_1788516503.armor_arcane_casket.desc",
                pct(ModConfig.getArmorConversionRatio()),
                pct(ModConfig.getToughnessConversionRatio())));
    }
}
