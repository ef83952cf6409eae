/*
 * Checks the worn caskets end to end: each test wears or swaps casket stacks in the Curios slot,
 * advances ticks, and then reads the player's attribute values, projectiles' liveness or tooltip
 * text. Bonuses only show after a tick, so every change of what is worn is followed by tick before
 * asserting. The clearsky test also sets a config interval and places projectiles from different
 * owners to check which ones its periodic sweep removes. The tooltip test sets a config radius and
 * compares the first tooltip line of each casket item.
 */
package cn.lanvovik.arcane_casket_1788516503;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.lanvovik.arcane_casket_1788516503.config.ModConfig;
import cn.lanvovik.arcane_casket_1788516503.registry.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.Test;
import top.theillusivec4.curios.api.CuriosApi;

class WornCasketsTest extends CasketTestBase {

    @Test
    void swordCasketAddsItsRatioOfTheStoredPositiveAttack() {
        wear(casket(ModItems.SWORD_ARCANE_CASKET, new ItemStack(SWORD)));
        tick(1);
        // 1 base + 10% of 6 (the sword's -2 is left out).
        assertEquals(1.6, player.m_21133_(Attributes.f_22281_), 1e-9);
    }

    @Test
    void armorAndClearskyCasketsAddTheirRatiosOfTheStoredArmourTogether() {
        wear(casket(ModItems.ARMOR_ARCANE_CASKET, new ItemStack(PLATE)));
        tick(1);
        // 0.8 and 0.2 are 10% of a plate's 8 armour and 2 toughness, as the armor casket's tooltip
        // figure says.
        assertEquals(0.8, player.m_21133_(Attributes.f_22284_), 1e-9);
        assertEquals(0.2, player.m_21133_(Attributes.f_22285_), 1e-9);
        wear(casket(ModItems.CLEARSKY_ARCANE_CASKET, new ItemStack(PLATE), new ItemStack(PLATE)));
        tick(1);
        // Two plates give 16 armour and 4 toughness, and 20% of those (3.2 and 0.8) is added on
        // top of the armor casket's 0.8 and 0.2, so both worn caskets count together.
        assertEquals(0.8 + 16 * 0.2, player.m_21133_(Attributes.f_22284_), 1e-9);
        assertEquals(0.2 + 4 * 0.2, player.m_21133_(Attributes.f_22285_), 1e-9);
    }

    @Test
    void emptyOrTakenOffCasketGivesNoBonus() {
        wear(casket(ModItems.SWORD_ARCANE_CASKET));
        tick(1);
        // Exact comparison: an empty casket must leave attack at the base 1.0, not add a
        // zero-sized bonus.
        assertEquals(1.0, player.m_21133_(Attributes.f_22281_));
        CuriosApi.getCuriosInventory(player).orElse(null).getStacks(ArcaneCasketMod.SLOT_ID).setStackInSlot(0, casket(ModItems.ARMOR_ARCANE_CASKET, new ItemStack(PLATE)));
        tick(1);
        assertEquals(0.8, player.m_21133_(Attributes.f_22284_), 1e-9);
        // Emptying slot 0 must take the armour bonus away again on the next tick, down to exactly
        // 0.0.
        CuriosApi.getCuriosInventory(player).orElse(null).getStacks(ArcaneCasketMod.SLOT_ID).setStackInSlot(0, ItemStack.f_41583_);
        tick(1);
        assertEquals(0.0, player.m_21133_(Attributes.f_22284_));
    }

    private Projectile shoot(Entity owner, double x) {
        Projectile projectile = new Projectile(level, owner);
        // Projectiles differ only in x (1, -1, 0.5, 2 and 10), so each one's distance is set by
        // that value alone.
        projectile.setPos(x, 0.9, 0);
        level.addFreshEntity(projectile);
        return projectile;
    }

    @Test
    void clearskySweepRemovesNearbyProjectilesOfOthersOnItsInterval() {
        // With an interval of 3, nothing is swept after two ticks and the sweep happens on the
        // third.
        ModConfig.CLEARSKY_PROJECTILE_INTERVAL.set(3);
        TamableAnimal wolf = new TamableAnimal(EntityType.WOLF, level);
        wolf.tame(player);
        Projectile own = shoot(player, 1), pets = shoot(wolf, -1), stranger = shoot(new ServerPlayer(level), 0.5),
                ownerless = shoot(null, 2), far = shoot(null, 10);
        wear(casket(ModItems.CLEARSKY_ARCANE_CASKET));
        tick(2);
        assertTrue(stranger.m_6084_());
        tick(1);
        assertFalse(stranger.m_6084_());
        assertFalse(ownerless.m_6084_());
        // Own and pet projectiles stay although they are close, and the one at x = 10 stays
        // because it is out of range.
        assertTrue(own.m_6084_() && pets.m_6084_() && far.m_6084_());
    }

    private String tooltip(RegistryObject<?> casket) {
        List<Component> lines = new ArrayList<>();
        ((net.minecraft.world.item.Item) casket.get()).m_7373_(new ItemStack((net.minecraft.world.item.Item) casket.get()), level, lines, TooltipFlag.NORMAL);
        return lines.get(0).getString();
    }

    @Test
    void tooltipsShowTheConfiguredFigures() {
        // The radius set here must appear in the clearsky tooltip as "2.5 blocks".
        ModConfig.CLEARSKY_PROJECTILE_RADIUS.set(2.5);
        assertEquals("Worn: adds 10% of the attack damage of the weapons stored inside to yours.", tooltip(ModItems.SWORD_ARCANE_CASKET));
        assertEquals("Worn: adds 10% of the stored armour's armor and 10% of its toughness to yours.", tooltip(ModItems.ARMOR_ARCANE_CASKET));
        assertEquals("Worn: adds 20% of the stored armour's armor and 20% of its toughness; every 1 ticks it removes projectiles "
                + "within 2.5 blocks that you or your pets did not shoot.", tooltip(ModItems.CLEARSKY_ARCANE_CASKET));
    }
}
