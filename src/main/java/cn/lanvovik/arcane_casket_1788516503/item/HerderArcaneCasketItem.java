/*
 * Gives a Curios-worn casket two jobs: it holds spawn eggs in single-item slots, and it keeps an
 * ordered list of bound container positions in its own NBT, next to a lazily created UUID and a
 * "container full" flag. While worn, curioTick gates work on the wearer's tick count and hands off
 * to produceLoot. produceLoot picks one stored egg at random, rolls that entity's loot table and
 * pushes the result into the first reachable bound container. The static NBT helpers are shared
 * with the event handlers that add, remove and reset bindings.
 */
package cn.lanvovik.arcane_casket_1788516503.item;

import cn.lanvovik.arcane_casket_1788516503.config.ModConfig;
import cn.lanvovik.arcane_casket_1788516503.inventory.CasketContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemHandlerHelper;

import top.theillusivec4.curios.api.SlotContext;

/**
 * 牧魂之匣：穿戴在 Curios 饰品栏时生效（已绑定方块所在区块未加载时当次产出跳过）。
 * <ul>
 *   <li>击杀生物有小概率掉落对应生物的刷怪蛋（仅在饰品栏时生效）</li>
 *   <li>手持牧匣按 Shift 点击容器将其绑定（最多 {@link ModConfig#getHerderMaxBindings()} 个；
 *       同一个方块只允许被一个牧匣绑定，已占用会提示失败）</li>
 *   <li>绑定数达到上限时，会顶替最早绑定的条目</li>
 *   <li>空手按 Shift 点击已被牧匣绑定的容器可解除该绑定</li>
 *   <li>穿戴时，按间隔从匣内刷怪蛋中随机选一个，按其战利品表向第一个可用的绑定容器注入一次战利品；
 *       放不下时标记容器已满并停止产出，直到再次点击该容器</li>
 * </ul>
 */
public class HerderArcaneCasketItem extends ArcaneCasketItem {

    public static final String KEY_BINDINGS = "herderBindings";

    /** 本牧匣实例的稳定 ID，用于 {@link HerderBindingsData} 的独占校验与解绑确认，UUID 存于 NBT。 */
    public static final String KEY_BINDING_ID = "herderCasketId";

    public static final String KEY_CONTAINER_FULL = "containerFull";

    private static final String B_DIM = "dim";
    private static final String B_X = "x";
    private static final String B_Y = "y";
    private static final String B_Z = "z";

    public HerderArcaneCasketItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    protected CasketContainer createContainer() {
        // Each of the casket's slots holds one item (duplicates allowed), and singleItemSlots makes
        // the menu's slots match, so the spawn egg pool holds at most one egg per slot.
        return new CasketContainer(true, 1);
    }

    @Override
    protected boolean singleItemSlots() {
        return true;
    }

    // === 绑定与 NBT ===

    public record Binding(ResourceLocation dimension, BlockPos pos) {
        /**
         * Builds the string used to match bindings here and in the world-wide bindings data, e.g.
         * "minecraft:overworld:10:64:-5" for the overworld at (10, 64, -5).
         */
        public String key() {
            return dimension + ":" + pos.m_123341_() + ":" + pos.m_123342_() + ":" + pos.m_123343_();
        }
    }

    /**
     * Decodes the stored list in order, oldest binding first; a missing tag or list gives an
     * empty, mutable list that callers may edit and write back.
     */
    public static List<Binding> getBindings(ItemStack stack) {
        List<Binding> result = new ArrayList<>();
        CompoundTag tag = stack.m_41783_();
        if (tag == null || !tag.m_128425_(KEY_BINDINGS, Tag.TAG_LIST)) {
            return result;
        }
        ListTag list = tag.m_128437_(KEY_BINDINGS, Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.m_128728_(i);
            ResourceLocation dim = ResourceLocation.m_135820_(entry.m_128461_(B_DIM));
            // An entry whose dimension string parses to null is skipped rather than stopping the
            // whole read.
            if (dim == null) {
                continue;
            }
            result.add(new Binding(dim, new BlockPos(entry.m_128451_(B_X), entry.m_128451_(B_Y), entry.m_128451_(B_Z))));
        }
        return result;
    }

