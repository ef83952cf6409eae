package cn.lanvovik.arcane_casket_1788516503.item;

import cn.lanvovik.arcane_casket_1788516503.config.ModConfig;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import top.theillusivec4.curios.api.SlotContext;

/** The "Killer Arcane Casket": it is not a weapon itself but grants its wearer a
 *  boost to Attack Damage equal to {@link ModConfig#getKillerDamageRatio()} of the
 *  total melee attack damage of everything stored in the casket.
 *
 *  <p>The boost is returned from {@link #getAttributeModifiers} as an ADDITION modifier
 *  on {@code Attributes.ATTACK_DAMAGE}.
 *
 *  <p>This item also emits a circular area-of-effect attack around its wearer while
 *  curioTick runs. Every target within {@link ModConfig#getKillerAuraRadius()} blocks of
 *  the wearer is struck for the wearer's total ATTACK_DAMAGE attribute multiplied by
 *  {@link ModConfig#getKillerAuraDamageRatio()}, and the attack interval is controlled by
 *  {@link ModConfig#getKillerAuraInterval()}.
 *
 *  <p>The wearer targeting rule is:
 *  <ol>
 *       <li>If the wearer attacked the mob within the recent window and it is not the
 *           wearer's own tamable pet, strike it;</li>
 *       <li>Otherwise, if the mob's id is on the blacklist, skip it; if it was attacking
 *           the wearer recently, strike it; if it is on the whitelist, strike it;</li>
 *       <li>Otherwise strike it only when it is an {@link net.minecraft.world.entity.monster.Enemy}.</li>
 *  </ol>
 *
 *  <p>At any time, SHIFT + right-clicking an entity toggles whether it is on the
 *  blacklist; if it was on the whitelist it is moved off the whitelist first. A
 *  blacklisted mob is ignored even if it is actively attacking the wearer, unless the
 *  wearer attacked it recently.
 *
 *  <p>The track records stored in {@link #WEARER_HITS} and {@link #HITS_ON_WEARER}
 *  hold the game time a wearer last attacked a mob or was last attacked by it; a record
 *  only counts for RECORD_TTL_TICKS ticks. */
public class KillerArcaneCasketItem extends ArcaneCasketItem
{
       public static final UUID KILLER_BONUS_UUID =
                UUID.fromString("9b5a3c81-2f70-4d2e-8c61-6a4b0e7d3f29");
       private static final String KILLER_BONUS_NAME = "arcane_casket_killer_attack_damage_bonus";

       /** Effective window (tick count) for the "recently attacked / recently attacked by" track record. */
       private static final long RECORD_TTL_TICKS = 60L;

       // Runtime track records:
       //   WEARER_HITS: A wearer -> (a mob -> the game time when it was last attacked by the wearer);
       //   HITS_ON_WEARER: A wearer -> (a mob -> the game time when it last attacked the wearer)
       private static final Map<UUID, Map<UUID, Long>> WEARER_HITS = new HashMap<>();
       private static final Map<UUID, Map<UUID, Long>> HITS_ON_WEARER = new HashMap<>();

       public KillerArcaneCasketItem(Properties properties) {
              super(properties);
       }

       // ---------------------------------------------------------------------
       // Track records: written by combat events

       /** Record "wearer attacked target" (on the server level).  (triggered from the LivingHurtEvent branch) */
       public static void recordHitByWearer(Player wearer, LivingEntity target) {
              // Client-side levels and self-hits are ignored, so only the server copy of the maps
              // ever fills.
              if (wearer.m_9236_().f_46443_ || wearer == target) return;
              Map<UUID, Long> targetHits =
                     WEARER_HITS.computeIfAbsent(wearer.m_20148_(), k -> new HashMap<>());
              // The value is game time, not a tick counter of the wearer, so it is comparable
              // across entities; a repeat hit overwrites the older time.
              targetHits.put(target.m_20148_(), wearer.m_9236_().m_46467_());
       }

       /** Record "target hits wearer" (on the server level).  (same source) */
       public static void recordAttackOnWearer(Player wearer, LivingEntity attacker) {
              if (wearer.m_9236_().f_46443_ || wearer == attacker) return;
              Map<UUID, Long> attackerHits =
                     HITS_ON_WEARER.computeIfAbsent(wearer.m_20148_(), k -> new HashMap<>());
              attackerHits.put(attacker.m_20148_(), wearer.m_9236_().m_46467_());
       }

