/*
 * Handles two world events for the herder casket. When a player wearing one kills a mob, a spawn
 * egg for that mob may be added to the drops. When a player right-clicks a block entity that has
 * an item handler, every carried casket bound to it has its full flag cleared. The same click then
 * binds the container if the player is sneaking with a casket, or unbinds it if sneaking
 * empty-handed. Binding ownership lives in both the world-level HerderBindingsData, keyed by
 * binding key, and each casket's own NBT list, and each step below keeps the two in step.
 */
package cn.lanvovik.arcane_casket_1788516503.item;

import cn.lanvovik.arcane_casket_1788516503.config.ModConfig;
import cn.lanvovik.arcane_casket_1788516503.inventory.HerderBindingsData;
import cn.lanvovik.arcane_casket_1788516503.registry.ModItems;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.items.IItemHandlerModifiable;

import top.theillusivec4.curios.api.CuriosApi;

/**
 * 牧魂之匣事件：击杀掉落刷怪蛋 + 容器绑定/解绑。
 */
@Mod.EventBusSubscriber(modid = "arcane_casket_1788516503", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class HerderEvents {

    private HerderEvents() {
    }

    // === 击杀生物掉落刷怪蛋（仅在穿戴牧匣时） ===

    @SubscribeEvent
    public static void onLivingDrops(LivingDropsEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().f_46443_) return;

        // The damage source's responsible entity must be a player, and that player must have a
        // herder casket equipped.
        if (!(event.getSource().m_7639_() instanceof Player player)) return;
        if (!isWearingHerder(player)) return;

        double chance = ModConfig.getHerderSpawnEggChance();
        if (chance <= 0.0) return;
        // Example: with a chance of 0.05, only draws below 0.05 pass, so the egg drops about 5% of
        // the time. A chance of 0 or less returns early without drawing.
        if (entity.m_9236_().f_46441_.m_188500_() >= chance) return;

        SpawnEggItem egg = ForgeSpawnEggItem.fromEntityType(entity.m_6095_());
        // Mobs with no registered spawn egg drop nothing extra.
        if (egg == null) return;

        // The egg spawns half a block above the mob's position, as part of the normal drop list.
        ItemEntity drop = new ItemEntity(entity.m_9236_(), entity.m_20185_(), entity.m_20186_() + 0.5, entity.m_20189_(),
                new ItemStack(egg));
        event.getDrops().add(drop);
    }

    private static boolean isWearingHerder(Player player) {
        // True if any herder casket is equipped in any Curios slot; a player without a Curios
        // inventory counts as not wearing one.
        return CuriosApi.getCuriosInventory(player)
                .map(handler -> handler.isEquipped(ModItems.HERDER_ARCANE_CASKET.get()))
                .orElse(false);
    }

    // === Shift + 右键：绑定或解绑容器 ===

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        Level level = player.m_9236_();
        if (level.f_46443_ || !(level instanceof ServerLevel serverLevel)) return;

        BlockPos pos = event.getPos();
        BlockEntity blockEntity = level.m_7702_(pos);
        if (blockEntity == null) return;
        // Blocks without an item handler are ignored entirely, so the full flag is reset only for
        // containers that can receive output.
        if (!blockEntity.getCapability(ForgeCapabilities.ITEM_HANDLER, null).isPresent()) return;

        ResourceLocation dim = level.m_46472_().m_135782_();
        // Uses an immutable copy of the position so the stored record cannot change with the
        // event's position object.
        HerderArcaneCasketItem.Binding binding = new HerderArcaneCasketItem.Binding(dim, pos.m_7949_());
        String key = binding.key();

        // 无论手持什么，每次与容器交互都重置绑定了该容器的牧匣的 containerFull，让容器有空位就能继续产出。
        resetContainerFullFor(player, key);

        ItemStack held = player.m_21120_(event.getHand());
        // Holding a casket without sneaking ends here, so that case neither binds nor unbinds.
        if (held.m_41720_() instanceof HerderArcaneCasketItem) {
            if (player.m_6144_()) {
                bind(serverLevel, player, held, binding, key);
            }
            return;
        }
        if (held.m_41619_()) {
            if (player.m_6144_()) {
                HerderBindingsData data = HerderBindingsData.get(serverLevel);
                UUID owner = data.getOwner(key);
                // A container that no casket owns is left alone, with no message.
                if (owner == null) {
                    return;
                }
                removeBindingFromPlayer(player, owner, key);
                // The world record is cleared even if the owning casket is not on this player, so
                // the container can be bound again.
                data.unbind(key);
                player.m_5661_(Component.m_237115_("arcane_casket_1788516503.message.herder.unbind"), true);
            }
        }
    }

    private static void bind(ServerLevel level, Player player, ItemStack stack,
                             HerderArcaneCasketItem.Binding binding, String key) {
        HerderBindingsData data = HerderBindingsData.get(level);
        // Asking for the ID here assigns one to a casket the first time it binds.
        UUID self = HerderArcaneCasketItem.getOrCreateCasketId(stack);
        // 独占：已被其他牧匣绑定时拒绝，提示后直接返回
        if (data.isBoundByOther(key, self)) {
            player.m_5661_(
                    Component.m_237115_("arcane_casket_1788516503.message.herder.bind_occupied"), true);
            return;
        }
        // 本牧匣已绑定过的容器不允许再次绑定
        List<HerderArcaneCasketItem.Binding> bindings = HerderArcaneCasketItem.getBindings(stack);
        // A re-bind attempt is refused with a message instead of moving the entry to the newest
        // position.
        if (bindings.stream().anyMatch(b -> b.key().equals(key))) {
            player.m_5661_(
                    Component.m_237110_("arcane_casket_1788516503.message.herder.bind_exists",
                            ModConfig.getHerderMaxBindings()), true);
            return;
        }
        int max = ModConfig.getHerderMaxBindings();
        // Clamps a configured limit below 1 to 1, so a bind always has room.
        if (max < 1) max = 1;
        // Example: with a limit of 3 and bindings [A, B, C], binding D removes A, giving [B, C,
        // D]. A's world record is cleared only if this casket still owns it.
        while (bindings.size() >= max && !bindings.isEmpty()) {
            // 顶替最早绑定的条目：只清除本牧匣的绑定关系，不误删其他牧匣的
            HerderArcaneCasketItem.Binding removed = bindings.remove(0);
            if (self.equals(data.getOwner(removed.key()))) {
                data.unbind(removed.key());
            }
        }
        bindings.add(binding);
        HerderArcaneCasketItem.setBindings(stack, bindings);
        // The NBT list is saved first, then ownership is recorded in the world data under this
        // casket's ID.
        data.bind(key, self);
        player.m_5661_(Component.m_237110_("arcane_casket_1788516503.message.herder.bind", max), true);
    }

    /**
     * 重置玩家主背包、副手与 Curios 中绑定了该容器的牧匣的 containerFull 标记。
     */
    private static void resetContainerFullFor(Player player, String key) {
        // 主背包
        for (ItemStack s : player.m_150109_().f_35974_) {
            tryResetContainerFull(s, key);
        }
        // 副手
        for (ItemStack s : player.m_150109_().f_35976_) {
            tryResetContainerFull(s, key);
        }
        // Curios
        CuriosApi.getCuriosInventory(player).ifPresent(handler -> {
            IItemHandlerModifiable equipped = handler.getEquippedCurios();
            for (int i = 0; i < equipped.getSlots(); i++) {
                tryResetContainerFull(equipped.getStackInSlot(i), key);
            }
        });
    }

    private static void tryResetContainerFull(ItemStack stack, String key) {
        if (!(stack.m_41720_() instanceof HerderArcaneCasketItem)) {
            return;
        }
        if (HerderArcaneCasketItem.hasBindingAt(stack, key)) {
            HerderArcaneCasketItem.setContainerFull(stack, false);
        }
    }

    /**
     * 从玩家身上 ID 为 owner 的牧匣中移除指定绑定。
     * <p>仅处理 ID 与 owner 相同的牧匣，其他牧匣中同 key 的绑定不受影响。</p>
     */
    private static void removeBindingFromPlayer(Player player, UUID owner, String key) {
        // 依次遍历主背包、副手与 Curios，找到第一个成功移除的牧匣即停止
        for (ItemStack s : player.m_150109_().f_35974_) {
            // Stops at the first casket that actually had the entry; the return inside the Curios
            // lambda ends only that last scan.
            if (tryRemoveBinding(s, owner, key)) return;
        }
        for (ItemStack s : player.m_150109_().f_35976_) {
            if (tryRemoveBinding(s, owner, key)) return;
        }
        CuriosApi.getCuriosInventory(player).ifPresent(handler -> {
            IItemHandlerModifiable equipped = handler.getEquippedCurios();
            for (int i = 0; i < equipped.getSlots(); i++) {
                if (tryRemoveBinding(equipped.getStackInSlot(i), owner, key)) {
                    return;
                }
            }
        });
    }

    /**
     * 仅当该牧匣的 ID 为 owner 且其绑定列表确实含有 key 时，才移除绑定并返回 true。
     */
    private static boolean tryRemoveBinding(ItemStack stack, UUID owner, String key) {
        if (!(stack.m_41720_() instanceof HerderArcaneCasketItem)) {
            return false;
        }
        // 只处理 ID 与 owner 相同的牧匣
        if (stack.m_41783_() == null || !stack.m_41783_().m_128403_(HerderArcaneCasketItem.KEY_BINDING_ID)) {
            return false;
        }
        if (!stack.m_41783_().m_128342_(HerderArcaneCasketItem.KEY_BINDING_ID).equals(owner)) {
            return false;
        }
        List<HerderArcaneCasketItem.Binding> bindings = HerderArcaneCasketItem.getBindings(stack);
        // Removes every entry with this key, and writes the list back only when something was
        // removed.
        if (bindings.removeIf(b -> b.key().equals(key))) {
            HerderArcaneCasketItem.setBindings(stack, bindings);
            return true;
        }
        return false;
    }
}