    /**
     * Overwrites the whole stored list, so callers pass the full edited list and not just the
     * changes.
     */
    public static void setBindings(ItemStack stack, List<Binding> bindings) {
        CompoundTag root = stack.m_41784_();
        ListTag list = new ListTag();
        for (Binding b : bindings) {
            CompoundTag entry = new CompoundTag();
            entry.m_128359_(B_DIM, b.dimension().toString());
            entry.m_128405_(B_X, b.pos().m_123341_());
            entry.m_128405_(B_Y, b.pos().m_123342_());
            entry.m_128405_(B_Z, b.pos().m_123343_());
            list.add(entry);
        }
        root.m_128365_(KEY_BINDINGS, list);
    }

    /** 获取（并在缺失时创建）本牧匣的稳定 ID，存于 NBT，用于独占校验与解绑确认。 */
    public static UUID getOrCreateCasketId(ItemStack stack) {
        CompoundTag root = stack.m_41784_();
        if (root.m_128403_(KEY_BINDING_ID)) {
            return root.m_128342_(KEY_BINDING_ID);
        }
        UUID id = UUID.randomUUID();
        root.m_128362_(KEY_BINDING_ID, id);
        return id;
    }

    public static boolean isContainerFull(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag != null && tag.m_128471_(KEY_CONTAINER_FULL);
    }

    /**
     * Clearing removes the key instead of storing false; isContainerFull then reads it as not full
     * because the key is absent.
     */
    public static void setContainerFull(ItemStack stack, boolean full) {
        CompoundTag root = stack.m_41784_();
        if (full) {
            root.m_128379_(KEY_CONTAINER_FULL, true);
        } else {
            root.m_128473_(KEY_CONTAINER_FULL);
        }
    }

    /** 检查本牧匣是否绑定了指定位置。 */
    public static boolean hasBindingAt(ItemStack stack, String key) {
        // Compares by key string, so a binding matches only on the same dimension and the same
        // coordinates.
        for (Binding b : getBindings(stack)) {
            if (b.key().equals(key)) {
                return true;
            }
        }
        return false;
    }

    // === 穿戴 tick：每 N tick 产出一次 ===