       /** Release the player's list of track records when they log out.  Avoid memory leaks. */
       public static void clear(UUID playerUuid) {
              // Removes both record maps for this player; if the player is not present this does
              // nothing.
              WEARER_HITS.remove(playerUuid);
              HITS_ON_WEARER.remove(playerUuid);
       }

       /** Attack damage bonus: total stored attack damage times the killer damage ratio. */
       public static double computeBonus(ItemStack casketStack) {
              // Example: stored items adding 7 and 5 attack damage with a ratio of 0.5 give a
              // bonus of 6.
              return SwordArcaneCasketItem.computeTotalAttack(casketStack)
                     * ModConfig.getKillerDamageRatio();
       }

       /** Curios attribute modifiers: the attack damage bonus while worn. */
       @Override
       public Multimap<Attribute, AttributeModifier> getAttributeModifiers(
              SlotContext slotContext, UUID uuid, ItemStack stack) {
              Multimap<Attribute, AttributeModifier> modifiers = HashMultimap.create();
              double bonus = computeBonus(stack);
              // A zero or negative bonus adds no modifier at all, so the attribute carries no
              // zero-valued entry.
              if (bonus > 0)
                     modifiers.put(Attributes.f_22281_, new AttributeModifier(
                            KILLER_BONUS_UUID, KILLER_BONUS_NAME, bonus,
                            AttributeModifier.Operation.ADDITION));
              return modifiers;
       }

       // ---------------------------------------------------------------------
       // Whitelist / blacklist editing

       /** whitelist: add the entity that has been clicked.
        *  The whitelist duplication prevention matches the full id or non-namespace path at the same time; a successful addition removes the same entity from the blacklist. */
       public static void addToWhitelist(Player player, Entity target) {
              // Lists are keyed by the entity type's registry id; the full form is namespace:path.
              ResourceLocation id = BuiltInRegistries.f_256780_.m_7981_(target.m_6095_());
              String full = id.toString();
              String path = id.m_135815_();

              // The config list is copied before editing, and the result is written back only
              // through the setter.
              List<String> whitelist = new ArrayList<>(ModConfig.getKillerWhitelist());
              // An entry matching by bare path also counts as present, so no second form is added.
              if (containsName(whitelist, full, path)) {
                     player.m_5661_(Component.m_237115_(
                            "arcane_casket_1788516503.message.killer_whitelist.exists"), false);
                     return;
              }

              List<String> blacklist = new ArrayList<>(ModConfig.getKillerBlacklist());
              boolean fromBlacklist = removeName(blacklist, full, path);
              if (fromBlacklist)
                     ModConfig.setKillerBlacklist(blacklist);

              // New entries are always stored in the full namespaced form.
              whitelist.add(full);
              ModConfig.setKillerWhitelist(whitelist);
              player.m_5661_(Component.m_237110_(fromBlacklist
                     ? "arcane_casket_1788516503.message.killer_whitelist.add_from_blacklist"
                     : "arcane_casket_1788516503.message.killer_whitelist.add",
                     target.m_6095_().m_20676_()), false);
       }

       @Override
       public InteractionResult m_6880_(
              ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
              // Without sneaking, the interaction passes through and the item does nothing.
              if (!player.m_6144_()) return InteractionResult.PASS;
              // The client returns early; the list change happens only on the server, which also
              // sends the message.
              if (player.m_9236_().f_46443_)
                     return InteractionResult.m_19078_(player.m_9236_().f_46443_);

              toggleBlacklist(player, target);
              return InteractionResult.m_19078_(player.m_9236_().f_46443_);
       }

