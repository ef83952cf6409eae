package cn.lanvovik.arcane_casket_1788516503.item;

import cn.lanvovik.arcane_casket_1788516503.config.ModConfig;
import cn.lanvovik.arcane_casket_1788516503.inventory.CasketContainer;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import top.theillusivec4.curios.api.SlotContext;

/** The "Arcane Sword Casket": carries no attack of its own, but grants its wearer a
 *  passive attack damage boost equal to {@link ModConfig#getDamageConversionRatio()} of the
 *  total melee attack damage found among the items stored in the casket. Damage grants only the attribute modifier.
 *
 *  <p>The boost is returned from {@link #getAttributeModifiers} and recalculated from the
 *  stored content each time. */
public class SwordArcaneCasketItem extends ArcaneCasketItem
{
       /** UUID of the ATTACK_DAMAGE modifier we contribute. */
       public static final UUID BONUS_UUID =
                UUID.fromString("7c2f1a6b-6f9b-4b7e-9a3e-1e5c0f0d6a21");
       private static final String BONUS_NAME = "arcane_casket_attack_damage_bonus";

       public SwordArcaneCasketItem(Properties properties) {
              super(properties);
       }

       /** Sum every positive ATTACK_DAMAGE addition found on items inside a casket's stored
        *  container (all 54 slots). */
       public static double computeTotalAttack(ItemStack casketStack) {
              CasketContainer container = ArcaneCasketItem.loadContainer(casketStack);
              double total = 0.0D;
              for (int i = 0; i < CasketContainer.SIZE; i++) {
                     ItemStack inSlot = container.m_8020_(i);
                     if (inSlot.m_41619_()) continue;
                     // Only modifiers meant for the main hand are read, so armour or off-hand
                     // bonuses are ignored.
                     for (AttributeModifier mod : inSlot.m_41638_(EquipmentSlot.MAINHAND)
                            .get(Attributes.f_22281_)) {
                            double amount = mod.m_22218_();
                            // Negative modifiers are skipped, so penalties never lower the total.
                            // Example: +6 and -2 on stored items count as 6.
                            if (amount > 0) total += amount;
                     }
              }
              return total;
       }

       public static double computeBonus(ItemStack casketStack) {
              // Uses the sword casket's own ratio; the Killer casket multiplies the same total by
              // its own ratio.
              return computeTotalAttack(casketStack) * ModConfig.getDamageConversionRatio();
       }

       @Override
       public Multimap<Attribute, AttributeModifier> getAttributeModifiers(
              SlotContext slotContext, UUID uuid, ItemStack stack) {
              Multimap<Attribute, AttributeModifier> modifiers = HashMultimap.create();
              double bonus = computeBonus(stack);
              // A zero or negative bonus returns an empty map, so nothing is added while the
              // casket is empty.
              if (bonus > 0)
                     modifiers.put(Attributes.f_22281_, new AttributeModifier(
                            BONUS_UUID, BONUS_NAME, bonus, AttributeModifier.Operation.ADDITION));
              return modifiers;
       }

       @Override
       public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag isAdvanced) {
              tooltip.add(Component.m_237110_(
                      "item.arcane_casket_1788516503.sword_arcane_casket.desc",
                      pct(ModConfig.getDamageConversionRatio())));
       }


}
