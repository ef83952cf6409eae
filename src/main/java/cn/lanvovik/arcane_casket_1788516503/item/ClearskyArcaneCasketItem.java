/*
 * Grants an armor-style bonus with its own ratios and modifier UUIDs, and also sweeps projectiles
 * away from the wearer. On the server, each curio tick advances a per-wearer counter in
 * TICK_COUNTERS. When the counter reaches the configured interval it resets, and every projectile
 * in a cube around the wearer is removed unless it belongs to the wearer or to a tamable animal
 * whose m_269323_ is the wearer. The counter map is static, so every stack of this item shares it.
 */
package cn.lanvovik.arcane_casket_1788516503.item;

import cn.lanvovik.arcane_casket_1788516503.config.ModConfig;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import top.theillusivec4.curios.api.SlotContext;

public class ClearskyArcaneCasketItem extends ArmorArcaneCasketItem {

    /**
     * These UUIDs differ from the parent's, so the two kinds of bonus are separate modifiers.
     */
    public static final UUID CLEARSKY_ARMOR_UUID = UUID.fromString("1c8e04d2-6b57-4f3a-9c02-7a5e1d8b3f66");
    public static final UUID CLEARSKY_TOUGHNESS_UUID = UUID.fromString("9d2c5a81-3e7f-4c1b-8a04-5f6e2b7c9d11");

    private static final String CLEARSKY_ARMOR_NAME = "clearsky_arcane_casket_armor_bonus";
    private static final String CLEARSKY_TOUGHNESS_NAME = "clearsky_arcane_casket_toughness_bonus";

    // Ticks counted per wearer since the last projectile sweep.
    private static final Map<UUID, Integer> TICK_COUNTERS = new HashMap<>();

    public ClearskyArcaneCasketItem(Properties properties) {
        super(properties);
    }

    public static double computeClearskyArmorBonus(ItemStack casketStack) {
        return computeTotalArmor(casketStack) * ModConfig.getClearskyArmorRatio();
    }

    public static double computeClearskyToughnessBonus(ItemStack casketStack) {
        return computeTotalToughness(casketStack) * ModConfig.getClearskyToughnessRatio();
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(SlotContext slotContext, UUID uuid, ItemStack stack) {
        // Replaces the parent's modifiers entirely, so only the clearsky ratios apply, both scaled
        // from the same positive-amount totals.
        Multimap<Attribute, AttributeModifier> modifiers = HashMultimap.create();
        double armorBonus = computeClearskyArmorBonus(stack);
        if (armorBonus > 0.0) {
            modifiers.put(Attributes.f_22284_, new AttributeModifier(CLEARSKY_ARMOR_UUID, CLEARSKY_ARMOR_NAME,
                    armorBonus, AttributeModifier.Operation.ADDITION));
        }
        double toughnessBonus = computeClearskyToughnessBonus(stack);
        if (toughnessBonus > 0.0) {
            modifiers.put(Attributes.f_22285_, new AttributeModifier(CLEARSKY_TOUGHNESS_UUID, CLEARSKY_TOUGHNESS_NAME,
                    toughnessBonus, AttributeModifier.Operation.ADDITION));
        }
        return modifiers;
    }

    @Override
    public void curioTick(SlotContext slotContext, ItemStack stack) {
        LivingEntity wearer = slotContext.getWearer();
        // Returns early when there is no wearer or when f_46443_ is set on its level; the pattern
        // check below also binds the ServerLevel that the entity query needs.
        if (wearer == null || wearer.m_9236_().f_46443_) {
            return;
        }
        if (!(wearer.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        int interval = ModConfig.getClearskyProjectileInterval();
        // Values below 1 are raised to 1, which sweeps on every tick.
        if (interval < 1) {
            interval = 1;
        }

        UUID id = wearer.m_20148_();
        // Example with an interval of 20: calls 1 to 19 only store the count, and the 20th resets
        // it to 0 and sweeps. Counters are keyed by wearer only, so every call for the same wearer
        // advances the same count.
        int count = TICK_COUNTERS.getOrDefault(id, 0) + 1;
        if (count < interval) {
            TICK_COUNTERS.put(id, count);
            return;
        }
        TICK_COUNTERS.put(id, 0);

        clearProjectiles(serverLevel, wearer);
    }

    private void clearProjectiles(ServerLevel level, LivingEntity wearer) {
        double radius = ModConfig.getClearskyProjectileRadius();
        // The radius is clamped to the range 1 to 16 before the box is built.
        if (radius < 1.0) {
            radius = 1.0;
        }
        if (radius > 16.0) {
            radius = 16.0;
        }
        double cx = wearer.m_20185_();
        // The box is centred at m_20186_ plus half of m_20206_. Example: a radius of 4, a position
        // of 64 and a height of 1.8 give a vertical span of 60.9 to 68.9.
        double cy = wearer.m_20186_() + wearer.m_20206_() * 0.5;
        double cz = wearer.m_20189_();
        AABB box = new AABB(cx - radius, cy - radius, cz - radius,
                cx + radius, cy + radius, cz + radius);

        List<Projectile> projectiles = level.m_45976_(Projectile.class, box);
        for (Projectile projectile : projectiles) {
            if (shouldRemove(projectile, wearer)) {
                projectile.m_146870_();
            }
        }
    }

    private static boolean shouldRemove(Projectile projectile, LivingEntity wearer) {
        Entity owner = projectile.m_19749_();
        // Projectiles without an owner are always removed.
        if (owner == null) {
            return true;
        }
        if (owner == wearer) {
            return false;
        }
        // Projectiles from a tamable animal whose m_269323_ is the wearer are kept, just as the
        // wearer's own are.
        if (owner instanceof TamableAnimal tamable && tamable.m_269323_() == wearer) {
            return false;
        }
        return true;
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag isAdvanced) {
        // Shows the configured values as read; the clamping applied in curioTick and
        // clearProjectiles does not appear here.
        tooltip.add(Component.m_237110_("item.arcane_casket_1788516503.clearsky_arcane_casket.desc",
                pct(ModConfig.getClearskyArmorRatio()),
                pct(ModConfig.getClearskyToughnessRatio()),
                String.valueOf(ModConfig.getClearskyProjectileInterval()),
                num(ModConfig.getClearskyProjectileRadius())));
    }
}