       /** Join or remove from the blacklist; if the same entity is on the whitelist, remove it from the whitelist first,
        *  Because the blacklist has a higher priority than the whitelist in targeting, adding one is actually a demotion of the other. */
       private static void toggleBlacklist(Player player, LivingEntity target) {
              ResourceLocation id = BuiltInRegistries.f_256780_.m_7981_(target.m_6095_());
              String full = id.toString();
              String path = id.m_135815_();

              List<String> blacklist = new ArrayList<>(ModConfig.getKillerBlacklist());
              // A second toggle on the same entity type removes it, so repeated clicks switch
              // between on and off.
              if (removeName(blacklist, full, path)) {
                     ModConfig.setKillerBlacklist(blacklist);
                     player.m_5661_(Component.m_237110_(
                            "arcane_casket_1788516503.message.killer_blacklist.remove",
                            target.m_6095_().m_20676_()), false);
                     return;
              }

              // Removing from the whitelist here keeps one type from being on both lists at once.
              List<String> whitelist = new ArrayList<>(ModConfig.getKillerWhitelist());
              boolean fromWhitelist = removeName(whitelist, full, path);
              if (fromWhitelist)
                     ModConfig.setKillerWhitelist(whitelist);

              blacklist.add(full);
              ModConfig.setKillerBlacklist(blacklist);
              player.m_5661_(Component.m_237110_(fromWhitelist
                     ? "arcane_casket_1788516503.message.killer_blacklist.add_from_whitelist"
                     : "arcane_casket_1788516503.message.killer_blacklist.add",
                     target.m_6095_().m_20676_()), false);
       }

       // ---------------------------------------------------------------------
       // Periodic aura attack.

       @Override
       public void curioTick(SlotContext slotContext, ItemStack stack) {
              LivingEntity wearer = slotContext.getWearer();
              if (wearer == null || wearer.m_9236_().f_46443_) return;
              // Only a living player wearer triggers the aura; other wearers are ignored.
              if (!(wearer instanceof Player player) || !player.m_6084_()) return;

              int interval = ModConfig.getKillerAuraInterval();
              // An interval below 1 is clamped to 1, so the modulo below never divides by zero and
              // the aura fires every tick.
              if (interval < 1) interval = 1;
              // The player's tick count sets the phase, so two wearers may fire on different
              // ticks.
              if (player.f_19797_ % interval != 0) return;

              tickAura(player);
       }

       /** Strike all targets within {@code killerAuraRadius} of the wearer at
        *  {@code killerAuraDamageRatio} of the wearer's total attack attribute. */
       private void tickAura(Player player) {
              long now = player.m_9236_().m_46467_();
              // Records are purged before the lookups below, which keeps each map bounded to
              // roughly the last RECORD_TTL_TICKS of hits.
              purgeStale(player.m_20148_(), now);

              double radius = ModConfig.getKillerAuraRadius();
              double ratio = ModConfig.getKillerAuraDamageRatio();
              double meleeDamage = player.m_21133_(Attributes.f_22281_);
              // A radius below 1, a non-positive ratio, or no attack damage disables the strike
              // for this tick.
              if (radius < 1 || ratio <= 0 || meleeDamage <= 0) return;
              if (!(player.m_9236_() instanceof ServerLevel)) return;
              // Example: 20 total attack damage at a ratio of 0.25 deals 5 per target.
              float damage = (float) (meleeDamage * ratio);

              // The box search finds candidates and the squared-distance test trims them to a
              // circle; comparing squares avoids a square root.
              double r2 = radius * radius;
              List<LivingEntity> targets = player.m_9236_().m_6443_(
                     LivingEntity.class, player.m_20191_().m_82400_(radius),
                     e -> e != player && e.m_6084_() && player.m_20280_(e) <= r2);

              for (LivingEntity target : targets) {
                     if (!hits(player, target, now)) continue;
                     Vec3 before = target.m_20184_();
                     boolean hurt = target.m_6469_(
                            target.m_269291_().m_269075_(player), damage);
                     if (hurt) {
                            // Reset the invulnerability frames and undo the knockback.
                            target.f_19802_ = 0;
                            // Putting back the velocity from before the hit cancels the knockback
                            // the damage applied.
                            target.m_20334_(before.f_82479_, before.f_82480_, before.f_82481_);
                            spawnSweepEffect(target);
                     }
              }
       }

