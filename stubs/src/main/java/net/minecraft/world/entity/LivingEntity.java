// Stand-in for Minecraft's LivingEntity: health, attributes, hands, hurting (event, damage, knockback), death and drops.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public class LivingEntity extends Entity {
    private final Map<Attribute, Double> baseValues = new HashMap<>();
    private final Map<Attribute, Map<UUID, AttributeModifier>> modifiers = new HashMap<>();
    private ItemStack mainHand = ItemStack.f_41583_;
    private ItemStack offHand = ItemStack.f_41583_;
    private float health = 20.0F;

    public LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    public ItemStack m_21120_(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? m_21205_() : m_21206_(); }
    public ItemStack m_21205_() { return mainHand; }
    public ItemStack m_21206_() { return offHand; }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) mainHand = stack;
        else offHand = stack;
    }

    public float getHealth() { return health; }

    public void setBaseValue(Attribute attribute, double value) { baseValues.put(attribute, value); }

    /** Adds a modifier, replacing one with the same UUID. */
    public void addModifier(Attribute attribute, AttributeModifier modifier) {
        modifiers.computeIfAbsent(attribute, a -> new LinkedHashMap<>()).put(modifier.getId(), modifier);
    }

    public void removeModifier(Attribute attribute, UUID id) {
        Map<UUID, AttributeModifier> of = modifiers.get(attribute);
        if (of != null) of.remove(id);
    }

    /** getAttributeValue: base plus additions, then the multipliers. */
    public double m_21133_(Attribute attribute) {
        double base = baseValues.getOrDefault(attribute, attribute.defaultValue());
        double multBase = 0, multTotal = 1;
        for (AttributeModifier m : modifiers.getOrDefault(attribute, Map.of()).values()) {
            switch (m.getOperation()) {
                case ADDITION -> base += m.m_22218_();
                case MULTIPLY_BASE -> multBase += m.m_22218_();
                case MULTIPLY_TOTAL -> multTotal *= 1 + m.m_22218_();
            }
        }
        return base * (1 + multBase) * multTotal;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Any invulnerable time left blocks the hit; Minecraft blocks only above 10 ticks, and
        // then still lets a stronger hit deal the difference.
        if (level.f_46443_ || !m_6084_() || f_19802_ > 0) return false;
        // Forge also posts LivingAttackEvent before this and LivingDamageEvent after armour, and
        // this stub does neither.
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        health -= event.getAmount();
        f_19802_ = 20;
        Entity attacker = source.m_7639_();
        if (attacker != null) {
            double dx = m_20185_() - attacker.m_20185_(), dz = m_20189_() - attacker.m_20189_();
            double len = Math.max(Math.sqrt(dx * dx + dz * dz), 1.0E-4);
            // The lift is always 0.4 and knockback resistance is ignored, unlike Minecraft.
            m_20334_(m_20184_().f_82479_ / 2 + dx / len * 0.4, 0.4, m_20184_().f_82481_ / 2 + dz / len * 0.4);
        }
        if (health <= 0) die(source);
        return true;
    }

    /** Rolls the loot table, posts LivingDropsEvent, then drops what is left. */
    protected void die(DamageSource source) {
        List<ItemEntity> drops = new ArrayList<>();
        if (level instanceof ServerLevel server) {
            server.m_7654_().m_278653_().m_278676_(m_6095_().m_20677_())
                    .m_287195_(new LootParams.Builder(server).m_287235_(LootContextParamSets.f_81410_))
                    .forEach(stack -> drops.add(new ItemEntity(level, m_20185_(), m_20186_(), m_20189_(), stack)));
        }
        if (!MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops))) drops.forEach(level::addFreshEntity);
        // Removed at once; Minecraft removes a dead mob after 20 dying ticks, and Forge posts
        // LivingDeathEvent first, which this stub skips.
        m_146870_();
    }

    @Override
    public void tick() {
        super.tick();
        if (!level.f_46443_) CuriosApi.getCuriosInventory(this).ifPresent(ICuriosItemHandler::tick);
    }
}
