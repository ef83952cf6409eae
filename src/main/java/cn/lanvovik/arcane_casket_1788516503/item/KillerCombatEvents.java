package cn.lanvovik.arcane_casket_1788516503.item;

import cn.lanvovik.arcane_casket_1788516503.registry.ModItems;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Target-state listeners and logout cleanup for the Killer Arcane Casket targeting rules. */
@Mod.EventBusSubscriber(modid = "arcane_casket_1788516503", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class KillerCombatEvents
{
       private KillerCombatEvents() {
       }

       /** Records the "who hits wearer / who wearer hits" track used by the aura targeting rules. */
       @SubscribeEvent
       public static void onLivingHurt(LivingHurtEvent event) {
              // Records are kept only on the server, matching the guards inside the record
              // methods.
              if (event.getEntity().m_9236_().f_46443_) return;

              LivingEntity victim = event.getEntity();
              // The causing entity is used, so a projectile hit is credited to whoever shot it.
              Entity sourceEntity = event.getSource().m_7639_();

              // Player being attacked by a living attacker.
              if (victim instanceof Player wearer
                     && sourceEntity instanceof LivingEntity attacker
                     && attacker != wearer) {
                     KillerArcaneCasketItem.recordAttackOnWearer(wearer, attacker);
              }
              // The player attacked a living being.
              if (sourceEntity instanceof Player playerAttacker && playerAttacker != victim) {
                     KillerArcaneCasketItem.recordHitByWearer(playerAttacker, victim);
              }
       }

       /** When the player holding the Killer casket uses the left-click attack, the target is added to the whitelist (duplicate-proof, purge from blacklist). */
       @SubscribeEvent
       public static void onAttackEntity(AttackEntityEvent event) {
              Player player = event.getEntity();
              if (player == null || player.m_9236_().f_46443_) return;
              // The item only needs to be in either hand; wearing it in a curio slot does not
              // count.
              if (!isHoldingKillerCasket(player)) return;
              // A left-click only adds and never toggles; a target already on the whitelist just
              // gets a message.
              KillerArcaneCasketItem.addToWhitelist(player, event.getTarget());
       }

       private static boolean isHoldingKillerCasket(Player player) {
              return player.m_21205_().m_150930_(ModItems.KILLER_ARCANE_CASKET.get())
                     || player.m_21206_().m_150930_(ModItems.KILLER_ARCANE_CASKET.get());
       }

       @SubscribeEvent
       public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
              // Without this, the record maps would keep entries for players who have left.
              if (event.getEntity() != null)
                     KillerArcaneCasketItem.clear(event.getEntity().m_20148_());
       }
}