    @Override
    public void curioTick(SlotContext slotContext, ItemStack stack) {
        LivingEntity wearer = slotContext.getWearer();
        // Only the server side produces loot, and only for a living player.
        if (wearer == null || wearer.m_9236_().f_46443_) {
            return;
        }
        if (!(wearer instanceof Player player) || !player.m_6084_()) {
            return;
        }
        if (!(player.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }
        List<Binding> bindings = getBindings(stack);
        // Checked before the interval so an unbound casket does no further work.
        if (bindings.isEmpty()) {
            return;
        }
        int interval = ModConfig.getHerderOutputInterval();
        // Clamps the configured interval to at least 1, so the modulo never divides by zero.
        if (interval < 1) interval = 1;
        // Example: with an interval of 20, output runs on the wearer's ticks 0, 20, 40 and so on,
        // once per 20 ticks.
        if (player.f_19797_ % interval != 0) {
            return;
        }
        produceLoot(serverLevel, player, stack, bindings);
    }

    private void produceLoot(ServerLevel serverLevel, Player player, ItemStack stack, List<Binding> bindings) {
        // While the full flag is set, every binding is skipped, not just the full one; only an
        // interaction with a bound container clears it.
        if (isContainerFull(stack)) {
            return;
        }
        List<ItemStack> eggs = collectSpawnEggs(stack);
        if (eggs.isEmpty()) {
            return;
        }
        // Picks uniformly by slot, so an entity type stored in two slots is twice as likely as one
        // stored in a single slot.
        ItemStack chosen = eggs.get(serverLevel.f_46441_.m_188503_(eggs.size()));
        if (!(chosen.m_41720_() instanceof SpawnEggItem eggItem)) {
            return;
        }
        EntityType<?> type = eggItem.m_43228_(chosen.m_41783_());
        if (type == null) {
            return;
        }
        // The table is looked up once per tick and reused for whichever binding is served.
        LootTable table = serverLevel.m_7654_().m_278653_().m_278676_(type.m_20677_());
        for (Binding binding : bindings) {
            ResourceKey<Level> dimKey = ResourceKey.m_135785_(Registries.f_256858_, binding.dimension());
            ServerLevel targetLevel = serverLevel.m_7654_().m_129880_(dimKey);
            // Bindings in unknown dimensions or unloaded chunks are passed over, so the next
            // binding in order can receive the output instead.
            if (targetLevel == null || !targetLevel.m_46749_(binding.pos())) {
                continue;
            }
            BlockEntity be = targetLevel.m_7702_(binding.pos());
            if (be == null) {
                continue;
            }
            IItemHandler handler = be.getCapability(ForgeCapabilities.ITEM_HANDLER, null).orElse(null);
            if (handler == null) {
                continue;
            }
            // Builds the context the entity loot table expects: origin at the block's centre, the
            // player as this entity, killer and direct killer, a player attack as the damage
            // source, and the player's luck.
            LootParams params = new LootParams.Builder(targetLevel)
                    .m_287286_(LootContextParams.f_81460_, Vec3.m_82512_(binding.pos()))
                    .m_287286_(LootContextParams.f_81458_, player)
                    .m_287286_(LootContextParams.f_81456_, player)
                    .m_287286_(LootContextParams.f_81457_, player.m_269291_().m_269075_(player))
                    .m_287239_(player.m_36336_())
                    .m_287235_(LootContextParamSets.f_81420_);

            // 逐个放入；有任何一件放不下就标记容器已满
            List<ItemStack> loot = table.m_287195_(params);
            // An empty roll ends this tick's output, and no later binding is tried.
            if (loot.isEmpty()) return;
            boolean allInserted = true;
            for (ItemStack item : loot) {
                // Inserts copies, so the rolled stacks are left as they were; insertion stops at
                // the first item with a remainder, and items inserted before it stay in the
                // container.
                ItemStack remainder = ItemHandlerHelper.insertItemStacked(handler, item.m_41777_(), false);
                if (!remainder.m_41619_()) {
                    allInserted = false;
                    break;
                }
            }
            if (allInserted) {
                // Marks the block entity as changed so its new contents are saved.
                be.m_6596_();
            } else {
                // One item that does not fit flags the whole casket as full, which stops all
                // output until the flag is reset.
                setContainerFull(stack, true);
            }
            return; // 每次 curioTick 只处理一个容器
        }
    }

    private static List<ItemStack> collectSpawnEggs(ItemStack stack) {
        List<ItemStack> eggs = new ArrayList<>();
        // Reads the casket's contents from the stack; any non-egg items in the slots are ignored.
        CasketContainer container = ArcaneCasketItem.loadContainer(stack);
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack item = container.m_8020_(i);
            if (!item.m_41619_() && item.m_41720_() instanceof SpawnEggItem) {
                eggs.add(item);
            }
        }
        return eggs;
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag isAdvanced) {
        // Holding Shift shows the full description, filled with the configured egg chance, binding
        // limit and output interval; otherwise only a hint line is shown.
        if (Screen.m_96638_()) {
            tooltip.add(Component.m_237110_("item.arcane_casket_1788516503.herder_arcane_casket.desc",
                    pct(ModConfig.getHerderSpawnEggChance()),
                    String.valueOf(ModConfig.getHerderMaxBindings()),
                    String.valueOf(ModConfig.getHerderOutputInterval())));
        } else {
            tooltip.add(Component.m_237115_("item.arcane_casket_1788516503.herder_arcane_casket.shift_hint"));
        }
    }
}