       /** Whether the aura should strike this target, according to the targeting rules. */
       private boolean hits(Player wearer, LivingEntity target, long now) {
              // Order matters: a recent hit by the wearer overrides the blacklist, but never makes
              // the wearer's own pet a target.
              if (wasAttackedByWearer(wearer.m_20148_(), target, now) && !isOwnedPet(wearer, target))
                     return true;
              if (inNameList(target, ModConfig.getKillerBlacklist()))
                     return false;
              // This check comes after the blacklist, so a blacklisted mob that attacks the wearer
              // is still left alone.
              if (wasHittingWearer(wearer.m_20148_(), target, now))
                     return true;
              if (inNameList(target, ModConfig.getKillerWhitelist()))
                     return true;
              // With no record and no list entry, only hostile mobs are struck.
              return target instanceof Enemy;
       }

       /** Whether this mob is a tamable pet owned by the wearer. */
       private static boolean isOwnedPet(LivingEntity wearer, LivingEntity target) {
              return target instanceof TamableAnimal tamable && tamable.m_269323_() == wearer;
       }

       // ---------------------------------------------------------------------
       // Track record lookups: only records from the last RECORD_TTL_TICKS count.

       private static boolean wasAttackedByWearer(UUID wearer, LivingEntity target, long now) {
              return recentContains(WEARER_HITS.get(wearer), target, now);
       }

       private static boolean wasHittingWearer(UUID wearer, LivingEntity target, long now) {
              return recentContains(HITS_ON_WEARER.get(wearer), target, now);
       }

       private static boolean recentContains(Map<UUID, Long> map, LivingEntity entity, long now) {
              if (map == null) return false;
              Long lastHit = map.get(entity.m_20148_());
              // A hit exactly RECORD_TTL_TICKS ago still counts; for example, a hit at 100 is
              // valid through time 160.
              return lastHit != null && now - lastHit <= RECORD_TTL_TICKS;
       }

       private static boolean inNameList(LivingEntity target, List<String> names) {
              ResourceLocation id = BuiltInRegistries.f_256780_.m_7981_(target.m_6095_());
              return containsName(names, id.toString(), id.m_135815_());
       }

       /** A match is made when an entry equals the full id, or has no namespace and equals the path; null entries are skipped. */
       private static boolean containsName(List<String> names, String full, String path) {
              for (String entry : names)
                     if (entry != null && (entry.equals(full)
                            || !entry.contains(":") && entry.equals(path)))
                            return true;
              return false;
       }

       /** Name removal with the same matching rules. */
       private static boolean removeName(List<String> names, String full, String path) {
              // Removes every matching entry, so duplicates or mixed full and bare forms all go in
              // one call.
              return names.removeIf(entry -> entry != null && (entry.equals(full)
                     || !entry.contains(":") && entry.equals(path)));
       }

       /** Clear the track records that have exceeded the TTL from the player to avoid gradually expanding the maps. */
       private static void purgeStale(UUID wearer, long now) {
              Map<UUID, Long> wearerHits = WEARER_HITS.get(wearer);
              if (wearerHits != null)
                     wearerHits.entrySet().removeIf(e -> now - e.getValue() > RECORD_TTL_TICKS);
              Map<UUID, Long> hitsOnWearer = HITS_ON_WEARER.get(wearer);
              if (hitsOnWearer != null)
                     hitsOnWearer.entrySet().removeIf(e -> now - e.getValue() > RECORD_TTL_TICKS);
       }

       /** Sweep style particles + sounds. */
       private void spawnSweepEffect(LivingEntity target) {
              double x = target.m_20185_();
              // The effect is centred at half the target's height.
              double y = target.m_20186_() + target.m_20206_() * 0.5;
              double z = target.m_20189_();
              if (target.m_9236_() instanceof ServerLevel serverLevel)
                     serverLevel.m_8767_(ParticleTypes.f_123766_, x, y, z, 0, 0.0, 0.0, 0.0, 0.0);
              // A null player means the sound is broadcast to everyone nearby, the wearer
              // included.
              target.m_9236_().m_6263_(null, x, y, z, SoundEvents.f_12317_,
                     SoundSource.PLAYERS, 1.0F, 1.0F);
       }

       @Override
       public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag isAdvanced) {
              tooltip.add(Component.m_237110_("item.arcane_casket_1788516503.killer_arcane_casket.desc",
                      pct(ModConfig.getKillerDamageRatio()),
                      String.valueOf(ModConfig.getKillerAuraInterval()),
                      num(ModConfig.getKillerAuraRadius()),
                      pct(ModConfig.getKillerAuraDamageRatio())));
       }

}
